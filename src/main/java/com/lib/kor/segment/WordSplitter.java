/*
 * Splits a comma-separated list of words into groups whose words have nothing in common with each
 * other, as measured by Words.countCommon. The constructor parses the text and drops every word
 * whose Words.countRepeats is above zero. setMaxLength or configure then runs extend. extend
 * repeatedly builds a SplitPiece from the shared working list, keeps it when it reaches maxLength
 * distinct words, and removes its words from the list. When no piece forms, extend rotates the
 * list until its front word matches lastWord again. finish sorts the kept pieces, drops a piece
 * that shares more than maxPieces words with the one before it, and sorts again by text length.
 */
package com.lib.kor.segment;

import com.lib.with.ctil.CsvListFactory;
import com.lib.with.ctil.WordFilter;
import com.lib.with.ctil.WordSorter;
import com.lib.with.ctil.Words;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;

public class WordSplitter {

    /**
     * Created lazily by getInstance and then reused as the enclosing instance that every
     * SplitCandidate, being an inner class, needs.
     */
    private static WordSplitter instance;

    private WordSplitter() {
    }

    private SplitCandidate newCandidate(String word) {
        return new SplitCandidate(word);
    }

    /**
     * Returns a new SplitCandidate on each call; only the enclosing WordSplitter is shared.
     * Nothing is split until setMaxLength or configure runs.
     */
    public static SplitCandidate getInstance(String description) {
        if (instance == null) {
            instance = new WordSplitter();
        }
        return instance.newCandidate(description);
    }

/**
 * Class WordSplitter.SplitCandidate
 */
    public class SplitCandidate {

        /**
         * Working list shared by all pieces: it shrinks as pieces are taken and is rotated when
         * none can be formed.
         */
        ArrayList<String> words;

        /**
         * lastWord is the front word when the current rotation cycle began; seeing it at the front
         * again ends extend.
         */
        String input, lastWord;

        ArrayList<SplitPiece> candidates,  results;

        int rank,  gap,  minLength;

        /**
         * maxPieces is the most words two neighbouring results may share in finish before the
         * later one is dropped; with 1, sharing two or more words removes it.
         */
        int maxLength,  maxPieces = 1;

        boolean strict;

        private SplitCandidate(String txt) {
            candidates = new ArrayList<SplitPiece>();
            results = new ArrayList<SplitPiece>();
            words = new ArrayList<String>();
            this.input = txt;

            // The list created above is replaced by the parsed items.
            words = CsvListFactory.parse(txt).getItems();
            // Walks backwards so removing an entry does not shift the entries still to be checked.
            for (int v = words.size() - 1; v >= 0; v--) {
                if (Words.of(words.get(v)).countRepeats() > 0) {
                    words.remove(v);
                }
            }
        
        }

        /**
         * Recursive: each call either takes one piece of maxLength distinct words from the current
         * order of the list, or rotates the list by one. It stops when the list is empty or when,
         * after a rotation, the front word matches lastWord, meaning a full cycle of rotations
         * produced no piece. Each accepted piece restarts the cycle from the new front word.
         */
        private void extend() {
            SplitPiece one = new SplitPiece(words, maxLength);
            // A piece counts only when advance returns true, which happens once it holds maxLength
            // distinct words and one more compatible word was found.
            if (one.advance()) {
                results.add(one);
                // The piece's words are passed to WordFilter.removeAll on the working list so
                // later pieces draw from what is left.
                WordFilter.create(words).removeAll(one.getCurrent());
                if (words.size() > 0)
                    lastWord = words.get(0); else
                    return;
            } else {
                if (words.size() > 0) {
                    // Moves the front word to the end so the next piece starts from a different
                    // order; [a, b, c] becomes [b, c, a].
                    String t = words.get(0);
                    words.remove(0);
                    words.add(t);
                    if (StringMatcher.matchStrings(lastWord, words.get(0))) return;
                } else return;
            }
            extend();
        }

        private static int compareByLength(SplitPiece a, SplitPiece b) {
            return StringComparisonUtil.compareNumbers(a.text().length(), b.text().length()).getResult();
        }

        private static int compareByText(SplitPiece a, SplitPiece b) {
            return StringComparisonUtil.compareText(a.text(), b.text()).getOrder();
        }

        private static int compareByTextLength(SplitPiece a, SplitPiece b) {
            return StringComparisonUtil.compareNumbers(a.text().length(), b.text().length()).getResult();
        }

        /**
         * Sets the piece size and runs extend at once, so results are filled on return; an empty
         * word list leaves results empty.
         */
        public SplitCandidate setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            if (words.size() > 0) {
                lastWord = words.get(0);
                extend();
            }
            return this;
        }

        /**
         * Same as setMaxLength, but also stores minLength and strict before extending.
         */
        public SplitCandidate configure(int maxLength, int minLength, boolean strict) {
            this.maxLength = maxLength;
            this.strict = strict;
            this.minLength = minLength;
            if (words.size() > 0) {
                lastWord = words.get(0);
                extend();
            }
            return this;
        }

        public ArrayList<SplitPiece> getResults() {
            return results;
        }

        /**
         * Collections.sort is stable, so the later sorts keep the earlier order among ties. The
         * backward pass compares each result with the one after it and removes the later one when
         * they share more than maxPieces words. Going from the end means a removal never disturbs
         * indices still to be visited.
         */
        public ArrayList<SplitPiece> finish() {
            Collections.sort(results, (a, b) -> compareByLength(a, b));
            Collections.sort(results, (a, b) -> compareByText(a, b));
            for (int v = results.size() - 2; v >= 0; v--) {
                WordSorter.WordCollection wl = WordSorter.forText(results.get(v).text());
                if (wl.countSharedWords(results.get(v + 1).text()) > maxPieces) {
                    results.remove(v + 1);
                }
            }
            Collections.sort(results, (a, b) -> compareByTextLength(a, b));
            return results;
        }

    }

    /**
     * A group of words built from a private copy of a word list. advance collects mutually
     * compatible words into current until it holds size distinct entries.
     */
    public static class SplitPiece {

        ArrayList<String> words,  current;

        int size;

        /**
         * Copies words entry by entry so that advance never changes the caller's list.
         */
        public SplitPiece(ArrayList<String> words, int size) {
            this.words = new ArrayList<String>();
            current = new ArrayList<String>();
            this.size = size;
            for (int v = 0; v < words.size(); v++) {
                this.words.add(words.get(v));
            }
        
        }

        /**
         * Adds each compatible word in list order. When one pushes the distinct count above size,
         * that word is taken back and true is returned. Example with size 2 and compatible w1, w2,
         * w3: after w3 the count is 3 > 2, so current ends as [w1, w2] and the result is true. If
         * the list runs out first, false is returned and current keeps what it collected.
         */
        public boolean advance() {
            for (int v = 0; v < words.size(); v++) {
                if (isCompatible(words.get(v))) {
                    current.add(words.get(v));
                    if (size < WordFilter.create(current).getDistinct().size()) {
                        current.remove(current.size() - 1);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * The new piece gets its own copy of words through the constructor and a fresh list for
         * current, so changing either list leaves this piece alone.
         */
        public SplitPiece copy() {
            SplitPiece piece = new SplitPiece(words, size);
            ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < current.size(); i++) {
                list.add(current.get(i));
            }
            piece.setCurrent(list);
            return piece;
        }

        /**
         * Counts the distinct words in current, the same measure advance compares with size.
         */
        public int length2() {
            return WordFilter.create(current).getDistinct().size();
        }

        /**
         * Joins current back into one delimited text through CsvListFactory; finish sorts and
         * compares pieces by this text.
         */
        public String text() {
            return CsvListFactory.fromItems(current).getText();
        }

        public ArrayList<String> getWords() {
            return words;
        }

        public ArrayList<String> getCurrent() {
            return current;
        }

        /**
         * An empty group accepts any word; otherwise the word is rejected if countCommon with any
         * chosen word is above zero.
         */
        public boolean isCompatible(String word) {
            if (current.size() == 0)
                return true;
            for (int v = 0; v < current.size(); v++) {
                if (Words.of(current.get(v)).countCommon(word) > 0)
                    return false;
            }
            return true;
        }

        /**
         * Stores the given list itself, not a copy as the constructor makes.
         */
        public void setWords(ArrayList<String> words) {
            this.words = words;
        }

        /**
         * Keeps the given list as current; copy relies on this to install its copied list.
         */
        public void setCurrent(ArrayList<String> current) {
            this.current = current;
        }

    }

}
