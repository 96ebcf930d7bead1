/*
 * Holds fixed groupings of Hangul jamo as public arrays and hands out a shifter for a single jamo.
 * The shifter maps five plain consonants to their doubled forms and six vowels to their y-forms
 * with shiftUp, and shiftDown maps them back. Other jamo pass through unchanged. The shifter
 * hard-codes its own pairs and does not read the arrays.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringMatcher;

public class JamoTables2 {

    private JamoTables2() {
    }

    /**
     * Lazily created and reused, because JamoShifter is an inner class and each shifter needs an
     * enclosing JamoTables2 object.
     */
    private static JamoTables2 instance;
    private JamoShifter newShifter(String jamo) {
        return new JamoShifter(jamo);
    }
    public static JamoShifter getShifter(String jamo) {
        if (instance == null) {
            instance = new JamoTables2();
        }
        return instance.newShifter(jamo);
    }
    /**
     * Lines up by index with doubledConsonants, which holds the shiftUp result for each of these
     * consonants.
     */
    public static final String[] doublingConsonants = new String[]{
            "ㅂ", "ㅈ", "ㄷ", "ㄱ", "ㅅ"
    };
    public static final String[] yVowelsA = new String[]{
            "ㅛ", "ㅕ", "ㅑ", "ㅐ", "ㅔ"
    };
    public static final String[] plainConsonants = new String[]{
            "ㅁ", "ㄴ", "ㅇ", "ㄹ", "ㅎ"
    };
    public static final String[] basicVowels = new String[]{
            "ㅗ", "ㅓ", "ㅏ", "ㅣ"
    };
    public static final String[] aspiratedConsonants = new String[]{
            "ㅋ", "ㅌ", "ㅊ", "ㅍ"
    };
    public static final String[] flatVowels = new String[]{
            "ㅠ", "ㅜ", "ㅡ"
    };
    public static final String[] doubledConsonants = new String[]{
            "ㅃ", "ㅉ", "ㄸ", "ㄲ", "ㅆ"
    };
    /**
     * Lines up by index with yVowelsA: index 3 pairs ㅐ with ㅒ and index 4 pairs ㅔ with ㅖ. The
     * empty strings at indices 0 to 2 mark positions that have no counterpart.
     */
    public static final String[] doubledVowelsA = new String[]{
            "", "", "", "ㅒ", "ㅖ"
    };
    public static final String[] compoundVowels = new String[]{
            "", "","ㅘ", "ㅙ", "ㅚ"
    };
    public static final String[] compoundVowelsB = new String[]{
            "ㅝ", "ㅞ", "ㅟ", "ㅢ"
    };
    /**
     * Holds the same five doubled consonants as doubledConsonants, but in a different order.
     */
    public static final String[] doubledConsonantsOrdered = new String[]{
            "ㄲ", "ㄸ", "ㅃ", "ㅆ", "ㅉ"
    };
    public static final String[] finalClustersA = new String[]{
            "ㄺ", "ㄻ", "ㄼ", "ㅀ"
    };
    public static final String[] finalClustersB = new String[]{
            "ㅄ", "ㄳ", "ㄵ"
    };

    /**
     * Has 36 entries, and none of them is a result of shiftUp: the doubled consonants and the
     * y-vowels ㅛ, ㅕ, ㅑ, ㅒ, ㅖ and ㅠ are absent.
     */
    public static final String[] allJamo = new String[]{
        "ㅂ", "ㅈ", "ㄷ", "ㄱ", "ㅅ", "ㅁ", "ㄴ", "ㅇ", "ㄹ", "ㅎ",
        "ㅋ", "ㅌ", "ㅊ", "ㅍ",
        "ㅐ", "ㅔ", "ㅗ", "ㅓ", "ㅏ", "ㅣ",
        "ㅜ", "ㅡ",
        "ㅘ", "ㅙ", "ㅚ", "ㅝ", "ㅞ", "ㅟ", "ㅢ",
        "ㄺ", "ㄻ", "ㄼ", "ㅀ", "ㅄ", "ㄳ", "ㄵ"
    };
    /**
     * The first five entries here line up by index with the first five of shiftableDownA as
     * shiftUp pairs.
     */
    public static final String[] shiftableUpA = new String[] {
            "ㅂ", "ㅈ", "ㄷ", "ㄱ", "ㅅ",
            "ㅐ", "ㅔ", "ㅗ", "ㅓ", "ㅏ", "ㅜ"
    };
    public static final String[] shiftableDownA = new String[] {
            "ㅃ", "ㅉ", "ㄸ", "ㄲ", "ㅆ",
            "ㅛ", "ㅕ", "ㅑ", "ㅒ", "ㅖ", "ㅠ"
    };


    /**
     * Holds the single jamo given at creation; both methods read it and never change it.
     */
    public class JamoShifter {
        String jamo;
        private JamoShifter(String j) {
            jamo = j;
        }
        /**
         * Checks eleven fixed forms in order and returns the pair of the first match, such as ㄱ to
         * ㄲ or ㅏ to ㅑ. Anything else comes back unchanged, including forms that are already
         * shifted.
         */
        public String shiftUp() {
            if (StringMatcher.matchStrings(jamo, "ㅂ")) { return "ㅃ"; }
            if (StringMatcher.matchStrings(jamo, "ㅈ")) { return "ㅉ"; }
            if (StringMatcher.matchStrings(jamo, "ㄷ")) { return "ㄸ"; }
            if (StringMatcher.matchStrings(jamo, "ㄱ")) { return "ㄲ"; }
            if (StringMatcher.matchStrings(jamo, "ㅅ")) { return "ㅆ"; }
            if (StringMatcher.matchStrings(jamo, "ㅗ")) { return "ㅛ"; }
            if (StringMatcher.matchStrings(jamo, "ㅓ")) { return "ㅕ"; }
            if (StringMatcher.matchStrings(jamo, "ㅏ")) { return "ㅑ"; }
            if (StringMatcher.matchStrings(jamo, "ㅐ")) { return "ㅒ"; }
            if (StringMatcher.matchStrings(jamo, "ㅔ")) { return "ㅖ"; }
            if (StringMatcher.matchStrings(jamo, "ㅜ")) { return "ㅠ"; }
            return jamo;
        }
        /**
         * Reverses the same eleven pairs. So shiftDown(shiftUp(x)) returns x for the eleven plain
         * forms and for any jamo that appears in neither list.
         */
        public String shiftDown() {
            if (StringMatcher.matchStrings(jamo, "ㅃ")) { return "ㅂ"; }
            if (StringMatcher.matchStrings(jamo, "ㅉ")) { return "ㅈ"; }
            if (StringMatcher.matchStrings(jamo, "ㄸ")) { return "ㄷ"; }
            if (StringMatcher.matchStrings(jamo, "ㄲ")) { return "ㄱ"; }
            if (StringMatcher.matchStrings(jamo, "ㅆ")) { return "ㅅ"; }
            if (StringMatcher.matchStrings(jamo, "ㅛ")) { return "ㅗ"; }
            if (StringMatcher.matchStrings(jamo, "ㅕ")) { return "ㅓ"; }
            if (StringMatcher.matchStrings(jamo, "ㅑ")) { return "ㅏ"; }
            if (StringMatcher.matchStrings(jamo, "ㅒ")) { return "ㅐ"; }
            if (StringMatcher.matchStrings(jamo, "ㅖ")) { return "ㅔ"; }
            if (StringMatcher.matchStrings(jamo, "ㅠ")) { return "ㅜ"; }
            return jamo;
        }
    }
}
