/*
 * Makes random Hangul words by joining syllables. Each syllable is composed by Hangul.ofParts from
 * a random initial consonant and vowel, with no final consonant. Some variants reject words that
 * contain listed strings: one regenerates until none match, and another makes two checking passes.
 * It also lists every syllable the consonant, vowel and final tables can form, and picks random
 * entries from a fixed syllable pool. The builders come from one lazily created factory object.
 */
package com.lib.with.ctil;

import com.lib.with.util.Logger;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class SyllableFactory {



    private SyllableFactory() {
    }

    /**
     * Lazily created and shared by every builder, because SyllableBuilder is an inner class that
     * needs an enclosing object.
     */
    private static SyllableFactory instance;
    private SyllableBuilder newBuilder() {
        return new SyllableBuilder();
    }
    public static SyllableBuilder getBuilder() {
        if (instance == null) {
            instance = new SyllableFactory();
        }
        return instance.newBuilder();
    }



    /**
     * Holds the nine initial consonants used by both the random builder and allWords;
     * finalConsonants holds the same nine.
     */
    public static final char[] consonants = {
            'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ'
    };

    public static final char[] vowels = {
            'ㅏ', 'ㅓ', 'ㅗ', 'ㅜ', 'ㅣ'
    };

    public static final char[] finalConsonants = {
            'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ'
    };
    /**
     * A fixed pool used only by randomWord, separate from the consonant and vowel tables.
     */
    public static final String[] syllables = {
            "용", "봉", "영", "통", "의", "분", "만", "교", "명", "권", "심", "각", "골", "박", "법",
            "학", "절", "담", "준", "환", "좌", "녹", "창", "면", "증", "형", "숙", "행", "합",
            "극", "추", "궁", "급", "운", "납", "벽", "별", "벌", "승", "총", "축", "낙", "향",
            "야", "갑", "편", "긴", "침", "접", "견", "항", "능", "십", "업", "윤", "족", "응",
            "측", "월", "균", "억", "활", "척", "둔", "익", "곰", "최", "맹", "융", "덕", "봄",
            "품", "효", "객", "괴", "맥", "율", "습", "답", "쇄",
    };

    public  class SyllableBuilder {

        private SyllableBuilder() {}

        private String randomConsonant() {
            return String.valueOf(consonants[RandomUtil.get().nextInt(consonants.length)]);
        }
        private String randomVowel() {
            return String.valueOf(vowels[RandomUtil.get().nextInt(vowels.length)]);
        }
        /**
         * Passes an empty final, so every random syllable ends in its vowel.
         */
        private String randomSyllable() {
            return Hangul.ofParts(randomConsonant(), randomVowel(), "").getText();
        }
        /**
         * Concatenates length random syllables; a length of 0 or less gives "".
         */
        public String randomString(int length) {
            String word = "";
            for (int i=0; i<length; i++) {
                word += randomSyllable();
            }
            return word;
        }
        // Regenerates until the word contains none of the given strings
        public String randomStringNotIn(int count, ArrayList<String> stringList) {
            // With an empty list, the first word is returned at once. The list must not hold an
            // empty string, since String.contains("") is true for every word and the loop would
            // not end. It also never returns if the listed strings cover every possible word.
            String word = randomString(count);
            boolean rejected = true;
            while (rejected) {
                if (stringList.size() == 0) {
                    rejected = false;
                    break;
                }
                // The break on the first hit keeps rejected true; when no entry is found, the last
                // entry leaves it false and the loop ends.
                for (int i=0; i<stringList.size(); i++) {
                    if (word.contains(stringList.get(i))) {
                        rejected = true;
                        break;
                    }
                    else {
                        rejected = false;
                    }
                }
                if (rejected) {
                    word = randomString(count);
                }
            }
            return word;
        }

        /**
         * Same as randomStringNotIn.
         */
        public String generate(int count, ArrayList<String> stringList) { return randomStringNotIn(count, stringList); }

        /**
         * Picks a length between 2 and 7 syllables, with the bounds as RandomUtil.nextIntBetween
         * defines them. Each pass replaces the word whenever it contains the current entry and
         * then checks the new word against the following entries. After the second pass the word
         * is not checked again, so isRejected can test the result.
         */
        public String randomStringAvoidingAll(ArrayList<String> stringList) {
            String word = randomString(RandomUtil.get().nextIntBetween(2, 7));
            for (int i=0; i<stringList.size(); i++) {
                if (word.contains(stringList.get(i))) {
                    word = randomString(RandomUtil.get().nextIntBetween(2,7));
                }
            }
            for (int i=0; i<stringList.size(); i++) {
                if (word.contains(stringList.get(i))) {
                    word = randomString(RandomUtil.get().nextIntBetween(2,7));
                }
            }
            return word;
        }
        public String randomWord() {
            return syllables[RandomUtil.get().nextInt(syllables.length)];
        }

        /**
         * Forms 9 × 5 × 10 = 450 words. The order is consonant, then vowel, then the nine finals ㄱ
         * to ㅈ, followed by the form with no final.
         */
        public ArrayList<String> allWords() {
            ArrayList<String> wordlist = new ArrayList<String>();
            for (int i=0; i < consonants.length; i++) {
                for (int j=0; j< vowels.length; j++) {
                    // the extra last index stands for "no final consonant"
                    for (int k=0; k < finalConsonants.length + 1; k++) {
                        String finalConsonant = "";
                        if (k != finalConsonants.length) {
                            finalConsonant = String.valueOf(finalConsonants[k]);
                        }
                        String word = Hangul.ofParts(String.valueOf(consonants[i]), String.valueOf(vowels[j]), finalConsonant).getText();
                        wordlist.add(word);
                        Logger.error(word);
                    }
                }
            }
            return wordlist;
        }

        /**
         * An empty word is always rejected. Empty entries in banned are skipped, so here an empty
         * string bans nothing, unlike in randomStringNotIn.
         */
        public boolean isRejected(String word, ArrayList<String> banned) {
            if (StringChecks.isEmpty(word)) {return true; }
            for (int i=0; i<banned.size(); i++) {
                if (StringChecks.isNotEmpty(banned.get(i))) {
                    if (word.contains(banned.get(i))) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
