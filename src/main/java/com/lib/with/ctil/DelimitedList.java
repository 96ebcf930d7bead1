/*
 * Splits delimited text into a list of string values, lets callers edit, sort, convert and read
 * that list, and joins it back with one separator. Every public static factory lazily creates one
 * shared DelimitedList, because DelimitedValues is an inner class and each of its objects needs an
 * enclosing instance. Each factory then calls a private create method, which picks one of four
 * constructors. Each DelimitedValues keeps a separator and a values list. Mutators return the same
 * object so calls can be chained, and joinValues reads both fields to rebuild the text.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListConverter;
import com.lib.with.util.NumberFactory;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;
import com.lib.with.util.ListFactory;

import java.util.ArrayList;
import java.util.Collections;

public class DelimitedList {
    /**
     * Each separator is one character long, which matches the count of 1 that joinValues passes to
     * Words.dropLast.
     */
    public static final String SLASH = "/";
    public static final String COMMA = ",";
    public static final String SEMICOLON = ";";
    public static final String TAB = "\t";

    /**
     * Created on first use by any factory and then shared as the enclosing instance of every
     * DelimitedValues; it holds no other state.
     */
    private static DelimitedList instance;

    private DelimitedList() {
    }

    private DelimitedValues createEmpty() {
        return new DelimitedValues();
    }

    private DelimitedValues createParsed(String text) {
        return new DelimitedValues(text);
    }

    private DelimitedValues createSlashed(String text) {
        return new DelimitedValues(text, true);
    }

    private DelimitedValues createFromList(ArrayList list) {
        return new DelimitedValues(list);
    }

    /**
     * Each call returns a separate object with no values and the comma separator, even though the
     * enclosing instance is shared.
     */
    public static DelimitedValues empty() {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createEmpty();
    }

    /**
     * Null or empty text gives an empty list with the comma separator; otherwise the separator is
     * detected from the text by the one-argument constructor.
     */
    public static DelimitedValues parse(String text) {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createParsed(text);
    }

    /**
     * The raw cast lets each typed list use the single list constructor, which stores each
     * element's toString form; fromIntegers, fromLongs and fromStrings take the same path.
     */
    public static DelimitedValues fromDoubles(ArrayList<Double> list) {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createFromList((ArrayList) list);
    }

    public static DelimitedValues fromIntegers(ArrayList<Integer> list) {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createFromList((ArrayList) list);
    }

    public static DelimitedValues fromLongs(ArrayList<Long> list) {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createFromList((ArrayList) list);
    }

    /**
     * Splits only on slash, even when the text also holds commas, so commas stay inside values.
     */
    public static DelimitedValues parseSlashed(String text) {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createSlashed(text);
    }

    public static DelimitedValues fromStrings(ArrayList<String> list) {
        if (instance == null) {
            instance = new DelimitedList();
        }
        return instance.createFromList((ArrayList) list);
    }

    public class DelimitedValues {
        /**
         * Placed between values by joinValues; setSeparator can change it after parsing.
         */
        String separator;
        /**
         * getValues hands out this same list, so changes made by callers show up here.
         */
        ArrayList<String> values;

        private DelimitedValues() {
            this.separator = COMMA;
            this.values = new ArrayList<>();
        }

        private DelimitedValues(String text) {
            this.separator = COMMA;
            this.values = new ArrayList<>();
            if (StringChecks.isNotEmpty(text)) {
                // The first separator found in this order wins; comma is the default.
                if (text.contains(COMMA)) {
                    this.separator = COMMA;
                } else if (text.contains(SLASH)) {
                    this.separator = SLASH;
                } else if (text.contains(SEMICOLON)) {
                    this.separator = SEMICOLON;
                } else if (text.contains(TAB)) {
                    this.separator = TAB;
                } else {
                    this.separator = COMMA;
                }
                // Only the winning separator is used for splitting, so for "a/b,c" comma wins and
                // "a/b" stays together as one value.
                ArrayList<String> parts = PhoneNumberParser.of(text).split(this.separator);
                for (int i = 0; i < parts.size(); i++) {
                    try {
                        this.values.add(parts.get(i));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Empty or null text keeps the comma separator; non-empty text switches it to slash before
         * splitting.
         */
        private DelimitedValues(String text, boolean slashed) {
            this.separator = COMMA;
            this.values = new ArrayList<>();
            if (StringChecks.isNotEmpty(text)) {
                this.separator = SLASH;
                ArrayList<String> parts = PhoneNumberParser.of(text).split(SLASH);
                for (int i = 0; i < parts.size(); i++) {
                    try {
                        this.values.add(parts.get(i));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Stores each element's toString result, so the Double 2.0 becomes "2.0", and keeps the
         * comma separator; a null list or null element throws NullPointerException.
         */
        private DelimitedValues(ArrayList list) {
            this.separator = COMMA;
            this.values = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                this.values.add(list.get(i).toString());
            }
        }

        private static int compareValues(String first, String second) {
            return StringComparisonUtil.ofStrings(first, second).compareReversed();
        }

        /**
         * With fewer than three values the exception is printed and the list is left unchanged;
         * setFirst behaves the same for the first position.
         */
        public DelimitedValues setThird(String value) {
            try {
                this.values.set(2, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Guards against a null list by reporting 0.
         */
        public int size() {
            ArrayList<String> list = this.values;
            if (list != null) {
                return list.size();
            }
            return 0;
        }

        /**
         * Appends after the existing values instead of replacing them; each number becomes text
         * through ListConverter, and addInts and addLongs follow the same path.
         */
        public DelimitedValues addDoubles(double... numbers) {
            this.values.addAll(ListConverter.ofNumbers(ListFactory.ofDoubles(numbers).toList()).toStrings());
            return this;
        }

        public DelimitedValues addInts(int... numbers) {
            this.values.addAll(ListConverter.ofNumbers(ListFactory.ofInts(numbers).toList()).toStrings());
            return this;
        }

        public DelimitedValues addLongs(long... numbers) {
            this.values.addAll(ListConverter.ofNumbers(ListFactory.ofLongs(numbers).toList()).toStrings());
            return this;
        }

        public DelimitedValues addStrings(String... texts) {
            this.values.addAll(ListFactory.ofStrings(texts).toList());
            return this;
        }

        /**
         * Assigns whatever list ListConverter returns, so a list obtained earlier through
         * getValues may no longer be the one held here.
         */
        public DelimitedValues normalize() {
            values = ListConverter.ofStrings(this.values).normalized();
            return this;
        }

        /**
         * Parses text with the same separator detection as parse and removes every value that
         * StringMatcher matches against any parsed entry. It then returns the remaining values
         * joined with this object's own separator.
         */
        public String removeValues(String text) {
            ArrayList<String> removed = DelimitedList.parse(text).getValues();
            for (int i = 0; i < removed.size(); i++) {
                // Walks backwards so that removing an index does not shift entries still to be
                // checked; every duplicate of a matched value is dropped.
                for (int index = this.values.size() - 1; index >= 0; index--) {
                    if (StringMatcher.matchStrings(this.values.get(index), removed.get(i))) {
                        this.values.remove(index);
                    }
                }
            }
            return joinValues();
        }

        public DelimitedValues dropFirst(int count) {
            for (int i = 0; i <= count; i++) {
                if (this.values.size() > count) {
                    this.values.remove(0);
                }
            }
            return this;
        }

        /**
         * Sorts in place by the reversed comparison that StringComparisonUtil gives for the two
         * strings.
         */
        public DelimitedValues sortValues() {
            Collections.sort(this.values, (first, second) ->
                    compareValues(first, second));
            return this;
        }

        /**
         * Converts all values again on each call, so later edits to values are reflected.
         */
        public ArrayList<Double> getDoubles() {
            return ListConverter.ofStrings(this.values).toDoubles();
        }

        public String joinValues() {
            // An empty list gives an empty string.
            if (this.values.size() <= 0) {
                return "";
            }
            String joined = "";
            // Each value is followed by the separator, so "a" and "b" with comma build "a,b,".
            // That string then goes to Words.dropLast with a count of 1, the length of one
            // separator.
            for (int i = 0; i < this.values.size(); i++) {
                joined = joined + this.values.get(i) + this.separator;
            }
            return Words.of(joined).dropLast(1);
        }

        /**
         * Converts the whole list before indexing; an index outside the converted list throws.
         */
        public int getIntAt(int index) {
            return ListConverter.ofStrings(this.values).toIntegers().get(index).intValue();
        }

        public ArrayList<Integer> getInts() {
            return ListConverter.ofStrings(this.values).toIntegers();
        }

        public String getFirst() {
            try {
                return this.values.get(0);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public long getLongAt(int index) {
            return ListConverter.ofStrings(this.values).toLongs().get(index).longValue();
        }

        public ArrayList<Long> getLongs() {
            return ListConverter.ofStrings(this.values).toLongs();
        }

        /**
         * Unlike getFirst, getSecond and getThird, an index outside the list throws instead of
         * returning null.
         */
        public String getAt(int index) {
            return this.values.get(index);
        }

        public ArrayList<String> getValues() {
            return this.values;
        }

        /**
         * Returns -1 when there is no second value or when NumberFactory throws, so a stored -1
         * cannot be told apart from a failure.
         */
        public long getSecondAsLong() {
            try {
                return NumberFactory.ofString(this.values.get(1)).toLong();
            } catch (Exception e) {
                e.printStackTrace();
                return -1L;
            }
        }

        public String getSecond() {
            try {
                return this.values.get(1);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getThird() {
            try {
                return this.values.get(2);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * On an empty list the exception is printed and false is returned.
         */
        public boolean matchesFirst(String value) {
            try {
                return StringMatcher.matchStrings(value, this.values.get(0));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        public DelimitedValues setFirst(String value) {
            try {
                this.values.set(0, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * 1 selects slash, 2 semicolon and 3 tab; every other number, including 0 and negatives,
         * selects comma.
         */
        public DelimitedValues setSeparator(int type) {
            this.separator = type == 1 ? DelimitedList.SLASH : type == 2 ? DelimitedList.SEMICOLON : type == 3 ? DelimitedList.TAB : DelimitedList.COMMA;
            return this;
        }

        /**
         * Stores the number as decimal text, so 42 becomes "42"; with fewer than two values it
         * only prints the exception.
         */
        public DelimitedValues setSecond(long number) {
            try {
                this.values.set(1, number + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return this;
        }
    }
}
