package com.lib.with.ctil;

/**
 * Splits a word into its syllables and their jamo, as the word dictionary stores them.
 */
public class WordSplitter {

    private WordSplitter() {}

    public static SplitResult split(String word) {
        return new SplitResult(word);
    }

    /**
     * The first and last syllable, the syllable count, and the initials, medials and finals of
     * the syllables joined in order, e.g. "한국" gives 한, 국, 2, "ㅎㄱ", "ㅏㅜ", "ㄴㄱ". Null or empty
     * text gives empty parts and length 0.
     */
    public static class SplitResult {
        private String syllStart = "";
        private String syllEnd = "";
        private int length;
        private String spellChos = "";
        private String spellMids = "";
        private String spellLasts = "";

        private SplitResult(String word) {
            if (word == null || word.trim().length() == 0) {
                return;
            }
            String text = word.trim();
            length = text.length();
            syllStart = text.substring(0, 1);
            syllEnd = text.substring(length - 1);
            for (int i = 0; i < length; i++) {
                Hangul.Syllable syllable = Hangul.of(text.substring(i, i + 1));
                spellChos += syllable.initialText();
                spellMids += syllable.medialText();
                spellLasts += syllable.finalJamoText();
            }
        }

        public String getSyllStart() {
            return syllStart;
        }

        public String getSyllEnd() {
            return syllEnd;
        }

        public int getLength() {
            return length;
        }

        public String getSpellChos() {
            return spellChos;
        }

        public String getSpellMids() {
            return spellMids;
        }

        public String getSpellLasts() {
            return spellLasts;
        }
    }
}
