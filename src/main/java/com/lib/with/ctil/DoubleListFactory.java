/*
 * Converts between comma-separated text and a list of Double values, keeping both forms in one
 * DoubleList. fromString splits the text with PhoneNumberParser and parses each item with
 * Double.parseDouble. fromList keeps the given list and builds the matching text with buildText.
 * Both go through one lazily created factory object, because DoubleList is an inner class and
 * needs an enclosing instance. The join methods overwrite the stored text but leave values alone,
 * so after a join the two forms can describe different numbers.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListFactory;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class DoubleListFactory {

    private static DoubleListFactory me;

    private DoubleListFactory() {}

    private DoubleList newFromString(String text) {
        return new DoubleList(text);
    }

    private DoubleList newFromList(ArrayList<Double> values) {
        return new DoubleList(values);
    }

    public class DoubleList {
        ArrayList<Double> values;
        String text;

        /**
         * When StringChecks.isNotEmpty rejects the text, values stays an empty list and text is
         * kept as given. Any item that Double.parseDouble rejects, such as "abc", throws
         * NumberFormatException and no DoubleList is returned.
         */
        private DoubleList(String text) {
            this.text = text;
            this.values = new ArrayList();
            if (StringChecks.isNotEmpty(text)) {
                ArrayList<String> items = PhoneNumberParser.of(text).split(",");

                for (int i = 0; i < items.size(); ++i) {
                    Double value = Double.parseDouble(items.get(i));
                    this.values.add(value);
                }

            }
        }

        /**
         * The caller's list object itself is stored, so text matches its contents only as they
         * were at construction. A null list leaves text as "" and values as null.
         */
        private DoubleList(ArrayList<Double> values) {
            this.text = "";
            this.values = values;
            this.buildText(values);
        }

        // Appends the values to the text, comma separated
        private void buildText(ArrayList<Double> values) {
            if (values != null) {
                for (int i = 0; i < values.size(); ++i) {
                    this.text = i == values.size() - 1 ? this.text + values.get(i) : this.text + values.get(i) + ",";
                }

            }
        }

        /**
         * This overwrites text with the joined numbers, while the values field is left as it was.
         */
        public String joinValues(double... values) {
            this.text = "";
            this.buildText(ListFactory.ofDoubles(values).toList());
            return this.text;
        }

        public String joinList(ArrayList<Double> values) {
            this.text = "";
            this.buildText(values);
            return this.text;
        }

        public String withoutTrailingComma() {
            // Only one final comma is removed, so "1.0,2.0," gives "1.0,2.0" and "1.0,," gives
            // "1.0,". The stored text is not changed. Text built by buildText never ends in a
            // comma, so this only matters for text passed to fromString.
            return StringChecks.isNotEmpty(this.text) && this.text.substring(this.text.length() - 1, this.text.length()).equals(",") ? this.text.substring(0, this.text.length() - 1) : this.text;
        }

        public String getText() {
            return this.text;
        }

        public ArrayList<Double> getValues() {
            return this.values;
        }
    }

    public static DoubleList fromString(String text) {
        if (me == null) {
            me = new DoubleListFactory();
        }

        return me.newFromString(text);
    }

    public static DoubleList fromList(ArrayList<Double> values) {
        if (me == null) {
            me = new DoubleListFactory();
        }

        return me.newFromList(values);
    }
}
