/*
 * Splits precomposed Hangul syllables into their parts and builds them from parts, using the
 * arithmetic of the Unicode syllable block over the 19-entry initials, 21-entry vowels and
 * 27-entry finals tables. Hangul.of wraps a string and Hangul.ofParts composes one from separate
 * jamo; both return a Syllable. Syllable is an inner class that needs the shared Hangul instance
 * created on first use. A Syllable reads its initial, medial and final from the first character of
 * its text, shifts the initial for the initial-sound rule by moving that character in steps of
 * 588, and tests whole-text equality against the tables. decompose packs the three parts into a
 * SyllableParts, which also carries three flags set by callers.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;

public class Hangul {
    /**
     * The inclusive range holds 19 × 21 × 28 = 11172 precomposed syllables; isHangulChar accepts
     * exactly this range.
     */
    public static final char hangulFirst = 0xAC00;
    public static final char hangulLast = 0xD7A3;


    /**
     * Order matters: the offset of a syllable from hangulFirst divided by 588 (21 × 28) indexes
     * this table, and ofParts turns a jamo into its position here.
     */
    public static final char[] initials
            = {0x3131,0x3132,0x3134,0x3137,0x3138,
            0x3139,0x3141,0x3142,0x3143,0x3145
            ,0x3146,0x3147,0x3148,0x3149,0x314A
            ,0x314B,0x314C,0x314D,0x314E};
    /**
     * (offset % 588) / 28 indexes this table, so its 21 entries must stay in this order.
     */
    public static final char[]
            vowels={0x314F,0x3150,0x3151,0x3152,0x3153,
            0x3154,0x3155,0x3156,0x3157,0x3158,
            0x3159,0x315A,0x315B,0x315C,0x315D,
            0x315E,0x315F,0x3160,0x3161,0x3162,0x3163};
    /**
     * Holds 27 entries. offset % 28 yields 0 for a syllable with no final and index + 1 otherwise,
     * which is why lookups into this table add or subtract one.
     */
    public static final char[] finals={0x3131,0x3132,0x3133,0x3134,0x3135,
            0x3136,0x3137,0x3139,0x313A,0x313B,
            0x313C,0x313D,0x313E,0x313F,0x3140
            ,0x3141,0x3142,0x3144,0x3145,0x3146,
            0x3147,0x3148,0x314A,0x314B,0x314C,0x314D,0x314E};

    /**
     * Syllable is a non-static inner class, so each one needs an enclosing Hangul; this instance
     * is created on the first of or ofParts call and reused after that.
     */
    private static Hangul instance;

    private Hangul() {
    }

    private Syllable wrap(String s) {
        return new Syllable(s);
    }

    private Syllable combine(String firstChar, String secondChar, String thirdChar) {
        return new Syllable(firstChar, secondChar, thirdChar);
    }

    public static Syllable of(String s) {
        if (instance == null)
            instance = new Hangul();
        return instance.wrap(s);
    }

    public static Syllable ofParts(String firstChar, String secondChar, String thirdChar) {
        if (instance == null) instance = new Hangul();
        return instance.combine(firstChar, secondChar, thirdChar);
    }

    /**
     * decompose fills the three parts with strings that are empty when a part is absent. The three
     * flags are only set and read by callers; Syllable never touches them.
     */
    public static class SyllableParts {
        String initial, medial, last;
        boolean primaryFlag, secondaryFlag, tertiaryFlag;

        public SyllableParts(String initial, String medial, String last) {
            this.initial = initial;
            this.medial = medial;
            this.last = last;
        }

        public String getInitial() {
            return initial;
        }

        public String getLast() {
            return last;
        }

        public String getMedial() {
            return medial;
        }

        public boolean getPrimaryFlag() {
            return primaryFlag;
        }

        /**
         * The three match methods return StringMatcher.matchStrings applied to the stored part as
         * is.
         */
        public boolean matchesInitial(String s) {
            if (StringMatcher.matchStrings(initial, s))
                return true;
            return false;
        }

        public boolean getTertiaryFlag() {
            return tertiaryFlag;
        }

        public boolean matchesLast(String s) {
            if (StringMatcher.matchStrings(last, s))
                return true;
            return false;
        }

        public boolean getSecondaryFlag() {
            return secondaryFlag;
        }

        public boolean matchesMedial(String s) {
            if (StringMatcher.matchStrings(medial, s))
                return true;
            return false;
        }

        public void setPrimaryFlag(boolean primaryFlag) {
            this.primaryFlag = primaryFlag;
        }

        public void setTertiaryFlag(boolean tertiaryFlag) {
            this.tertiaryFlag = tertiaryFlag;
        }

        public void setSecondaryFlag(boolean secondaryFlag) {
            this.secondaryFlag = secondaryFlag;
        }
    }

    public class Syllable {
        private String text;

        private Syllable(String text) {
            // Trims only when StringChecks.isNotEmpty holds, so null or empty text is kept as
            // given and every reader checks it before calling charAt.
            this.text = StringChecks.isNotEmpty(text) ? text.trim() : text;
        }

        /**
         * Only the first character of each part is used. The text is composed only when initial
         * and vowel, and the final if one is given, are all found in their tables; otherwise text
         * stays null.
         */
        private Syllable(String firstChar, String secondChar, String thirdChar) {
            char first=StringChecks.isNotEmpty(firstChar)?firstChar.charAt(0):0,
                    second=StringChecks.isNotEmpty(secondChar)?secondChar.charAt(0):0,
                    third=StringChecks.isNotEmpty(thirdChar)?thirdChar.charAt(0):0;

            // thirdCode starts at 0 (no final) when no final is given, and at -1 when one is
            // given, so an unknown final blocks composition just like an unknown initial or vowel.
            int firstCode=-1,secondCode=-1,thirdCode=StringChecks.isNotEmpty(thirdChar)?-1:0;

            // A vowel with no initial becomes the text as it stands, and so does an initial with
            // no vowel. When both are empty, the text becomes firstChar as given.
            if(!StringChecks.isNotEmpty(firstChar)&&StringChecks.isNotEmpty(secondChar)){
                text=secondChar; return;
            }
            if(!StringChecks.isNotEmpty(secondChar)){
                text=firstChar; return;
            }

            for(int n=0;n< initials.length;n++){
                if(initials[n]==first)
                    firstCode=n;
            }

            for(int n=0;n<vowels.length;n++){
                if(vowels[n]==second)
                    secondCode=n;
            }

            if(third!=0) {
                for (int n = 0; n < finals.length; n++) {
                    // Adds one because 0 is reserved for a syllable with no final.
                    if (finals[n] == third)
                        thirdCode = n + 1;
                }
            }
            // syllable = 0xAC00 + initial * 588 + medial * 28 + final
            if(firstCode>=0&&secondCode>=0&&thirdCode>=0)
                text=""+(char)(hangulFirst+(firstCode*(21*28)+(secondCode*28)+thirdCode));
        }

        private boolean isHangulChar(char c) {
            if ((hangulFirst <= c) && (hangulLast >= c)) {
                return true;
            }
            return false;
        }

        /**
         * Compares the whole text, not a part of it, against each vowel through
         * StringMatcher.equalsNonEmpty, so a precomposed syllable is not a match.
         */
        public boolean containsVowel(){
            for(int n=0;n<vowels.length;n++)
                if(StringMatcher.equalsNonEmpty(String.valueOf(vowels[n]),text))
                    return true;
            return false;
        }

        /**
         * Only the first character is checked, so text longer than one character can pass here
         * while containsVowel fails for it.
         */
        public boolean isVowel(){
            if(!StringChecks.isNotEmpty(text))
                return false;
            for(int n=0;n<vowels.length;n++)
                if(vowels[n]==text.charAt(0))
                    return true;
            return false;
        }

        public boolean isComplete(){
            // True for a precomposed syllable, because both parts come from its offset. False for
            // a bare jamo: a bare consonant has no medial and a bare vowel has no initial.
            return initial()!=0&&medial()!=0;
        }

        /**
         * Ignores this syllable's own text and tests each character of chars through Hangul.of. An
         * empty argument gives true, and once one character fails the result stays false.
         */
        public boolean allComplete(String chars){
            boolean b=true;
            for(int n=0;n<chars.length();n++){
                if(b&&Hangul.of(chars.substring(n,n+1)).isComplete())
                    b=true;
                else b=false;
            }
            return b;
        }
        private boolean containsHangul(String s){
            // True when any character of s falls in the jamo or syllable ranges of the pattern;
            // null or empty gives false.
            return (StringChecks.isNotEmpty(s)&&s.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*"));
        }
        /**
         * A bare jamo found in initials is returned as is. For a syllable, with 0xAE88 as an
         * example, the offset is 648, and 648 / 588 = 1 selects initials[1]. Other text gives 0.
         */
        public char initial() {
            if(!StringChecks.isNotEmpty(text))
                return 0;

            for(int n=0;n<initials.length;n++)
                if(text.charAt(0)==initials[n])
                    return text.charAt(0);

            if (StringChecks.isNotEmpty(text) && isHangulChar(text.charAt(0)))
                return initials[(text.charAt(0) - hangulFirst) / (21 * 28)];

            return 0;
        }

        public char finalJamo() {
            if (StringChecks.isNotEmpty(text) && isHangulChar(text.charAt(0))) {
                // For 0xAE88 this gives 648 % 28 = 4, so finals[3] is returned; an index of 0
                // means no final and gives 0.
                int index = (text.charAt(0) - hangulFirst) % 28;
                if (index > 0)
                    return finals[index - 1];
            }
            return 0;
        }

        public char medial() {
            if(!StringChecks.isNotEmpty(text))
                return 0;

            for(int n=0;n<vowels.length;n++)
                if(text.charAt(0)==vowels[n])
                    return text.charAt(0);

            if (StringChecks.isNotEmpty(text) && isHangulChar(text.charAt(0))) {
                // For 0xAE88 this gives (648 % 588) / 28 = 60 / 28 = 2, so vowels[2] is returned;
                // a bare vowel was already returned by the loop above.
                int index = ((text.charAt(0) - hangulFirst) % (21 * 28)) / 28;

                return vowels[index];
            }
            return 0;
        }

        public String initialText() {
            char c = initial();
            if (c == 0)
                return "";
            return String.valueOf(c);
        }

        /**
         * Builds a fresh list from the table in table order on each call; it does not depend on
         * text.
         */
        public ArrayList<String> initials() {
            ArrayList<String> list = new ArrayList<>();
            for (int n = 0; n < initials.length; n++)
                list.add(String.valueOf(initials[n]));
            return list;
        }

        /**
         * When the whole text equals a single initial jamo it is returned unchanged; otherwise the
         * result is the initial of the first character, or an empty string when there is none.
         */
        public String withInitialTrimmed(){
            char c = initial();

            if(StringChecks.isNotEmpty(text)&&containsInitial())
                return text;

            if (c == 0)
                return "";

            return String.valueOf(c);
        }

        // Applies the initial-sound rule by shifting the initial consonant of the syllable
        public String replaceInitialShape(){
            char c = initial();
            if(c==("ㄹ").charAt(0)){
                char m=medial();
                // A step of 588 keeps medial and final and moves the initial one place in the
                // table, so this moves it six places forward. Only the first character changes,
                // and the change is stored in text, so a second call works on the already shifted
                // syllable.
                if(m==("ㅑ").charAt(0)||m==("ㅕ").charAt(0)||m==("ㅖ").charAt(0)||
                        m==("ㅛ").charAt(0)||m==("ㅠ").charAt(0)||m==("ㅣ").charAt(0))
                    text=(char)((int)text.charAt(0)+(21*28*6))+text.substring(1);

               // Tested against m, which was read before any shift. The two vowel sets share no
               // member, so at most one of the shifts applies.
               if(m==("ㅏ").charAt(0)||m==("ㅐ").charAt(0)||m==("ㅗ").charAt(0)||
                        m==("ㅚ").charAt(0)||m==("ㅜ").charAt(0)||m==("ㅡ").charAt(0))
                    text=(char)((int)text.charAt(0)-(21*28*3))+text.substring(1);
            }
            else if(c==("ㄴ").charAt(0)){
                char m=medial();
                if( m==("ㅕ").charAt(0)||m==("ㅛ").charAt(0)||
                        m==("ㅠ").charAt(0)||m==("ㅣ").charAt(0)){
                    // Moves the initial nine places forward in the same way. A bare jamo has no
                    // medial, so its text is never changed.
                    text = (char) ((int) text.charAt(0) + (21 * 28 * 9))
                            + text.substring(1);
                }
            }
            return text;
        }

        public String finalJamoText() {
            char c = finalJamo();
            if (c == 0) return "";
            return String.valueOf(c);
        }

        /**
         * Each part is an empty string when absent, so the result is never null.
         */
        public SyllableParts decompose() {
            return new SyllableParts(initialText(), medialText(), finalJamoText());
        }

        /**
         * A bare initial jamo gives 1, a syllable without a final gives 2 and one with a final
         * gives 3. A lone vowel and empty or non-Hangul text give 0.
         */
        public int shape() {
            if (StringChecks.isNotEmpty(initialText()) && !StringChecks.isNotEmpty(medialText()) && !StringChecks.isNotEmpty(finalJamoText())) {
                return 1;
            }
            if (StringChecks.isNotEmpty(initialText()) && StringChecks.isNotEmpty(medialText()) && !StringChecks.isNotEmpty(finalJamoText())) {
                return 2;
            }
            if (StringChecks.isNotEmpty(initialText()) && StringChecks.isNotEmpty(medialText()) && StringChecks.isNotEmpty(finalJamoText())) {
                return 3;
            }
            return 0;
        }

        /**
         * Gives the same result as finalJamoText.
         */
        public String lastJamoText() {
            char c = finalJamo();
            if (c == 0) return "";
            return String.valueOf(c);
        }

        public ArrayList<String> finals() {
            ArrayList<String> list = new ArrayList<>();
            for (int n = 0; n < finals.length; n++)
                list.add(String.valueOf(finals[n]));
            return list;
        }

        public String medialText() {
            char c = medial();
            if (c == 0)
                return "";
            return String.valueOf(c);
        }

        /**
         * Gives the same result as medialText.
         */
        public String vowelText() {
            char c = medial();
            if (c == 0)
                return "";
            return String.valueOf(c);
        }

        public ArrayList<String> vowels() {
            ArrayList<String> list = new ArrayList<>();
            for (int n = 0; n < vowels.length; n++)
                list.add(String.valueOf(vowels[n]));
            return list;
        }

        /**
         * Keeps table order and drops each table entry that String.equals some element of list.
         * Elements that are not in the table, and duplicates, have no effect.
         */
        public ArrayList<String> initialsExcept(ArrayList<String> list) {
            ArrayList<String> initials = new ArrayList<>();
            for (int n = 0; n < (Hangul.initials.length); n++) {
                boolean contains = false;
                for (int j = 0; j < list.size(); j++) {
                    if (String.valueOf(Hangul.initials[n]).equals(list.get(j)))
                        contains = true;
                }
                if (!contains)
                    initials.add(String.valueOf(Hangul.initials[n]));

            }
            return initials;
        }

        /**
         * Collects the varargs into a list and filters initials the same way.
         */
        public ArrayList<String> excludingInitials(String... excluded) {
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, excluded);
            return initialsExcept(list);
        }

        /**
         * Same filtering as initialsExcept, applied to the finals table.
         */
        public ArrayList<String> finalsExcept(ArrayList<String> list) {
            ArrayList<String> finals = new ArrayList<>();
            for (int n = 0; n < (Hangul.finals.length); n++) {
                boolean contains = false;
                for (int j = 0; j < list.size(); j++) {
                    if (String.valueOf(Hangul.finals[n]).equals(list.get(j)))
                        contains = true;
                }
                if (!contains)
                    finals.add(String.valueOf(Hangul.finals[n]));

            }
            return finals;
        }

        public ArrayList<String> excludingFinals(String... excluded) {
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, excluded);
            return finalsExcept(list);
        }

        /**
         * Same filtering as initialsExcept, applied to the vowels table.
         */
        public ArrayList<String> vowelsExcept(ArrayList<String> list) {
            ArrayList<String> vowels = new ArrayList<>();
            for (int n = 0; n < (Hangul.vowels.length); n++) {
                boolean contains = false;
                for (int j = 0; j < list.size(); j++) {
                    if (String.valueOf(Hangul.vowels[n]).equals(list.get(j)))
                        contains = true;
                }
                if (!contains)
                    vowels.add(String.valueOf(Hangul.vowels[n]));

            }
            return vowels;
        }

        public ArrayList<String> excludingVowels(String... excluded) {
            ArrayList<String> list = new ArrayList<>();
            Collections.addAll(list, excluded);
            return vowelsExcept(list);
        }

        /**
         * Returns null when the text has no Hangul. Otherwise it strips non-Hangul characters from
         * both ends, trimming whitespace at each step, so "ab가나!" becomes "가나" while inner
         * characters are kept.
         */
        public String trimmedHangul(){
            if(hasHangul()) {
                String orig=new String(text);
                while((orig=orig.trim()).length()>0
                        &&!containsHangul(orig.substring(0,1)))
                    orig=orig.substring(1);

                // Runs after the leading loop and removes trailing characters in the same way, one
                // at a time.
                while((orig=orig.trim()).length()>0&&
                        !containsHangul(orig.substring(orig.length()-1,orig.length())))
                    orig=orig.substring(0,orig.length()-1).trim();
                return orig;
            }
            return null;
        }
        public String getText() {
            return text;
        }

        /**
         * Compares the whole text with each initial, so only a single bare initial jamo counts.
         */
        public boolean containsInitial(){
            for(int n=0;n<initials.length;n++){
                if(StringMatcher.equalsNonEmpty(String.valueOf(initials[n]),text))
                    return true;
            }
            return false;
        }

        /**
         * Compares the whole text with each final; a jamo that appears in both tables passes both
         * this check and containsInitial.
         */
        public boolean containsFinal(){
            for(int n=0;n<finals.length;n++){
                if(StringMatcher.equalsNonEmpty(String.valueOf(finals[n]),text))
                    return true;
            }
            return false;
        }

        public boolean hasHangul(){
            if(containsHangul(text))
                return true;
            return false;
        }
    }
}
