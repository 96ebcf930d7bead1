/*
 * Builds a list of letters around a partial word. The tokenizer starts with the word's own
 * letters. It then walks WordBank entries at levels 0, 1 and 2 in turn, adding new letters from
 * the values that follow the partial word inside an entry's comma-separated description. Once the
 * list reaches maxSize it is shuffled and returned; if no level gets it there, WordBank.padWords
 * completes it.
 */
package com.lib.kor.word;

import com.lib.with.ctil.DelimitedList;
import com.lib.with.ctil.Words;
import com.lib.with.util.ListUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class WordTokens {

    private static WordTokens instance;

    private WordTokens() {
    }

    private Tokenizer create(String partialWord) {
        return new Tokenizer(partialWord);
    }

    public static Tokenizer get(String partialWord) {
        if (instance == null) {
            instance = new WordTokens();
        }
        return instance.create(partialWord);
    }

/**
 * Class WordTokens.Tokenizer
 */
    public class Tokenizer {

        /**
         * Starts as the letters of the partial word; later letters are added only if they are not
         * already present.
         */
        ArrayList<String> words;

        String text;

        private Tokenizer(String partial) {
            text = partial;
            words = Words.of(partial).chars();
        }

        /**
         * Adds each letter of text not yet in words and returns true the moment the size equals
         * maxSize. Because the test is equality, a list already above maxSize never reports true.
         */
        private boolean fillWords(String text, int maxSize) {
            for (int v = 0; v < text.length(); v++) {
                String w = Words.of(text).letterAt(v);
                if (!contains(w)) {
                    words.add(w);
                    if (words.size() == maxSize)
                        return true;
                }
            }
            return false;
        }

        private boolean contains(String word) {
            if (StringMatcher.listContains(words, word)) {
                return true;
            }
            return false;
        }

        /**
         * Each description is joined to itself so that, after the value matching text, the values
         * before it are also visited. For "a,b,c" with text "b" the list is a,b,c,a,b,c, and c, a,
         * b, c are fed to fillWords in that order. Entries with no matching value add nothing.
         */
        private boolean hasMatch(int maxSize, int level) {
            ArrayList<WordBank.WordEntry> entries = WordBank.getInstance().forLevel(level).getEntries();
            for (int v = 0; v < entries.size(); v++) {
                boolean match = false;
                ArrayList<String> res = DelimitedList.parse(entries.get(v).getDescription() + "," + entries.get(v).getDescription()).getValues();
                for (int k = 0; k < res.size(); k++) {
                    if (match) {
                        if (fillWords(res.get(k), maxSize)) {
                            return true;
                        }
                        continue;
                    } else {
                        match = StringMatcher.matchStrings(res.get(k), text);
                    }
                }
            }
            return false;
        }

        /**
         * Levels 0, 1 and 2 are tried in order. Letters added by a failed level stay in the list
         * for the next one, and WordBank.padWords receives that accumulated list.
         */
        public ArrayList<String> findWords(int maxSize) {
            if (hasMatch(maxSize, 0)) {
                // The partial word's letters sit first in the list, so shuffling mixes them with
                // the added ones.
                return ListUtil.shuffle(words).list();
            }
            if (hasMatch(maxSize, 1)) {
                return ListUtil.shuffle(words).list();
            }
            if (hasMatch(maxSize, 2)) {
                return ListUtil.shuffle(words).list();
            }
            return WordBank.getInstance().padWords(words, maxSize);
        }

    }

}
