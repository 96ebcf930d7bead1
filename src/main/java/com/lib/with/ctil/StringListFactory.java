package com.lib.with.ctil;

import java.util.ArrayList;

/**
 * Lists of strings read from comma-separated text, through CsvListFactory.
 */
public class StringListFactory {

    private StringListFactory() {}

    public static StringList stringsOf(String text) {
        return new StringList(text);
    }

    public static class StringList {
        private String text;

        private StringList(String text) {
            this.text = text;
        }

        /**
         * The comma-separated items of the text, in order.
         */
        public ArrayList<String> listBuilder() {
            return CsvListFactory.parse(text).getItems();
        }
    }
}
