/*
 * Converts between comma-separated text and a list of Integer values, keeping both forms in one
 * IntList. fromString splits the text with PhoneNumberParser and parses each item with
 * Integer.parseInt. fromList and its alias from keep the given list and build the text with
 * buildText. One lazily created factory object serves as the enclosing instance every inner
 * IntList needs. joinValues and joinInts overwrite the stored text without touching the list.
 * Several accessors are plain aliases of asString and toList.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListFactory;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class IntListFactory {

    private static IntListFactory me;

    private IntListFactory() {}

    private IntList newFromString(String text) {
        return new IntList(text);
    }

    private IntList newFromList(ArrayList<Integer> values) {
        return new IntList(values);
    }

    public class IntList {
        private ArrayList<Integer> values;
        private String text;

        private IntList() {
            // Starts with empty text and an empty list, which are consistent with each other.
            this.text = "";
            this.values = new ArrayList();
        }

        private IntList(String text) {
            this.text = text;
            this.values = new ArrayList();
            if (StringChecks.isNotEmpty(text)) {
                // When StringChecks.isNotEmpty rejects the text, the list stays empty and text is
                // kept as given. Any item that Integer.parseInt rejects, such as "2.5" or "x",
                // throws NumberFormatException.
                ArrayList<String> items = PhoneNumberParser.of(text).split(",");

                for (int i = 0; i < items.size(); ++i) {
                    int value = Integer.parseInt(items.get(i));
                    this.values.add(value);
                }

            }
        }

        /**
         * The caller's list is kept as the same object. Later changes to it show in toList but
         * not in text.
         */
        private IntList(ArrayList<Integer> values) {
            this.text = "";
            this.values = values;
            this.buildText(values);
        }

        // Appends the values to the text, comma separated
        private void buildText(ArrayList<Integer> values) {
            // There is no comma after the last element, so [3, 14, 15] becomes "3,14,15". A null
            // list leaves text unchanged. Because the method appends to text, callers must clear
            // it first.
            if (values != null) {
                for (int i = 0; i < values.size(); ++i) {
                    this.text = i == values.size() - 1 ? this.text + values.get(i) : this.text + values.get(i) + ",";
                }

            }
        }

        public String joinValues(ArrayList<Integer> values) {
            // This replaces text with the joined values of the argument, but the stored list is
            // not replaced. Afterwards asString and toList can describe different numbers.
            this.text = "";
            this.buildText(values);
            return this.text;
        }

        public String joinInts(int... values) {
            this.text = "";
            // The varargs are turned into a list through ListFactory and then joined like
            // joinValues. No arguments give "".
            this.buildText(ListFactory.ofInts(values).toList());
            return this.text;
        }

        public String withoutTrailingComma() {
            // Only one final comma is removed: "1,2," gives "1,2", while "1,2,," gives "1,2,". The
            // stored text stays as it is.
            return StringChecks.isNotEmpty(this.text) && this.text.substring(this.text.length() - 1, this.text.length()).equals(",") ? this.text.substring(0, this.text.length() - 1) : this.text;
        }

        public String asString() {
            return this.text;
        }

        public String toText() { return asString(); }

        public String join() { return asString(); }

        public ArrayList<Integer> toList() {
            // This returns the stored list itself, so changes made through it also change this
            // IntList. toIntList and asList return the same object.
            return this.values;
        }

        public ArrayList<Integer> toIntList() { return toList(); }

        public ArrayList<Integer> asList() { return toList(); }
    }

    public static IntList fromString(String text) {
        if (me == null) {
            me = new IntListFactory();
        }

        return me.newFromString(text);
    }

    public static IntList fromList(ArrayList<Integer> values) {
        if (me == null) {
            me = new IntListFactory();
        }

        return me.newFromList(values);
    }

    public static IntList from(ArrayList<Integer> values) { return fromList(values); }
}
