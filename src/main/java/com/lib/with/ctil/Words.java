/*
 * Wraps a string in a Word and answers character-level questions about it: characters by index,
 * counts of equal characters within the text or against another string, membership tests, and a
 * sorted or joined list of characters. Word is a non-static inner class, so Words.of creates the
 * shared Words instance on first use, and each call returns a new Word around the given string.
 * Most character comparisons go through StringMatcher, and several methods wrap the text again
 * with Words.of instead of reading it directly.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;
import com.lib.with.util.StringComparisonUtil;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Words {
    private static Words instance;

    private Words() {
    }

    private Word wrap(String s) {
        return new Word(s);
    }

    public static Word of(String s) {
        if (instance == null) instance = new Words();
        return instance.wrap(s);
    }

    public class Word {
        private String text;

        private Word(String text) {
            this.text = text;
        }

        /**
         * Builds one "O" per character, so empty text gives an empty string; null text throws.
         */
        public String masked(){
            String s="";
            for(int n=0;n<text.length();n++)
                s+="O";
            return s;
        }

        /**
         * Gives -1 when either string fails StringChecks.isNotEmpty, and otherwise the result of
         * String.indexOf.
         */
        public int indexOf(String textToFind){
            if(StringChecks.isNotEmpty(text)&&StringChecks.isNotEmpty(textToFind))
                return text.indexOf(textToFind);
            return -1;
        }
        /**
         * Counts ordered pairs of different positions whose characters match, so each equal pair
         * is counted twice: "aab" gives 2 and "aaa" gives 6.
         */
        public int countRepeats(){
            int count=0;
            for(int outer=0;outer<text.length();outer++)
                for(int inner=0;inner<text.length();inner++)
                    if(outer!=inner&&StringMatcher.matchStrings(
                            Words.of(text).charAt(outer),
                            Words.of(text).charAt(inner)))
                        count++;
            return count;
        }

        /**
         * Counts every matching pair of positions across the two strings, not distinct characters:
         * "ab" against "bb" gives 2.
         */
        public int countCommon(String other){
            int count=0;
            for(int outer=0;outer<text.length();outer++)
                for(int inner=0;inner<other.length();inner++)
                    if(StringMatcher.matchStrings(
                            Words.of(text).charAt(outer),
                            Words.of(other).charAt(inner)))
                        count++;
            return count;
        }

        public String firstChar() {
            if (StringChecks.isNotEmpty(text))
                return text.substring(0, 1);
            return "";
        }

        public String lastChar() {
            if (StringChecks.isNotEmpty(text))
                return text.substring(text.length() - 1, text.length());
            return "";
        }

        /**
         * Returns an empty string for empty text; an n larger than the length makes substring
         * throw.
         */
        public String dropLast(int n) {
            if (StringChecks.isNotEmpty(text))
                return text.substring(0, text.length() - n);
            return "";
        }

        /**
         * Keeps characters from index n to the end; an n beyond the length throws.
         */
        public String suffixFrom(int n) {
            if (StringChecks.isNotEmpty(text))
                return text.substring(n, text.length());
            return "";
        }

        /**
         * Null text gives false; any two different positions with matching characters give true.
         */
        public boolean hasRepeatedChar(){
            if(text!=null)
                for(int i=0;i<text.length();i++)
                    for(int j=0;j<text.length();j++)
                        if(i!=j&&StringMatcher.wrapString(text.substring(i,i+1)).isEqualTo(text.substring(j,j+1)))
                            return true;
            return false;
        }

        public int length(){
            return text.length();
        }

        /**
         * Gives false when either string is null, and true as soon as any character of text
         * matches any character of other.
         */
        public boolean sharesCharWith(String other){
            if(text!=null&&other!=null)
            for(int n=0;n<text.length();n++)
                for(int j=0;j<other.length();j++)
                    if(StringMatcher.wrapString(text.substring(n,n+1)).isEqualTo(other.substring(j,j+1)))
                        return true;
            return false;
        }
        /**
         * True when any single character of text occurs in chars; null text throws.
         */
        public boolean containsAnyChar(String chars){
            for(int n=0;n<text.length();n++)
                if(chars.contains(text.substring(n,n+1)))
                    return true;
            return false;
        }
        /**
         * Checks each adjacent two-character slice, so "abc" tests "ab" and "bc"; text shorter
         * than two characters gives false.
         */
        public boolean containsAnyPair(String pairs){
            for(int n=0;n<text.length()-1;n++)
                if(pairs.contains(text.substring(n,n+2)))
                    return true;
            return false;
        }

        /**
         * Order and repeats are ignored: "aab" with chars "ba" gives true. Either string being
         * empty gives false. The character list is rebuilt from a new Word for each check.
         */
        public boolean containsAllChars(String chars){
            if(StringChecks.isNotEmpty(chars)&&StringChecks.isNotEmpty(text))
                for(int n=0, charsChecked =Words.of(text).chars().size();n< charsChecked;n++){
                    if(!chars.contains(Words.of(text).chars().get(n)))
                        return false;
                }
            else return false;
            return true;
        }

        public String getText() {
            return text;
        }

        public String letterAt(int n) { return charAt(n); }

        public String at(int n) { return charAt(n); }

        /**
         * Puts replacement in place of the char at index, e.g. ("abc", 1, "?") gives "a?c".
         */
        public String replaceAt(int index, String replacement) {
            return text.substring(0, index) + replacement + text.substring(index + 1);
        }

        /**
         * Returns an empty string for empty text or an index past the end; a negative index
         * throws.
         */
        public String charAt(int n) {
            if (StringChecks.isNotEmpty(text) && text.length() > n) {
                return text.substring(n, n + 1);
            }
            return "";
        }

        /**
         * The separator and format come from CsvListFactory; the characters are passed in text
         * order.
         */
        public String joinChars() {
            return CsvListFactory.fromItems(chars()).getText();
        }

        public ArrayList<String> chars() {
            ArrayList<String> chars = new ArrayList<>();
            if (StringChecks.isNotEmpty(text)) {

                for (int n = 0; n < text.length(); n++) {
                    chars.add(charAt(n));
                }
            }
            return chars;
        }

        /**
         * Sorts a new list built by chars(), so the text is not changed, using the ordering of
         * StringComparisonUtil.compare(...).result().
         */
        public ArrayList<String> sortedChars() {
            ArrayList<String> list = chars();
            Collections.sort(list, new Comparator<String>() {
                @Override
                public int compare(String lhs, String rhs) {
                    return StringComparisonUtil.compare(lhs, rhs).result();
                }
            });
            return list;
        }
    }
}
