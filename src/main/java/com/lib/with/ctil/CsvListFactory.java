/*
 * Holds a comma-separated list in two forms side by side, a joined text and an item list, and
 * derives SQL LIKE conditions, tab-separated strings, random or length orderings and match checks
 * from it. The static methods empty, parse and fromItems lazily create one shared factory and use
 * it as the enclosing instance that every inner CsvList needs. add and removeLast update both
 * forms, while joinList and joinStrings rebuild the text from a given list through appendItems,
 * which appends to the current text, so each caller clears text first. shuffled, sortedByLength
 * and drainRandom change the stored item list itself rather than a copy.
 */
package com.lib.with.ctil;

import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.RandomSource;
import com.lib.with.util.ArrayWrappers;
import com.lib.with.util.Logger;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class CsvListFactory {
    private CsvListFactory() {

    }

    private CsvList newEmptyList() {
        return new CsvList();
    }

    private CsvList newParsedList(String text) {
        return new CsvList(text);
    }

    private CsvList newItemList(ArrayList<String> list) {
        return new CsvList(list);
    }

    private static CsvListFactory instance;

    public static CsvList empty() {
        if (instance == null) {
            instance = new CsvListFactory();
        }
        return instance.newEmptyList();
    }

    public static CsvList parse(String text) {
        if (instance == null) {
            instance = new CsvListFactory();
        }
        return instance.newParsedList(text);
    }

    /**
     * The given list becomes the stored item list itself, not a copy, and the text is built from
     * it, e.g. [a, b, c] gives "a,b,c"; later changes made through either holder of that list show
     * up in the other.
     */
    public static CsvList fromItems(ArrayList<String> items) {
        if (instance == null) {
            instance = new CsvListFactory();
        }
        return instance.newItemList(items);
    }

    public class CsvList {
        /**
         * Joined form of the items; an empty string when there are none.
         */
        private String text;
        private ArrayList<String> items;

        private CsvList() {
            this.text = "";
            this.items = new ArrayList<>();
        }

        private CsvList(String text) {
            this.text = text;
            // The items are whatever PhoneNumberParser.of(text).split(",") returns, while the text
            // is kept exactly as given.
            this.items = PhoneNumberParser.of(text).split(",");
        }

        private CsvList(ArrayList<String> items) {
            this.text = "";
            this.items = items;
            appendItems(items);
        }

        /**
         * Commas go only between items, so [a, b] on an empty text gives "a,b"; a null list leaves
         * the text unchanged.
         */
        private void appendItems(ArrayList<String> items) {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    if (i == items.size() - 1) {
                        text = text + items.get(i);
                    } else {
                        text = text + items.get(i) + ",";
                    }
                }
            }
        }

        /**
         * When the text is empty the item becomes the whole text, otherwise it gets a leading
         * comma, e.g. "a" then add("b") gives "a,b". Returns this so calls can be chained.
         */
        public CsvList add(String item) {
            if (!StringChecks.isNotEmpty(text)) {
                text = item;
            } else {
                text = text + "," + item;
            }
            items.add(item);
            return this;
        }

        /**
         * Replaces the stored text with the given list joined by commas and returns it; the stored
         * items are not touched.
         */
        public String joinList(ArrayList<String> list) {
            this.text = "";
            appendItems(list);
            return text;
        }

        /**
         * Same as joinList for varargs, which ArrayWrappers turns into a list first.
         */
        public String joinStrings(String... input) {
            this.text = "";
            ArrayList<String> list = ArrayWrappers.wrapStrings(input).toList();
            appendItems(list);
            return text;
        }

        /**
         * Drops the last item if there is one, then rebuilds the text from the remaining items so
         * both forms agree; on an empty list the text just becomes empty.
         */
        public CsvList removeLast() {
            if (items.size() > 0) {
                items.remove(items.size() - 1);
            }
            this.text = "";
            appendItems(items);
            return this;
        }

        /**
         * Returns the text without one trailing comma, e.g. "a,b," gives "a,b"; the stored text is
         * not changed and an empty text comes back as is.
         */
        public String trimTrailingComma() {
            if (StringChecks.isNotEmpty(text) && text.substring(text.length() - 1, text.length()).equals(",")) {
                return text.substring(0, text.length() - 1);
            }
            return text;
        }

        public String getText() {
            return text;
        }

        /**
         * Builds a condition requiring the column to contain every item: items [a, b] with column
         * name give " name like '%a%' and  name like '%b%' ". An empty text returns "name is not
         * null" instead.
         */
        public String toLikeClause(String columnName) {
            String output = "";

            if (!StringChecks.isNotEmpty(text)) {
                return columnName + " is not null";
            }

            // quotes are doubled so each item stays inside its SQL string literal
            for (int i = 0; i < items.size(); i++) {
                if (i == items.size() - 1) {
                    output = output + " " + columnName + " like '%" + String.valueOf(items.get(i)).replace("'", "''") + "%' ";
                } else {
                    output = output + " " + columnName + " like '%" + String.valueOf(items.get(i)).replace("'", "''") + "%' and ";
                }
            }
            return output;
        }

        /**
         * Joins the items with commas through a fresh list built on the same item list, leaving
         * this list's text untouched.
         */
        public String toDelimited() {
            return CsvListFactory.fromItems(items).getText();
        }

        /**
         * Shuffles the stored items in place; the text is not rebuilt, so it keeps the old order.
         */
        public ArrayList<String> shuffled() {
            Collections.shuffle(this.items);
            return items;
        }

        public ArrayList<String> getItems() {
            return items;
        }

        public ArrayList<String> toList() { return getItems(); }

        /**
         * Copies the first count items in order; a count of zero or less gives an empty list and a
         * count above the size gives all items.
         */
        public ArrayList<String> firstN(int count) {
            ArrayList<String> output = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                if (i < count) {
                    output.add(items.get(i));
                }
            }

            return output;
        }

        /**
         * Copy in which null items become empty strings.
         */
        public ArrayList<String> copyNullSafe() {
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                list.add(items.get(i) == null ? "" : items.get(i));
            }
            return list;
        }

        /**
         * Sorts the stored items in place by string length, with the order decided by
         * StringComparisonUtil on the two lengths, then returns a copy; a null item throws
         * NullPointerException when its length is read.
         */
        public ArrayList<String> sortedByLength() {
            ArrayList<String> output = new ArrayList<>();

            Collections.sort(items, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    return StringComparisonUtil.of(o1.length(), o2.length()).compare();
                }
            });

            for (int i = 0; i < items.size(); i++) {
                output.add(items.get(i));
            }

            return output;
        }

        /**
         * Takes a random index each round and moves that item out, so the stored item list is
         * empty afterwards and a second call returns an empty list.
         */
        public ArrayList<String> drainRandom() {
            ArrayList<String> output = new ArrayList<>();

            while (items.size() > 0) {
                int index = RandomSource.getInstance().nextInt(items.size());
                output.add(items.get(index));
                items.remove(index);
            }

            return output;
        }

        /**
         * Every item is followed by a tab, the last one too, e.g. [a, b] gives "a\tb\t"; the
         * result also goes to Logger.debug.
         */
        public String toTabString() {
            String output = "";
            for (int i = 0; i < items.size(); i++) {
                output = output + items.get(i) + "\t";
            }

            Logger.debug(output);
            return output;
        }

        /**
         * Looks at the text, not the items, so a single item that contains a comma also counts.
         */
        public boolean hasComma() {
            if (text.contains(",")) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Tries every ordered pair of different positions, so a-against-b and b-against-a are both
         * checked, and stops at the first match; fewer than two items give false.
         */
        public boolean hasMatchingPair() {
            ArrayList<String> list = getItems();
            for (int i=0; i<list.size(); i++) {
                for (int j=0; j<list.size(); j++) {
                    if (i != j) {
                        boolean foundMatch = StringMatcher.wrapString(list.get(i)).matches(list.get(j));
                        if (foundMatch) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * True when any stored item, used as the StringMatcher receiver, matches the given item;
         * an empty list gives false.
         */
        public boolean matchesAny(String item) {
            ArrayList<String> list = getItems();
            for (int i=0; i<list.size(); i++) {
                boolean foundMatch = StringMatcher.wrapString(list.get(i)).matches(item);
                if (foundMatch) {
                    return true;
                }
            }
            return false;
        }
    }
}
