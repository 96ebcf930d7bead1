/*
 * Keeps an ordered list of entries, each a DelimitedList.DelimitedValues whose first value is a
 * word or number and whose second is a count or partner value. A list comes either empty from
 * getEmptyList or from parse, which splits the text on semicolons and parses each piece into one
 * entry. Callers then add, count up, or overwrite entries and sort them numerically or by text.
 * The results can be read back as words, counts or joined text, or used to compute a rank from
 * descending scores. Every list is built through one lazily created factory object that all lists
 * share.
 */
package com.lib.with.ctil;

import com.lib.with.util.NumberFactory;
import com.lib.with.util.PhoneNumberParser;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringListConverter;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;

public class EntryListFactory {
    private EntryListFactory() {
    }

    /**
     * EntryList is an inner (non-static) class, so each new EntryList needs an enclosing factory
     * object; this one is created on first use and reused for every list after that.
     */
    private static EntryListFactory instance;
    private EntryList newList() {
        return new EntryList();
    }
    private EntryList newListFromString(String s) {
        return new EntryList(s);
    }

    public static EntryList getEmptyList() {
        if (instance == null) {
            instance = new EntryListFactory();
        }
        return instance.newList();
    }
    /**
     * Returns a list holding one entry per semicolon-separated piece of the text, in input order.
     */
    public static EntryList parse(String s) {
        if (instance == null) {
            instance = new EntryListFactory();
        }
        return instance.newListFromString(s);
    }





    public class EntryList {

        /**
         * The add methods below write the word or number at index 0 and the count or second item
         * at index 1; the readers and rankOf rely on that layout.
         */
        ArrayList<DelimitedList.DelimitedValues> entries;

        public EntryList() {
            entries = new ArrayList<>();
        }
        public EntryList(String s) {
            entries = new ArrayList<>();
            // When the text is empty, nothing is parsed and the list starts with no entries, just
            // as from getEmptyList.
            if (StringChecks.isNotEmpty(s)) {
                // Each piece becomes one entry, so text with two semicolon-separated pieces gives
                // two entries in that order.
                ArrayList<String> listOfDLs = PhoneNumberParser.of(s).split(";");
                for (int i = 0; i < listOfDLs.size(); i++) {
                    DelimitedList.DelimitedValues dl = DelimitedList.parse(listOfDLs.get(i));
                    entries.add(dl);
                }
            }
        }

        /**
         * Reads the first value of each entry through getInts, so it only works when those values
         * convert to integers. The three helpers below differ only in comparing text or in using
         * descending order.
         */
        private static int compareNumbers(DelimitedList.DelimitedValues entry1, DelimitedList.DelimitedValues entry2) {
            return StringComparisonUtil.ofIntegers(entry1.getInts().get(0), entry2.getInts().get(0)).ascending();
        }

        private static int compareStrings(DelimitedList.DelimitedValues entry1, DelimitedList.DelimitedValues entry2) {
            return StringComparisonUtil.ofStrings(entry1.getValues().get(0), entry2.getValues().get(0)).ascending();
        }

        private static int compareNumbersDesc(DelimitedList.DelimitedValues entry1, DelimitedList.DelimitedValues entry2) {
            return StringComparisonUtil.ofIntegers(entry1.getInts().get(0), entry2.getInts().get(0)).descending();
        }

        private static int compareStringsDesc(DelimitedList.DelimitedValues entry1, DelimitedList.DelimitedValues entry2) {
            return StringComparisonUtil.ofStrings(entry1.getValues().get(0), entry2.getValues().get(0)).descending();
        }

        public EntryList addNumberPair(int n1, int n2) {
            // Both numbers are stored as decimal text, so (3, 7) gives the values "3" and "7" with
            // separator setting 1, which addCounted and addTextPair use as well.
            DelimitedList.DelimitedValues entry = DelimitedList.empty().addStrings(""+n1, ""+n2).setSeparator(1);
            entries.add(entry);
            return this;
        }

        public EntryList addCounted(String word, int count) {
            DelimitedList.DelimitedValues entry = DelimitedList.empty().addStrings(word, ""+count).setSeparator(1);
            entries.add(entry);
            return this;
        }

        public EntryList addTextPair(String s1, String s2) {
            DelimitedList.DelimitedValues entry = DelimitedList.empty().addStrings(""+s1, s2).setSeparator(1);
            entries.add(entry);
            return this;
        }

        /**
         * Turns the number into text first so that it can match entries added by addNumberPair or
         * addCounted with that same text.
         */
        public EntryList addOrIncrementNumber(int n1, int defaultN) {
            return addOrIncrement(""+n1, defaultN);
        }

        /**
         * Finds the first entry whose first value matches the word, parses its second value as a
         * long, adds one and stores it back as text, so "4" becomes "5". defaultN is used only
         * when nothing matches, as the starting count, and is not incremented. Only the first
         * matching entry changes.
         */
        public EntryList addOrIncrement(String word, int defaultN) {
            boolean found = false;
            for (int i = 0; i < entries.size(); i++) {
                // The size check skips entries that hold no values. A matching entry must also
                // have a value at index 1, because that index is read and written.
                if (entries.get(i).getValues().size() > 0 && StringMatcher.matchStrings(entries.get(i).getValues().get(0), word)) {
                    long countLong = NumberFactory.ofString(entries.get(i).getValues().get(1)).toLong();
                    countLong++;
                    entries.get(i).getValues().set(1, ""+countLong);
                    found = true;
                    break;
                }
            }
            if (found == false) {
                addCounted(word, defaultN);
            }
            return this;
        }

        /**
         * Works like addOrIncrement but overwrites the count with n instead of adding one. It
         * matches through matchesFirst, and a new entry starts at n.
         */
        public EntryList setCountFor(String word, int n) {
            boolean found = false;
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).matchesFirst(word)) {
                    entries.get(i).setSecond(n);
                    found = true;
                    break;
                }
            }
            if (found == false) {
                addCounted(word, n);
            }
            return this;
        }


        // Sorts numerically, falling back to text order when the first values are not numbers
        public EntryList sortEntries(boolean ascending) {
            // If the numeric comparison throws for any pair, the whole list is sorted again by
            // text. So a single first value that is not a number switches the entire list to text
            // order.
            if (ascending) {
                try {
                    Collections.sort(entries, (entry1, entry2) -> {
                        return compareNumbers(entry1, entry2);
                    });
                }
                catch (Exception e) {
                    Collections.sort(entries, (entry1, entry2) -> {
                        return compareStrings(entry1, entry2);
                    });
                }
            }
            else {
                try {
                    Collections.sort(entries, (entry1, entry2) -> {
                        return compareNumbersDesc(entry1, entry2);
                    });
                }
                catch (Exception e) {
                    Collections.sort(entries, (entry1, entry2) -> {
                        return compareStringsDesc(entry1, entry2);
                    });
                }
            }
            return this;
        }

        /**
         * Joins each entry with its own separator into one string, then joins those strings using
         * separator setting 2. An empty list returns "" without building anything.
         */
        public String serialize() {
            DelimitedList.DelimitedValues dl = DelimitedList.empty().setSeparator(2);
            if (entries.size() > 0) {
                for (int i = 0; i < entries.size(); i++) {
                    dl.addStrings(entries.get(i).joinValues());
                }
                return dl.joinValues();
            }
            return "";
        }

        /**
         * The index counts only entries that have at least one value; an index at or past that
         * count gives "".
         */
        public String getWordAt(int index) {
            ArrayList<String> wordList = getWords();
            if (wordList != null && wordList.size() > index) {
                return wordList.get(index);
            }
            return "";
        }

        public String joinWords() {
            DelimitedList.DelimitedValues dl = DelimitedList.fromStrings(getWords());
            return dl.joinValues();
        }

        public ArrayList<String> getWords() {
            ArrayList<String> entriesList = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getValues().size() > 0) {
                    entriesList.add(entries.get(i).getValues().get(0));
                }
            }
            return entriesList;
        }

        /**
         * Joins the first and second values of each entry with nothing between them, so "abc" and
         * 5 become "abc5". The results are then joined with the default separator of an empty
         * DelimitedList.
         */
        public String serializeEntries() {
            DelimitedList.DelimitedValues dl = DelimitedList.empty();
            for (int i = 0; i < entries.size(); i++) {
                dl.addStrings(entries.get(i).getFirst() + entries.get(i).getSecond());
            }
            return dl.joinValues();
        }

        // Sums the counts of all leading entries scoring higher than the given score
        public int rankOf(int score) {
            // Starts at 0 and adds 1 at the end, so a score above every entry ranks 1. With
            // entries (100,2), (90,1), (80,3) and score 85, it adds 2 and 1, stops at 80, and
            // returns 4. The loop stops at the first entry that is not higher, so the entries must
            // be sorted descending for this to count every higher score.
            int rank = 0;
            for (int i = 0; i < entries.size(); i++) {
                long scoreLong = NumberFactory.ofString(entries.get(i).getFirst()).toLong();
                if (scoreLong > score) {
                    rank += entries.get(i).getSecondAsLong();
                }
                else {
                    break;
                }
            }
            return rank + 1;
        }

        /**
         * Converts the texts from getCountStrings to integers with StringListConverter.
         */
        public ArrayList<Integer> getCounts() {
            return StringListConverter.of(getCountStrings()).toIntegers();
        }

        /**
         * Skips entries with fewer than two values, so positions here and in getCountAt can differ
         * from positions in getEntries.
         */
        public ArrayList<String> getCountStrings() {
            ArrayList<String> entriesList = new ArrayList<>();
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getValues().size() > 1) {
                    entriesList.add(entries.get(i).getValues().get(1));
                }
            }
            return entriesList;
        }

        public String getCountAt(int index) {
            ArrayList<String> countList = getCountStrings();
            if (countList != null && countList.size() > index) {
                return countList.get(index);
            }
            return "";
        }

        /**
         * Returns the live list, so changes the caller makes show up in this EntryList.
         */
        public ArrayList<DelimitedList.DelimitedValues> getEntries() {
            return entries;
        }
    }
}
