package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * Letters and text of a list of words. The list given to create is kept, not copied, so
 * removeAll changes the caller's list.
 */
public class WordFilter {

    private WordFilter() {}

    public static WordSet create(ArrayList<String> words) {
        return new WordSet(words);
    }

    public static class WordSet {
        private ArrayList<String> words;

        private WordSet(ArrayList<String> words) {
            this.words = words;
        }

        /**
         * Every letter of every word, in order, e.g. [ab, c] gives a, b, c.
         */
        public ArrayList<String> chars() {
            ArrayList<String> letters = new ArrayList<>();
            for (int i = 0; i < words.size(); i++) {
                letters.addAll(Words.of(words.get(i)).chars());
            }
            return letters;
        }

        /**
         * The letters without repeats, in the order they first appear.
         */
        public ArrayList<String> getDistinct() {
            ArrayList<String> distinct = new ArrayList<>();
            ArrayList<String> letters = chars();
            for (int i = 0; i < letters.size(); i++) {
                if (!distinct.contains(letters.get(i))) {
                    distinct.add(letters.get(i));
                }
            }
            return distinct;
        }

        /**
         * The words joined with commas.
         */
        public String toText() {
            return CsvListFactory.fromItems(words).getText();
        }

        /**
         * Takes every word of others out of the list.
         */
        public ArrayList<String> removeAll(ArrayList<String> others) {
            words.removeAll(others);
            return words;
        }
    }
}
