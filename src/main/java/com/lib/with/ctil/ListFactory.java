/*
 * Builds and reads a two-level text format in which commas separate rows and slashes separate the
 * values inside a row, as in "1/2,3/4". ListBuilder writes it, collecting values and turning each
 * group into one comma-separated item whose inner commas became slashes. ItemList reads it back,
 * splitting on commas and parsing each part with ParsedRow as strings, ints or doubles according
 * to the TYPE constant that stringsOf, intsOf or doublesOf pass. IntCsv and StringCsv only join a
 * list with commas. The static methods lazily create one shared instance because all these classes
 * are inner classes.
 */
package com.lib.with.ctil;

import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.RandomSource;
import com.lib.with.util.ArrayWrappers;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ListFactory {
    /**
     * Type codes that select which ParsedRow parse method ItemList runs on each row; any other
     * value adds no rows.
     */
    public final static int TYPE_STRING = 0;
    public final static int TYPE_INT = 1;
    public final static int TYPE_DOUBLE = 2;

    private static ListFactory instance;

    private ItemList newItemList(String text, int type) {
        return new ItemList(text, type);
    }

    private StringCsv newStringCsv(ArrayList<String> items) {
        return new StringCsv(items);
    }

    private IntCsv newIntCsv(ArrayList<Integer> items) {
        return new IntCsv(items);
    }

    private ListBuilder newListBuilder() {
        return new ListBuilder();
    }

    private ListFactory() {

    }

    public static StringCsv stringCsv(ArrayList<String> items) {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.newStringCsv(items);
    }

    public static IntCsv intCsv(ArrayList<Integer> items) {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.newIntCsv(items);
    }

    public static ItemList stringsOf(String text) {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.newItemList(text, TYPE_STRING);
    }

    public static ItemList intsOf(String text) {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.newItemList(text, TYPE_INT);
    }

    public static ItemList doublesOf(String text) {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.newItemList(text, TYPE_DOUBLE);
    }

    public static ListBuilder listBuilder() {
        if (instance == null) {
            instance = new ListFactory();
        }
        return instance.newListBuilder();
    }

    public class IntCsv {
        private String text = "";

        /**
         * Joins the values with commas between them, e.g. [1, 2, 3] gives "1,2,3"; a null or empty
         * list leaves the text empty.
         */
        private IntCsv(ArrayList<Integer> items) {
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

        public String getText() {
            return text;
        }
    }

    public class StringCsv {
        private String text = "";

        /**
         * Same joining as IntCsv for strings; a null item shows as "null".
         */
        private StringCsv(ArrayList<String> items) {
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

        public String getText() {
            return text;
        }
    }

    /**
     * Values from addInt and addString wait in values until flush packs them into one item of csv,
     * while addAll and addParsed add their item at once. addAll("1", "2") followed by addInt(3),
     * addInt(4) and flush makes getText return "1/2,3/4", which intsOf can read back.
     */
    public class ListBuilder {
        /**
         * Pending row values, cleared by each flush.
         */
        ArrayList<String> values = new ArrayList<>();
        /**
         * Accumulated result; each of its items is one row of slash-separated values.
         */
        CsvListFactory.CsvList csv = CsvListFactory.empty();

        private ListBuilder() {

        }

        public ListBuilder addAll(String... values) {
            /*
                the given strings are joined with / and added to the list
                as a single item
             */
            String csv = CsvListFactory.fromItems(ArrayWrappers.wrapStrings(values).toList()).getText();
            // Commas inside an argument are replaced too, so addAll("a,b") adds the same row as
            // addAll("a", "b").
            csv = csv.replace(",", "/");
            this.csv.add(csv);
            return this;
        }

        public ListBuilder addParsed(String text) {
            /*
                the comma separated items of the text are joined with / and
                added to the list as a single item
             */
            String csv = CsvListFactory.fromItems(CsvListFactory.parse(text).getItems()).getText();
            csv = csv.replace(",", "/");
            this.csv.add(csv);
            return this;
        }

        public ListBuilder addInt(int value) {
            // The int is stored as its decimal text, e.g. 7 becomes "7".
            values.add(value + "");
            return this;
        }

        public ListBuilder addString(String value) {
            values.add(value);
            return this;
        }

        public ListBuilder flush() {
            /*
                the collected values are joined with / and added to the list
                as a single item, then the collected values are cleared
             */
            String csv = CsvListFactory.fromItems(values).getText();
            csv = csv.replace(",", "/");
            // With no pending values the joined text is empty, so an empty row is added.
            this.csv.add(csv);
            // Clearing after the add keeps the next flush from repeating these values.
            values.clear();
            return this;
        }

        public String getText() {
            return csv.getText();
        }
    }

    /**
     * The constructor text is kept for trimmed, and rows holds one ParsedRow per comma-separated
     * part. The string readers (getStrings, sortedStrings, drawRandom and the match checks) expect
     * a list from stringsOf and getIntValues one from intsOf, because the other lists of each row
     * stay empty and firstString or firstInt then throws IndexOutOfBoundsException.
     */
    public class ItemList {
        private String text;
        private ArrayList<ParsedRow> rows = new ArrayList<>();

        private ItemList(String text, int type) {
            this.text = text;

            // Rows come from whatever PhoneNumberParser.of(text).split(",") returns; a null result
            // leaves rows empty.
            ArrayList<String> temp = PhoneNumberParser.of(text).split(",");

            if (temp != null) {
                for (int i = 0; i < temp.size(); i++) {
                    if (type == TYPE_STRING) {
                        rows.add(new ParsedRow(temp.get(i)).parseStrings());
                    } else if (type == TYPE_INT) {
                        // Integer.parseInt throws NumberFormatException on a part that is not an
                        // integer, so one bad value stops the whole list from being built.
                        rows.add(new ParsedRow(temp.get(i)).parseInts());
                    } else if (type == TYPE_DOUBLE) {
                        rows.add(new ParsedRow(temp.get(i)).parseDoubles());
                    }
                }
            }
        }

        /**
         * Joins ints with commas without touching this list, e.g. [1, 2] gives "1,2"; an empty
         * list gives "".
         */
        public String joinIntegers(ArrayList<Integer> values) {
            String text = "";
            for (int i=0; i<values.size(); i++) {
                if (i==0) {
                    text = text + values.get(i);
                } else {
                    text = text + "," + values.get(i);
                }
            }
            return text;
        }

        /**
         * Same joining for strings; the first value is assigned rather than appended, so a single
         * null value returns null.
         */
        public String joinStrings(ArrayList<String> values) {
            String text = "";
            for (int i=0; i<values.size(); i++) {
                if (i==0) {
                    text = values.get(i);
                } else {
                    text = text + "," + values.get(i);
                }
            }
            return text;
        }

        /**
         * Varargs form of joinStrings, copied into a list first.
         */
        public String joinArgs(String... values) {
            ArrayList<String> temp = new ArrayList<>();
            Collections.addAll(temp, values);
            String text = "";
            for (int i=0; i<temp.size(); i++) {
                if (i==0) {
                    text = temp.get(i);
                } else {
                    text = text + "," + temp.get(i);
                }
            }

            return text;
        }

        /**
         * Returns the constructor text without one trailing comma, e.g. "1,2," gives "1,2"; the
         * stored text is not changed.
         */
        public String trimmed() {
            if (StringChecks.isNotEmpty(text) && text.substring(text.length() - 1, text.length()).equals(",")) {
                return text.substring(0, text.length() - 1);
            }
            return text;
        }

        public ArrayList<ParsedRow> getRows() {
            return rows;
        }

        /**
         * First int of each row, so "1/2,3/4" read with intsOf gives [1, 3].
         */
        public ArrayList<Integer> getIntValues() {
            ArrayList<Integer> list = new ArrayList<>();

            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.get(i).firstInt());
            }

            return list;
        }

        public int count() {
            return rows.size();
        }

        public ArrayList<String> getStrings() {
            ArrayList<String> list = new ArrayList<>();

            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.get(i).firstString());
            }

            return list;
        }

        /**
         * First strings of at most itemCount rows, in row order.
         */
        public ArrayList<String> firstStrings(int itemCount) {
            ArrayList<String> list = new ArrayList<>();

            for (int i = 0; i < rows.size(); i++) {
                if (i < itemCount) {
                    list.add(rows.get(i).firstString());
                }
            }

            return list;
        }

        /**
         * Like getStrings, but a null first string becomes "".
         */
        public ArrayList<String> getStringsNonNull() {
            ArrayList<String> list = new ArrayList<>();

            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.get(i).firstString() == null ? "" : rows.get(i).firstString());
            }

            return list;
        }

        /**
         * Sorts rows in place by the length of their first strings, with the order decided by
         * StringComparisonUtil, then lists those first strings.
         */
        public ArrayList<String> sortedStrings() {
            ArrayList<String> list = new ArrayList<>();

            Collections.sort(rows, new Comparator<ParsedRow>() {
                @Override
                public int compare(ParsedRow o1, ParsedRow o2) {
                    return StringComparisonUtil.of(o1.firstString().length(), o2.firstString().length()).compare();
                }
            });

            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.get(i).firstString());
            }

            return list;
        }

        /**
         * Takes a random row each round and keeps its first string, so rows is empty afterwards
         * and count returns 0.
         */
        public ArrayList<String> drawRandom() {
            ArrayList<String> output = new ArrayList<>();

            while (rows.size() > 0) {
                int index = RandomSource.getInstance().nextInt(rows.size());
                output.add(rows.get(index).firstString());
                rows.remove(index);
            }

            return output;
        }

        /**
         * Checks every ordered pair of different rows by first string, in both directions, and
         * stops at the first match.
         */
        public boolean hasMatchingPair() {
            ArrayList<String> strings = getStrings();
            for (int i=0; i<strings.size(); i++) {
                for (int j=0; j<strings.size(); j++) {
                    if (i != j) {
                        boolean foundMatch = StringMatcher.wrapString(strings.get(i)).matches(strings.get(j));
                        if (foundMatch) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        /**
         * True when the first string of any row matches the given item.
         */
        public boolean matchesAny(String item) {
            ArrayList<String> strings = getStrings();
            for (int i=0; i<strings.size(); i++) {
                boolean foundMatch = StringMatcher.wrapString(strings.get(i)).matches(item);
                if (foundMatch) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * ItemList calls one parse method per row, so only the list of that type gets values. The
     * positional getters read indexes 0 to 4 of their list and throw IndexOutOfBoundsException
     * when the row has fewer values.
     */
    public class ParsedRow {
        private String source;

        public ParsedRow(String source) {
            this.source = source;
        }

        /**
         * These initializers run before the constructor body, so the lists exist even though they
         * are declared after it.
         */
        ArrayList<String> strings = new ArrayList<>();
        ArrayList<Integer> ints = new ArrayList<>();
        ArrayList<Double> doubles = new ArrayList<>();

        /**
         * Appends one double per slash-separated part, so a second call duplicates the values; a
         * part that is not a number throws NumberFormatException.
         */
        public ParsedRow parseDoubles() {
            ArrayList<String> list = PhoneNumberParser.of(source).split("/");
            for (int i = 0; i < list.size(); i++) {
                doubles.add(Double.parseDouble(list.get(i)));
            }
            return this;
        }

        public ParsedRow parseInts() {
            ArrayList<String> list = PhoneNumberParser.of(source).split("/");
            for (int i = 0; i < list.size(); i++) {
                ints.add(Integer.parseInt(list.get(i)));
            }
            return this;
        }

        public ParsedRow parseStrings() {
            // Replaces the string list with the split result instead of appending to it.
            strings = PhoneNumberParser.of(source).split("/");
            return this;
        }

        public double firstDouble() {
            return doubles.get(0);
        }

        public double secondDouble() {
            return doubles.get(1);
        }

        public double thirdDouble() {
            return doubles.get(2);
        }

        public double fourthDouble() {
            return doubles.get(3);
        }

        public double fifthDouble() {
            return doubles.get(4);
        }

        public ArrayList<Double> getDoubles() {
            return doubles;
        }

        public int firstInt() {
            return ints.get(0);
        }

        public int secondInt() {
            return ints.get(1);
        }

        public int thirdInt() {
            return ints.get(2);
        }

        public int fourthInt() {
            return ints.get(3);
        }

        public int fifthInt() {
            return ints.get(4);
        }

        public ArrayList<Integer> getInts() {
            return ints;
        }

        public String firstString() {
            return strings.get(0);
        }

        public String secondString() {
            return strings.get(1);
        }

        public String thirdString() {
            return strings.get(2);
        }

        public String fourthString() {
            return strings.get(3);
        }

        public String fifthString() {
            return strings.get(4);
        }

        public ArrayList<String> getStrings() {
            return strings;
        }
    }
}
