/*
 * Counts how many strings in a row match the string that started the current run, with a fresh
 * counter from each getCounter call.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringMatcher;

public class RepeatFactory {
    private static RepeatFactory instance;

    private RepeatCounter newCounter() {
        return new RepeatCounter();
    }

    private RepeatFactory() {
    }

    public static RepeatCounter getCounter() {
        if (instance == null) {
            instance = new RepeatFactory();
        }
        return instance.newCounter();
    }

    public class RepeatCounter {
        int count = 0;
        String last;

        private RepeatCounter() {

        }

        // keeps track of repeats of similar string
        public int track(String text) {
            // last is replaced only when the match fails, so each string is compared with the
            // first of its run, and a non-match resets count to 0.
            if (StringMatcher.wrapString(last).matches(text)) {
                count++;
            } else {
                last = text;
                count = 0;
            }
            return count;
        }
    }
}
