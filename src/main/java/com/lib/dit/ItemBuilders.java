/*
 * Collects rows of text, detail and number fields into a list that the dialogs in this package
 * display. A caller gets a fresh ItemBuilder from the static getBuilder, chains add calls that
 * each append one Item, and then passes the builder on or reads getItems or getTexts. Item is a
 * plain mutable record whose setters return the same object, so each add call builds and
 * configures an item in one expression. The list held by a builder is the same object getItems
 * returns, so items added later appear to anyone already holding that list.
 */
package com.lib.dit;

import com.lib.with.util.ListBuilders;

import java.util.ArrayList;

public class ItemBuilders {
    /**
     * Shared enclosing object for every ItemBuilder. ItemBuilder is an inner, non-static class, so
     * creating one needs an ItemBuilders instance.
     */
    private static ItemBuilders instance;

    private ItemBuilders() {
    }

    private ItemBuilder createBuilder() {
        return new ItemBuilder();
    }

    /**
     * Creates the shared instance on the first call and reuses it after that. Each call still
     * returns a new, empty ItemBuilder, so two callers never share a list.
     */
    public static ItemBuilder getBuilder() {
        if (instance == null) {
            instance = new ItemBuilders();
        }
        return instance.createBuilder();
    }

    /**
     * Fields that a constructor leaves out keep the Java defaults: null strings, zero numbers and
     * checked false. The fields are public, so both setters and direct writes change them.
     */
    public static class Item {
        public String detail, extra, text;
        public int type, primarySize, secondarySize;
        public boolean checked;
        public String subtitle;

        public Item(String text) {
            this.text = text;
        }

        public Item(int type, int primarySize, String text, int secondarySize) {
            this.type = type;
            this.primarySize = primarySize;
            this.text = text;
            this.secondarySize = secondarySize;
        }

        public Item(int primarySize, String text, String detail) {
            this.primarySize = primarySize;
            this.text = text;
            this.detail = detail;
        }

        public Item(int primarySize, String text, int secondarySize) {
            this.primarySize = primarySize;
            this.text = text;
            this.secondarySize = secondarySize;
        }

        public Item(String text, String detail) {
            this.text = text;
            this.detail = detail;
        }

        public Item(String text, String detail, String extra) {
            this.text = text;
            this.detail = detail;
            this.extra = extra;
        }

        public int getType() {
            return this.type;
        }

        public String getSubtitle() {
            return this.subtitle;
        }

        public int getPrimarySize() {
            return this.primarySize;
        }

        public int getSecondarySize() {
            return this.secondarySize;
        }

        public String getExtra() {
            return this.extra;
        }

        public String getDetail() {
            return this.detail;
        }

        public String getText() {
            return this.text;
        }

        public boolean isChecked() {
            return this.checked;
        }

        /**
         * Every setter returns this, so calls chain, for example new
         * Item("a").setType(2).setChecked(true).
         */
        public Item setType(int type) {
            this.type = type;
            return this;
        }

        public Item setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public Item setPrimarySize(int primarySize) {
            this.primarySize = primarySize;
            return this;
        }

        public Item setSecondarySize(int secondarySize) {
            this.secondarySize = secondarySize;
            return this;
        }

        public Item setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public Item setChecked(boolean checked) {
            this.checked = checked;
            return this;
        }

        public Item setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Item setText(String text) {
            this.text = text;
            return this;
        }
    }

    public class ItemBuilder {
        /**
         * Kept in insertion order, because the dialogs read rows from it by position.
         */
        ArrayList<Item> items;

        private ItemBuilder() {
            items = new ArrayList<>();
        }

        public ItemBuilder addEmpty(int type, int primarySize) {
            // Empty rows still carry the empty string as text rather than null, so getTexts yields
            // an empty string for them.
            items.add(new Item("").setType(type).setPrimarySize(primarySize));
            return this;
        }

        public ItemBuilder addChecked(int type, String text, int primarySize, int secondarySize, boolean checked) {
            // The only add method that sets checked. All the others leave it false.
            items.add(new Item(text).setType(type).setPrimarySize(primarySize).setSecondarySize(secondarySize).setChecked(checked));
            return this;
        }

        public ItemBuilder addWithDetail(int primarySize, String text, String detail) {
            items.add(new Item(primarySize, text, detail));
            return this;
        }

        public ItemBuilder addWithSize(int primarySize, String text, int secondarySize) {
            items.add(new Item(primarySize, text, secondarySize));
            return this;
        }

        public ItemBuilder addFull(int type, int primarySize, String text, int secondarySize) {
            items.add(new Item(type, primarySize, text, secondarySize));
            return this;
        }

        public ItemBuilder addTyped(int type, String text) {
            this.items.add(new Item(text).setType(type));
            return this;
        }

        public ItemBuilder addText(String text) {
            items.add(new Item(text));
            return this;
        }

        public ItemBuilder addSized(String text, int primarySize) {
            this.items.add(new Item(text).setPrimarySize(primarySize));
            return this;
        }

        public ItemBuilder addTextDetail(String text, String detail) {
            this.items.add(new Item(text, detail));
            return this;
        }

        public ItemBuilder addTextDetailExtra(String text, String detail, String extra) {
            this.items.add(new Item(text, detail, extra));
            return this;
        }

        /**
         * Returns the live list, not a copy. A dialog that takes it sees any adds made afterwards.
         */
        public ArrayList<Item> getItems() {
            return this.items;
        }

        /**
         * Walks the items in insertion order and collects each text, so the result has one entry
         * per item at the same position. For example, three items give three strings.
         */
        public ArrayList<String> getTexts() {
            ListBuilders.StringListBuilder sb = ListBuilders.stringBuilder();
            for (int i = 0; i < this.items.size(); i++) {
                sb.add(this.items.get(i).getText());
            }
            return sb.build();
        }
    }
}
