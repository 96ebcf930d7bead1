/*
 * Wraps a list of strings and builds every ordered concatenation of two or three of its words,
 * logging each result and the total. The list is shared with the caller rather than copied, and
 * add appends to it. Builders come from one lazily created factory object.
 */
package com.lib.with.ctil;

import com.lib.with.util.Logger;

import java.util.ArrayList;

public class WordListFactory {

    private WordListFactory() {
    }

    /**
     * Lazily created and reused, because WordList is an inner class that needs an enclosing
     * factory object.
     */
    private static WordListFactory instance;
    private WordList newBuilder(ArrayList<String> list) {
        return new WordList(list);
    }
    public static WordList getBuilder(ArrayList<String> list) {
        if (instance == null) {
            instance = new WordListFactory();
        }
        return instance.newBuilder(list);
    }

    public class WordList {
        private ArrayList<String> words;

        /**
         * Keeps the caller's list itself, so add also changes that list; null gives a new empty
         * list.
         */
        private WordList(ArrayList<String> list) {
            if (list == null) {
                words = new ArrayList<>();
            }
            else {
                words = list;
            }
        }
        public WordList add(String word) {
            words.add(word);
            return this;
        }
        /**
         * Logs each word with the given min and max values, then returns the held list itself
         * rather than a copy.
         */
        public ArrayList<String> getWordList(int minchars, int maxchars) {
            for (int i = 0; i< words.size(); i++) {
                Logger.error("\t" + minchars + "\t" + maxchars + "\t" + words.get(i) + "\t");
            }
            Logger.info("getWord1List", words.size());
            return words;
        }
        /**
         * Builds every ordered pair, including each word with itself, so n words give n² results;
         * ["a","b"] gives aa, ab, ba, bb, with the outer loop setting the first word.
         */
        public ArrayList<String> buildPairs(int minchars, int maxchars) {
            ArrayList<String> wordList = new ArrayList<>();
            int count = 0;
            for (int i = 0; i< words.size(); i++) {
                for (int j = 0; j < words.size(); j++) {
                    String word = words.get(i) + words.get(j);
                    wordList.add(word);
                    count++;
                    Logger.error("\t" + minchars + "\t" + maxchars + "\t" + words.get(i) + words.get(j) + "\t");
                }
            }
            Logger.info("getWord2List", count);
            return wordList;
        }
        /**
         * Builds every ordered triple, so n words give n³ strings; 10 words give 1000, and each
         * one is also logged.
         */
        public ArrayList<String> buildTriples(int minchars, int maxchars) {
            ArrayList<String> word3List = new ArrayList<>();
            int count = 0;
            for (int i = 0; i< words.size(); i++) {
                for (int j = 0; j < words.size(); j++) {
                    for (int k = 0; k < words.size(); k++) {
                        String word = words.get(i) + words.get(j) + words.get(k);
                        word3List.add(word);
                        count++;
                        Logger.error("\t" + minchars + "\t" + maxchars + "\t" + words.get(i) + words.get(j) + words.get(k) + "\t");
                    }
                }
            }
            Logger.info("word3List", count);
            return word3List;
        }
    }
}
