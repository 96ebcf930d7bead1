/*
 * Maps a single Hangul compatibility jamo, together with its slot in a syllable (initial, medial
 * or final), to a short list of other jamo from the same slot. Callers use the static getVariants,
 * which lazily creates one shared Hangul2 so it can build the inner JamoVariants, and then call
 * variantsForPosition. That method dispatches on the stored position to one of three lookup
 * chains. The initial and medial chains give a fixed two-element list for each known jamo and null
 * for anything else, while the final chain falls back to two randomly chosen basic consonants. The
 * three public tables fix the index numbering that every lookup relies on.
 */
package com.lib.with.ctil;

import com.lib.with.util.ListBuilders;
import com.lib.with.util.RandomUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class Hangul2 {
    /**
     * Lower bound of the Unicode precomposed Hangul syllable block; with HANGUL_LAST it spans
     * 0xD7A3 - 0xAC00 + 1 = 11172 code points, which is 19 initials × 21 medials × 28 final slots
     * (27 finals plus none).
     */
    public static final char HANGUL_FIRST = 0xAC00;
    public static final char HANGUL_LAST = 0xD7A3;
    /**
     * Compatibility jamo from the U+3131 block rather than conjoining jamo, in the Unicode
     * composition order of initial consonants, so the 19 indices line up with the standard initial
     * index. The variant lookups refer to entries only by index, so reordering or inserting here
     * changes every initial mapping at once.
     */
    public static final char[] INITIAL_JAMO = new char[]{
            0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143
            , 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E
    }; // 'ㄱ','ㄲ','ㄴ','ㄷ','ㄸ','ㄹ','ㅁ','ㅂ','ㅃ','ㅅ','ㅆ','ㅇ','ㅈ','ㅉ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ'
    /**
     * The 21 vowels in standard medial order; medialVariants addresses them only by index 0 to 20,
     * so this order must stay fixed.
     */
    public static final char[] MEDIAL_JAMO = new char[]{
            0x314F, 0x3150, 0x3151, 0x3152, 0x3153, 0x3154, 0x3155, 0x3156, 0x3157, 0X3158, 0x3159
            , 0x315A, 0x315B, 0x315C, 0x315D, 0x315E, 0x315F, 0x3160, 0x3161, 0x3162, 0x3163
    }; // 'ㅏ','ㅐ','ㅑ','ㅒ','ㅓ','ㅔ','ㅕ','ㅖ','ㅗ','ㅘ','ㅙ','ㅚ','ㅛ','ㅜ','ㅝ','ㅞ','ㅟ','ㅠ','ㅡ','ㅢ','ㅣ'
    /**
     * The 27 possible finals in standard order, which includes compound clusters and skips
     * consonants that cannot close a syllable, so the same letter has a different index than in
     * INITIAL_JAMO: ㅁ is index 6 there but 15 here. In the standard composition formula the final
     * index is one more than the position here, because index 0 there means no final.
     */
    public static final char[] FINAL_JAMO = new char[]{
            0x3131, 0x3132, 0x3133, 0x3134, 0x3135, 0x3136, 0x3137, 0x3139, 0x313A, 0x313B, 0x313C, 0x313D
            , 0x313E, 0x313F, 0x3140, 0x3141, 0x3142, 0x3144, 0x3145, 0x3146, 0x3147, 0x3148, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E
    }; // 'ㄱ','ㄲ','ㄳ','ㄴ','ㄵ','ㄶ','ㄷ','ㄹ','ㄺ','ㄻ','ㄼ','ㄽ','ㄾ','ㄿ','ㅀ','ㅁ','ㅂ','ㅄ','ㅅ','ㅆ','ㅇ','ㅈ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ'

    /**
     * Holds one jamo and its slot. It is a non-static inner class, so each instance needs an
     * enclosing Hangul2, which is why creation goes through the shared instance in getVariants.
     */
    public class JamoVariants {
        /**
         * Selects the lookup chain in variantsForPosition; any value other than 0, 1 or 2 makes
         * that method return null.
         */
        int position = 0; // 0 = initial, 1 = medial, 2 = final;
        /**
         * Compared against one-character strings made from the table entries, so only a single
         * compatibility jamo can select a fixed mapping.
         */
        String jamo;

        private JamoVariants(int position, String jamo) {
            this.position = position;
            this.jamo = jamo;
        }

        /**
         * Tests the stored jamo against each of the 19 initial consonants in turn and returns at
         * the first match; the keys are distinct, so branch order does not affect the result. Each
         * branch builds a fresh two-element list by table index, and the mappings are not
         * symmetric: ㅁ (index 6) gives ㅂ, ㅍ while ㅍ (index 17) gives ㅁ, ㅂ. Input that is none of
         * the 19 falls through to null, so callers must handle a null list.
         */
        private ArrayList<String> initialVariants() {
            ListBuilders.StringListBuilder builder;
            // Every key and result is written as INITIAL_JAMO[i] + "", which turns the char into a
            // one-character String for StringMatcher and the list builder; the list keeps the
            // order in which entries are passed to add.
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[0] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[15]+"", Hangul2.INITIAL_JAMO[1]+""); //'ㄱ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[15] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[0]+"", Hangul2.INITIAL_JAMO[1]+""); //'ㅋ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[1] + "")) { // ㄲ
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[0]+"", Hangul2.INITIAL_JAMO[15]+""); //'ㄱ','ㅋ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[3] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[16]+"", Hangul2.INITIAL_JAMO[4]+""); //'ㅌ','ㄸ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[16] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[3]+"", Hangul2.INITIAL_JAMO[4]+""); //'ㄷ','ㄸ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[4] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[3]+"", Hangul2.INITIAL_JAMO[16]+""); //'ㄷ','ㅌ'
                return builder.build();
            }
            // Trace for ㄴ: INITIAL_JAMO[2] is 0x3134, which equals the jamo, so the list is built
            // from indices 3 and 5 and returned in that order.
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[2] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[3]+"", Hangul2.INITIAL_JAMO[5]+""); //'ㄷ','ㄹ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[5] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[2]+"", Hangul2.INITIAL_JAMO[3]+""); //'ㄴ','ㄷ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[6] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[7]+"", Hangul2.INITIAL_JAMO[17]+""); //'ㅂ','ㅍ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[17] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[6]+"", Hangul2.INITIAL_JAMO[7]+""); //'ㅁ','ㅂ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[7] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[6]+"", Hangul2.INITIAL_JAMO[8]+""); //'ㅁ','ㅃ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[8] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[7]+"", Hangul2.INITIAL_JAMO[6]+""); //'ㅂ','ㅁ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[9] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[12]+"", Hangul2.INITIAL_JAMO[10]+""); //'ㅈ','ㅆ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[10] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[9]+"", Hangul2.INITIAL_JAMO[12]+""); //'ㅅ','ㅈ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[12] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[14]+"", Hangul2.INITIAL_JAMO[13]+""); //'ㅊ','ㅉ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[13] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[12]+"", Hangul2.INITIAL_JAMO[9]+""); //'ㅈ','ㅅ'
                return builder.build();
            }
            // ㅉ (index 13) and ㅊ (index 14) produce the same pair, so two different inputs can
            // yield equal lists.
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[14] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[12]+"", Hangul2.INITIAL_JAMO[9]+""); //'ㅈ','ㅅ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[11] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[18]+"", Hangul2.INITIAL_JAMO[6]+""); //'ㅎ','ㅁ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.INITIAL_JAMO[18] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.INITIAL_JAMO[11]+"", Hangul2.INITIAL_JAMO[6]+""); //'ㅇ','ㅁ'
                return builder.build();
            }
            // Reached only when the jamo equals none of the 19 initials, for instance a vowel or a
            // whole syllable such as 가.
            return null;
        }

        /**
         * Same first-match pattern as the initial chain, over all 21 medial vowels, keyed and
         * answered by MEDIAL_JAMO index, with null for anything else. Several vowels share an
         * answer: indices 1 and 2 both give indices 0 and 20, and indices 5 and 6 both give
         * indices 4 and 20.
         */
        private ArrayList<String> medialVariants() {
            ListBuilders.StringListBuilder builder;
            if (StringMatcher.matchStrings(jamo,Hangul2.MEDIAL_JAMO[0] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[20]+"", Hangul2.MEDIAL_JAMO[4]+""); //'ㅣ','ㅓ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[1] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[0]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅏ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[2] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[0]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅏ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[3] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[1]+"", Hangul2.MEDIAL_JAMO[2]+""); //'ㅐ','ㅑ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[4] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[20]+"", Hangul2.MEDIAL_JAMO[0]+""); //'ㅣ','ㅏ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[5] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[4]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅓ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[6] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[4]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅓ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[7] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[5]+"", Hangul2.MEDIAL_JAMO[6]+""); //'ㅔ','ㅕ'
                return builder.build();
            }
            // Trace for ㅗ: the stored jamo equals MEDIAL_JAMO[8] (0x3157), so the result is built
            // from indices 18 and 13.
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[8] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[18]+"", Hangul2.MEDIAL_JAMO[13]+""); //'ㅡ','ㅜ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[9] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[8]+"", Hangul2.MEDIAL_JAMO[11]+""); //'ㅗ','ㅚ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[10] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[9]+"", Hangul2.MEDIAL_JAMO[11]+""); //'ㅘ','ㅚ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[11] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[8]+"", Hangul2.MEDIAL_JAMO[9]+""); //'ㅗ','ㅘ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[12] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[8]+"", Hangul2.MEDIAL_JAMO[17]+""); //'ㅗ','ㅠ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[13] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[17]+"", Hangul2.MEDIAL_JAMO[18]+""); //'ㅠ','ㅡ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[14] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[13]+"", Hangul2.MEDIAL_JAMO[4]+""); //'ㅜ','ㅓ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[15] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[14]+"", Hangul2.MEDIAL_JAMO[16]+""); //'ㅝ','ㅟ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[16] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[18]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅡ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[17] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[13]+"", Hangul2.MEDIAL_JAMO[18]+""); //'ㅜ','ㅡ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[18] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[19]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅢ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[19] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[18]+"", Hangul2.MEDIAL_JAMO[20]+""); //'ㅡ','ㅣ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.MEDIAL_JAMO[20] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.MEDIAL_JAMO[18]+"", Hangul2.MEDIAL_JAMO[4]+""); //'ㅡ','ㅓ'
                return builder.build();
            }
            // Only input outside the 21 vowels gets here; unlike the final chain, there is no
            // random fallback.
            return null;
        }

        /**
         * Walks all 27 FINAL_JAMO entries with the same first-match pattern, keyed and answered by
         * final-table indices. Unlike the other two chains, unmatched input gets a randomly built
         * pair instead of null. As a result, two calls for the same unmatched jamo can return
         * different lists.
         */
        private ArrayList<String> finalVariants() {
            ListBuilders.StringListBuilder builder;
            // FINAL_JAMO[0] is ㄱ, so a final ㄱ is answered with indices 15 and 1 of the same
            // table, which differs from the initial-table answer for ㄱ.
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[0] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[15]+"", Hangul2.FINAL_JAMO[1]+""); //'ㅁ','ㄲ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[1] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[0]+"", Hangul2.FINAL_JAMO[2]+""); //'ㄱ','ㄳ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[2] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[1]+"", Hangul2.FINAL_JAMO[0]+""); //'ㄲ','ㄱ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[3] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[6]+"", Hangul2.FINAL_JAMO[7]+""); //'ㄷ','ㄹ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[4] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[3]+"", Hangul2.FINAL_JAMO[5]+""); //'ㄴ','ㄶ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[5] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[3]+"", Hangul2.FINAL_JAMO[4]+""); //'ㄴ','ㄵ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[6] + "")) {
                // In the final table, index 7 is ㄹ and index 24 is ㅌ.
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[24]+""); //'ㄹ','ㅌ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[7] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[3]+"", Hangul2.FINAL_JAMO[6]+""); //'ㄴ','ㄷ'
                return builder.build();
            }
            // Indices 8 to 14 are the ㄹ clusters. Each maps to plain ㄹ (index 7) plus the cluster
            // two places further on, wrapping inside that range: 8→10, 12→14, 13→8, 14→9.
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[8] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[10]+""); //'ㄹ','ㄼ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[9] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[11]+""); //'ㄹ','ㄽ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[10] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[12]+""); //'ㄹ','ㄾ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[11] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[13]+""); //'ㄹ','ㄿ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[12] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[14]+""); //'ㄹ','ㅀ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[13] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[8]+""); //'ㄹ','ㄺ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[14] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[7]+"", Hangul2.FINAL_JAMO[9]+""); //'ㄹ','ㄻ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[15] + "")) {
                // FINAL_JAMO[15] is 0x3141, the same code point as INITIAL_JAMO[6], so the two
                // tables share characters but not indices.
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[16]+"", Hangul2.FINAL_JAMO[25]+""); //'ㅂ','ㅍ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[16] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[15]+"", Hangul2.FINAL_JAMO[20]+""); //'ㅁ','ㅇ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[17] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[16]+"", Hangul2.FINAL_JAMO[15]+""); //'ㅂ','ㅁ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[18] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[21]+"", Hangul2.FINAL_JAMO[19]+""); //'ㅈ','ㅆ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[19] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[18]+"", Hangul2.FINAL_JAMO[21]+""); //'ㅅ','ㅈ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[20] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[15]+"", Hangul2.FINAL_JAMO[26]+""); //'ㅁ','ㅎ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[21] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[18]+"", Hangul2.FINAL_JAMO[22]+""); //'ㅅ','ㅊ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[22] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[18]+"", Hangul2.FINAL_JAMO[21]+""); //'ㅅ','ㅈ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[23] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[0]+"", Hangul2.FINAL_JAMO[1]+""); //'ㄱ','ㄲ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[24] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[6]+"", Hangul2.FINAL_JAMO[15]+""); //'ㄷ','ㅁ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[25] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[15]+"", Hangul2.FINAL_JAMO[16]+""); //'ㅁ','ㅂ'
                return builder.build();
            }
            if (StringMatcher.matchStrings(jamo, Hangul2.FINAL_JAMO[26] + "")) {
                builder = ListBuilders.stringBuilder().add(Hangul2.FINAL_JAMO[20]+"", Hangul2.FINAL_JAMO[15]+""); //'ㅇ','ㅁ'
                return builder.build();
            }
            // Fallback pool of nine basic consonants, used only when the jamo matched none of the
            // 27 finals; its length matches the bound 9 passed to randomIndices.
            char[] finalBasis = new char[] {0x3131, 0x3134, 0x3137, 0x3139, 0x3141, 0x3142, 0x3145, 0x3147, 0x3148};
            // 'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ', 'ㅈ'
            ArrayList<Integer> finalIndices = RandomUtil.getInstance().randomIndices(9, 2);
            // The first two indices from RandomUtil select the two entries; each must be below 9,
            // or the array access throws ArrayIndexOutOfBoundsException.
            builder = ListBuilders.stringBuilder().add(finalBasis[finalIndices.get(0)]+"", finalBasis[finalIndices.get(1)]+"");
            return builder.build();
        }

        /**
         * Dispatches on position, so the same jamo gives different lists per slot: (0, ㄱ) gives
         * [ㅋ, ㄲ] while (2, ㄱ) gives [ㅁ, ㄲ]. Any other position returns null without looking at the
         * jamo.
         */
        public ArrayList<String> variantsForPosition() {
            if (position == 0) return initialVariants();
            if (position == 1) return medialVariants();
            if (position == 2) return finalVariants();
            return null;
        }
    }

    /**
     * Created on the first getVariants call and then reused; it holds no state and serves only as
     * the enclosing object that JamoVariants instances require.
     */
    private static Hangul2 instance;

    /**
     * Private, so outside code cannot create a Hangul2; getVariants is the way in.
     */
    private Hangul2() {

    }

    /**
     * Instance method so that the new JamoVariants gets this Hangul2 as its enclosing object; each
     * call returns a new object.
     */
    private JamoVariants newVariants (int position, String jamo) {
        return new JamoVariants(position,jamo);
    }

    /**
     * Creates the shared instance on first use, then returns a new JamoVariants for the pair.
     * Nothing is validated here: a bad position shows up later as null from variantsForPosition,
     * and an unknown final jamo as a random pair.
     */
    public static JamoVariants getVariants (int position, String jamo) {
        if (instance == null) instance = new Hangul2();
        return instance.newVariants(position, jamo);
    }
}
