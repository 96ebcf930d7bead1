/*
 * Manages a list of ViewBuilders.Builder items created in a container with labels numbered from
 * zero. The create methods empty the list and build count new items. Some of them also bind a
 * click callback to each item that reports its index and builder to one shared listener. The other
 * methods loop over the current items and pass a single value to each builder, or reset or clear
 * them. setLongClickListener binds long clicks only to items that already exist.
 */
package com.lib.with.vtil;

import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;

import com.lib.media.FontManager;

import java.util.ArrayList;

public class ViewListFactory {
    private ViewListFactory() {
    }

    public static ViewList create(Context context, ViewGroup container) {
        return new ViewList(context, container);
    }

    public static class ViewList {
        ItemClickListener itemClickListener;
        ItemLongClickListener itemLongClickListener;
        /**
         * Public, and getItems returns this same list rather than a copy, so outside changes alter
         * what every loop here iterates over.
         */
        public ArrayList<ViewBuilders.Builder> items = new ArrayList<>();
        Context context;
        ViewGroup container;

        private ViewList(Context context, ViewGroup container) {
            this.context = context;
            this.container = container;
        }

        public interface ItemClickListener {
            void onItemClick(int index, ViewBuilders.Builder item);
        }

        public interface ItemLongClickListener {
            void onItemLongClick(int index, ViewBuilders.Builder item);
        }

        private void dispatchClick(int index, ViewBuilders.Builder item) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(index, item);
            }
        }

        private void dispatchLongClick(int index, ViewBuilders.Builder item) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(index, item);
            }
        }

        /**
         * Always returns true for the long-click handler, even when no listener is set.
         */
        private boolean handleLongClick(int index) {
            dispatchLongClick(index, items.get(index));
            return true;
        }

        /**
         * The select, toggle and check paths all end in dispatchClick, so one listener receives
         * clicks from every kind of created item.
         */
        private void dispatchSelect(int index, ViewBuilders.Builder item) {
            dispatchClick(index, item);
        }

        private void dispatchToggle(int index, ViewBuilders.Builder item) {
            dispatchClick(index, item);
        }

        private void dispatchCheck(int index, ViewBuilders.Builder item) {
            dispatchClick(index, item);
        }

        /**
         * Passes the base string plus the item's index to setTitleTextColorByName, for example
         * "c0", "c1" for base "c".
         */
        public ViewList setNumberedTexts(String baseString) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTitleTextColorByName(baseString + i);
            }
            return this;
        }

        public ViewList setAllTexts(String text) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTitleText(text);
            }
            return this;
        }

        /**
         * Despite the method name, each item receives the value through setTitleBackgroundColor.
         */
        public ViewList setAllTextColors(int color) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTitleBackgroundColor(color);
            }
            return this;
        }

        /**
         * The size value is passed to setTitleTextColorOrBackground for each item.
         */
        public ViewList setAllTextSizes(int size) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTitleTextColorOrBackground(size);
            }
            return this;
        }

        /**
         * Only items present now get the handler. Items built by a later create call do not, so
         * call this after creating items. Each lambda captures its own index.
         */
        public ViewList setLongClickListener(ItemLongClickListener listener) {
            this.itemLongClickListener = listener;
            for (int i = 0; i < items.size(); i++) {
                final int index = i;
                items.get(i).setLongClickHandler(() -> handleLongClick(index));
            }
            return this;
        }

        /**
         * The list is emptied and refilled with labels label+0 to label+(count-1); for example
         * count 3 and "row" gives "row0", "row1", "row2". The stored click listener is left
         * unchanged. A count of zero or less leaves the list empty.
         */
        public ViewList createItems(int count, String label) {
            items.clear();
            for (int i = 0; i < count; i++) {
                items.add(ViewBuilders.createFromStringRight(context, container, label + i));
            }
            return this;
        }

        /**
         * The listener is stored before items are built. Each click lambda captures that item's
         * index and builder, so a click reports the position it was created at.
         */
        public ViewList createClickableItems(int count, String label, ItemClickListener listener) {
            this.itemClickListener = listener;
            items.clear();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final ViewBuilders.Builder item = ViewBuilders.createFromStringRight(context, container, label + i);
                items.add(item);
                item.setClickListener(() -> dispatchSelect(index, item));
            }
            return this;
        }

        /**
         * Same as createItems but builds with ViewBuilders.createFromString instead of
         * createFromStringRight.
         */
        public ViewList createPlainItems(int count, String label) {
            items.clear();
            for (int i = 0; i < count; i++) {
                items.add(ViewBuilders.createFromString(context, container, label + i));
            }
            return this;
        }

        public ViewList createCheckableItems(int count, String label, ItemClickListener listener) {
            this.itemClickListener = listener;
            items.clear();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final ViewBuilders.Builder item = ViewBuilders.createFromStringRight(context, container, label + i);
                items.add(item);
                // This variant binds through setClickListenerFull; the click still reaches the
                // shared listener through dispatchToggle.
                item.setClickListenerFull(() -> dispatchToggle(index, item));
            }
            return this;
        }

        public ViewList createDraggableItems(int count, String label, ItemClickListener listener) {
            this.itemClickListener = listener;
            items.clear();
            for (int i = 0; i < count; i++) {
                final int index = i;
                final ViewBuilders.Builder item = ViewBuilders.createFromStringRight(context, container, label + i);
                items.add(item);
                // Bound through setClickListenerDefaultAlt; the click reaches the shared listener
                // through dispatchCheck.
                item.setClickListenerDefaultAlt(() -> dispatchCheck(index, item));
            }
            return this;
        }

        public ViewList showAll() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).resetViews();
            }
            return this;
        }

        public ViewList hideAll() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).clearViews();
            }
            return this;
        }

        public ViewList doNothing() {
            return this;
        }

        public ViewList refreshAll() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).clearMain();
            }
            return this;
        }

        public ArrayList<ViewBuilders.Builder> getItems() {
            return items;
        }

        public ViewList applyTypeface(Typeface typeface) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTypeface(typeface);
            }
            return this;
        }

        public ViewList applyFont(Typeface typeface) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTypefaceView(typeface);
            }
            return this;
        }

        public ViewList setNumberedTags(String baseString) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setBackgroundColorByName(baseString + i);
            }
            return this;
        }

        /**
         * Gets the display font from FontManager inside the loop, once for each item, and applies
         * it with setTypeface.
         */
        public ViewList applyDefaultTypeface() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTypeface(FontManager.get(context).getDisplayFont());
            }
            return this;
        }

        public ViewList resetAll() {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setTitleDefaultShadow();
            }
            return this;
        }
    }
}
