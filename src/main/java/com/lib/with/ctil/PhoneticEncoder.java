/*
 * Breaks each character of a text into its Hangul parts through Hangul and keeps them in separate
 * lists of initials, vowels and finals, plus one flat list of all parts. forText lazily creates a
 * shared PhoneticEncoder, because PhoneticKeys is an inner class that needs an enclosing instance.
 * The constructor does all the work, so the getters only return stored lists or counts.
 * joinTriples reassembles text from the flat list.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class PhoneticEncoder {

    private static PhoneticEncoder instance;

    private PhoneticEncoder() {
    }

    private PhoneticKeys create(String text) {
        return new PhoneticKeys(text);
    }

    public static PhoneticKeys forText(String text) {
        if (instance == null) {
            instance = new PhoneticEncoder();
        }
        return instance.create(text);
    }

    public class PhoneticKeys {
        /**
         * Always ends equal to the text length.
         */
        private int charCount;
        private ArrayList<String> initials = new ArrayList();
        private ArrayList<String> vowels = new ArrayList();
        private ArrayList<String> finals = new ArrayList();
        /**
         * Holds three entries per character in the order initial, vowel, final, so character i's
         * parts sit at 3i, 3i+1 and 3i+2; joinTriples depends on this layout.
         */
        private ArrayList<String> jamos = new ArrayList();
        /**
         * Ranges from 0 to three times charCount, one for each non-empty part.
         */
        private int filledCount;

        /**
         * Fills every list in one pass, then counts non-empty entries across initials, vowels and
         * finals; a null text throws NullPointerException at text.length().
         */
        private PhoneticKeys(String text) {
            for (int i = 0; i < text.length(); i++) {
                this.charCount++;
                String letter = text.charAt(i) + "";
                this.initials.add(Hangul.of(letter).initialText());
                this.vowels.add(Hangul.of(letter).vowelText());
                this.finals.add(Hangul.of(letter).lastJamoText());
                this.jamos.add(Hangul.of(letter).initialText());
                this.jamos.add(Hangul.of(letter).vowelText());
                this.jamos.add(Hangul.of(letter).lastJamoText());
            }
            for (int i = 0; i < this.initials.size(); i++) {
                if (StringChecks.isNotEmpty(this.initials.get(i))) {
                    this.filledCount++;
                }
            }
            for (int i = 0; i < this.vowels.size(); i++) {
                if (StringChecks.isNotEmpty(this.vowels.get(i))) {
                    this.filledCount++;
                }
            }
            for (int i = 0; i < this.finals.size(); i++) {
                if (StringChecks.isNotEmpty(this.finals.get(i))) {
                    this.filledCount++;
                }
            }
        }

        /**
         * Returns the stored list itself, as do the other list getters, so changes by callers
         * alter this object.
         */
        public ArrayList<String> getFirstKeys() {
            return this.initials;
        }

        public ArrayList<String> getAllKeys() {
            return this.jamos;
        }

        public String joinFirstKeys() {
            String result = "";
            for (int i = 0; i < this.initials.size(); i++) {
                result = result + this.initials.get(i);
            }
            return result;
        }

        public int getMatchCount() {
            return this.filledCount;
        }

        public int getCharCount() {
            return this.charCount;
        }

        public ArrayList<String> getThirdKeys() {
            return this.finals;
        }

        // Rebuilds syllables from the first count jamos, three per syllable; a trailing partial group is composed as well.
        public String joinTriples(int count) {
            int last = 0;
            String result = "";
            for (int index = 0; index < count; index++) {
                if (index % 3 == 2) {
                    result = result + Hangul.ofParts(this.jamos.get(index - 2), this.jamos.get(index - 1), this.jamos.get(index)).getText();
                }
                last = index;
            }
            // Count 7 composes groups at indexes 2 and 5, ends with last at 6 and remainder 0, and
            // adds jamos[6] alone. Count 8 ends with remainder 1 and composes jamos[6] with
            // jamos[7], while count 6 ends with remainder 2 and adds nothing more. Count must not
            // exceed three times charCount, or get throws.
            int remainder = last % 3;
            return remainder == 0 ? result + Hangul.ofParts(this.jamos.get(last), "", "").getText() : remainder == 1 ? result + Hangul.ofParts(this.jamos.get(last - 1), this.jamos.get(last), "").getText() : result;
        }

        public ArrayList<String> getSecondKeys() {
            return this.vowels;
        }
    }
}
