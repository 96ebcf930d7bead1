/*
 * Builds lists of Integer values through one lazily created IntListBuilders: getBuilder starts an
 * empty builder and fromList starts one from a copy of the given list. addAll appends everything,
 * while addUnique and add skip values already present. toList and build return the builder's own
 * list.
 */
package com.lib.with.util;

import java.util.ArrayList;

public class IntListBuilders {

    private static IntListBuilders instance;

    private IntListBuilders() {
    }

    private IntListBuilder createBuilder() {
        return new IntListBuilder();
    }

    private IntListBuilder createBuilderFrom(ArrayList<Integer> ints) {
        return new IntListBuilder(ints);
    }

    public static IntListBuilder getBuilder() {
        if (instance == null)
            instance = new IntListBuilders();
        return instance.createBuilder();
    }

    public static IntListBuilder fromList(ArrayList<Integer> ints) {
        if (instance == null)
            instance = new IntListBuilders();
        return instance.createBuilderFrom(ints);
    }

    public class IntListBuilder {
        ArrayList<Integer> values;

        private IntListBuilder() {
            values = new ArrayList<>();
        }

        /**
         * Copies element by element, so later changes to start do not affect the builder; a null
         * start throws on size().
         */
        private IntListBuilder(ArrayList<Integer> start) {
            values = new ArrayList<>();
            for (int i = 0; i < start.size(); i++) {
                values.add(start.get(i));
            }
        }

        public IntListBuilder addAll(int... toAdd) {
            ArrayList<Integer> ints = ListFactory.ofInts(toAdd).toList();
            for (int i = 0; i < ints.size(); i++) {
                values.add(ints.get(i));
            }
            return this;
        }

        /**
         * Checks against the list as it grows, so duplicates inside one call are dropped too: on
         * [3], addUnique(3, 3, 4) gives [3, 4].
         */
        public IntListBuilder addUnique(int... toAdd) {
            ArrayList<Integer> ints = ListFactory.ofInts(toAdd).toList();
            for (int i = 0; i < ints.size(); i++) {
                if (!contains(ints.get(i))) {
                    values.add(ints.get(i));
                }
            }
            return this;
        }

        public boolean contains(int value) {
            boolean contains = false;
            if (values == null)
                return contains;
            for (int i = 0; i < values.size(); i++) {
                // The Integer is unboxed here, so values are compared numerically, not by
                // reference.
                if (values.get(i) == value) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }

        /**
         * Returns the live list, not a copy, so later adds through the builder show up in it.
         */
        public ArrayList<Integer> toList() {
            return values;
        }

        public IntListBuilder add(int value) { return addUnique(value); }

        public ArrayList<Integer> build() { return toList(); }
    }
}
