/*
 * Produces text in which characters are replaced by the mask "?", and joins the keys that
 * PhoneticEncoder gives for a text. get creates the one factory object on first use, because
 * MaskedText is an inner class, and then returns a new MaskedText on each call. A MaskedText holds
 * no state, so every method depends only on its argument and the random source.
 */
package com.lib.with.ctil;

import com.lib.with.util.RandomSource;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

public class MaskedTextFactory {

    public static final String MASK = "?";

    private static MaskedTextFactory me;

    private MaskedTextFactory() {}

    private MaskedText newMaskedText() {
        return new MaskedText();
    }

    public static MaskedText get() {
        if (me == null) {
            me = new MaskedTextFactory();
        }

        return me.newMaskedText();
    }

    public class MaskedText {
        private MaskedText() {}

        public String joinParts(String value) {
            String text = "";
            // The keys from getAllKeys are concatenated in list order with no separator, and an
            // empty key list gives "".
            ArrayList<String> syllables = PhoneticEncoder.forText(value).getAllKeys();

            for (int i = 0; i < syllables.size(); ++i) {
                text = text + syllables.get(i);
            }

            return text;
        }

        // Replaces a random position that is not yet "?" with "?"
        public String maskRandomChar(String value) {
            int index;
            do {
                // A new position is drawn each time the chosen one already holds the mask, so one
                // call always adds a new "?" and never re-masks the same spot.
                index = RandomSource.get().nextInt(value.length());
            } while (StringMatcher.equalsNonEmpty(Words.of(value).charAt(index), MASK));

            value = Words.of(value).replaceAt(index, MASK);
            return value;
        }

        // Masks a second position for texts of length 4 to 6
        public String maskChars(String value) {
            String masked = maskRandomChar(value);
            // Length is taken from the unmasked input. "house" gets two masks, while "cat" and
            // "gardens" get one.
            if (value.length() == 4 || value.length() == 5 || value.length() == 6) {
                masked = maskRandomChar(masked);
            }

            return masked;
        }
    }
}
