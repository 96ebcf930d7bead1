/*
 * Holds a text and the word list CsvListFactory parses from it. It offers length-based sorting,
 * greedy wrapping of words into lines under a character limit, interleaving, and a shared-word
 * measure against another text. forText lazily creates one shared WordSorter, because
 * WordCollection is an inner class that needs an enclosing instance. Sorting, wrapping,
 * normalizing and interleaving reorder or replace the words list in place, so later calls see the
 * changed list, and interleaveWords leaves it empty. countSharedWords and splitIntoChars reparse
 * the original text, so words added through addWord are not included.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListConverter;
import com.lib.with.util.PercentCalculator;
import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;

public class WordSorter {

    private static WordSorter instance;

    private WordSorter() {
    }

    private WordCollection create(String text) {
        return new WordCollection(text);
    }

    public static WordCollection forText(String text) {
        if (instance == null) {
            instance = new WordSorter();
        }
        return instance.create(text);
    }

    public class WordCollection {
        String text;
        ArrayList<String> words;

        private WordCollection(String text) {
            this.text = text;
            this.words = CsvListFactory.parse(text).toList();
        }

        // Moves words from remaining into line while the line stays shorter than limit, counting one gap between words.
        private ArrayList<String> fillLine(int limit, ArrayList<String> remaining, ArrayList<String> line) {
            for (int i = 0; i < remaining.size(); i++) {
                int gaps = line.size() > 0 ? (line.size() + 0) - 1 : 0;
                // The test is strict: with limit 10, a WordFilter character count of 5 and one
                // gap, a 3-letter word fits (9) but a 4-letter word does not (10).
                if (WordFilter.create(line).chars().size() + remaining.get(i).length() + gaps < limit) {
                    line.add(remaining.get(i));
                    remaining.remove(i);
                    fillLine(limit, remaining, line);
                }
            }
            // line is filled in place, so the returned list is the same object the caller passed
            // in.
            return line;
        }

        /**
         * All five comparators compare word lengths only; the three plain ones use compare and the
         * two reversed ones use compareReversed. Because Collections.sort is stable, words of
         * equal length keep their relative order.
         */
        private static int lineOrder(String first, String second) {
            return StringComparisonUtil.ofInts(first.length(), second.length()).compare();
        }

        private static int reversedLineOrder(String first, String second) {
            return StringComparisonUtil.ofInts(first.length(), second.length()).compareReversed();
        }

        private static int reversedSortOrder(String first, String second) {
            return StringComparisonUtil.ofInts(first.length(), second.length()).compareReversed();
        }

        private static int sortOrder(String first, String second) {
            return StringComparisonUtil.ofInts(first.length(), second.length()).compare();
        }

        private static int interleaveOrder(String first, String second) {
            return StringComparisonUtil.ofInts(first.length(), second.length()).compare();
        }

        /**
         * Every matching pair counts, so a word repeated in both texts is counted once per pair.
         * The count and the own word count then go to PercentCalculator.percentOf.
         */
        public int countSharedWords(String other) {
            ArrayList<String> ownWords = CsvListFactory.parse(this.text).toList();
            ArrayList<String> otherWords = CsvListFactory.parse(other).toList();
            int shared = 0;
            for (int i = 0; i < ownWords.size(); i++) {
                for (int k = 0; k < otherWords.size(); k++) {
                    if (StringMatcher.matchStrings(ownWords.get(i), otherWords.get(k))) {
                        shared++;
                    }
                }
            }
            return PercentCalculator.getInstance().percentOf(ownWords.size(), shared);
        }

        public int getWordCount() {
            return this.words.size();
        }

        /**
         * Empty words are skipped; each other word adds one entry per character through
         * Words.letterAt.
         */
        public ArrayList<String> splitIntoChars() {
            ArrayList<String> letters = new ArrayList<>();
            ArrayList<String> parsed = CsvListFactory.parse(this.text).toList();
            for (int i = 0; i < parsed.size(); i++) {
                if (StringChecks.isNotEmpty(parsed.get(i))) {
                    for (int k = 0; k < parsed.get(i).length(); k++) {
                        letters.add(Words.of(parsed.get(i)).letterAt(k));
                    }
                }
            }
            return letters;
        }

        /**
         * Appends to the live list and returns the text WordFilter builds from all words.
         */
        public String addWord(String word) {
            this.words.add(word);
            return WordFilter.create(this.words).toText();
        }

        public ArrayList<String> getWords() {
            return this.words;
        }

        public ArrayList<String> toList() { return getWords(); }

        /**
         * Sorts this.words by length and copies it into remaining, so the sorted word list stays
         * whole while remaining is used up.
         */
        public ArrayList<ArrayList<String>> wrapLines(int limit) {
            ArrayList<ArrayList<String>> lines = new ArrayList<>();
            Collections.sort(this.words, (first, second) -> lineOrder(first, second));
            ArrayList<String> remaining = new ArrayList<>();
            ArrayList<String> line = new ArrayList<>();
            for (int i = 0; i < this.words.size(); i++) {
                remaining.add(this.words.get(i));
            }
            // Runs until every word has been moved out of remaining; each pass starts a fresh
            // line, and a word too long for any line gets a line of its own.
            while (remaining.size() != 0) {
                lines.add(fillLine(limit, remaining, line));
                // line was already added to lines, so placing the oversized word afterwards still
                // puts it in the output. Without this step remaining would never shrink and the
                // loop would not end.
                if (line.isEmpty()) {
                    line.add(remaining.remove(0));
                }
                line = new ArrayList<>();
            }
            return lines;
        }

        /**
         * Same as wrapLines, but ordered by the reversed length comparison.
         */
        public ArrayList<ArrayList<String>> wrapLinesReversed(int limit) {
            ArrayList<ArrayList<String>> lines = new ArrayList<>();
            Collections.sort(this.words, (first, second) -> reversedLineOrder(first, second));
            ArrayList<String> remaining = new ArrayList<>();
            ArrayList<String> line = new ArrayList<>();
            for (int i = 0; i < this.words.size(); i++) {
                remaining.add(this.words.get(i));
            }
            while (remaining.size() != 0) {
                lines.add(fillLine(limit, remaining, line));
                if (line.isEmpty()) {
                    line.add(remaining.remove(0));
                }
                line = new ArrayList<>();
            }
            return lines;
        }

        public ArrayList<String> normalizeWords() {
            // Replaces words with the list ListConverter returns.
            this.words = ListConverter.ofStrings(this.words).normalized();
            return this.words;
        }

        public ArrayList<String> sortedWords() { return sortWords(false); }

        /**
         * Sorts in place and returns the same list object.
         */
        public ArrayList<String> sortWords(boolean reversed) {
            if (reversed) {
                Collections.sort(this.words, (first, second) -> reversedSortOrder(first, second));
            } else {
                Collections.sort(this.words, (first, second) -> sortOrder(first, second));
            }
            return this.words;
        }

        // Alternates words from the front and the back of the sorted list.
        public ArrayList<String> interleaveWords() {
            Collections.sort(this.words, (first, second) -> interleaveOrder(first, second));
            ArrayList<String> result = new ArrayList<>();
            // Consumes this.words as it goes. With a sorted order w1 to w5 the result is w1, w5,
            // w2, w4, w3, and the word list is empty afterwards.
            while (this.words.size() > 0) {
                result.add(this.words.get(0));
                this.words.remove(0);
                if (this.words.size() > 0) {
                    result.add(this.words.get(this.words.size() - 1));
                    this.words.remove(this.words.size() - 1);
                }
            }
            return result;
        }
    }
}
