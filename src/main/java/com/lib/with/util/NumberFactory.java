/*
 * Wraps an int or a string as a ParsedNumber, which keeps int and long parse results and flags
 * saying whether each parse succeeded. A lazily created shared factory instance serves as the
 * enclosing instance for the inner class.
 */
package com.lib.with.util;

public class NumberFactory {
    private static NumberFactory instance;

    private NumberFactory(){}

    private ParsedNumber wrapInt(int i){
        return new ParsedNumber(i);
    }
    private ParsedNumber wrapString(String s){
        return new ParsedNumber(s);
    }

    public static ParsedNumber of(int i){
        if(instance == null){
            instance = new NumberFactory();
        }
        return instance.wrapInt(i);
    }

    public static ParsedNumber ofString(String s){
        if(instance == null){
            instance = new NumberFactory();
        }
        return instance.wrapString(s);
    }

    public class ParsedNumber {
        /**
         * -1 is left in place when a parse fails, so check the flags before trusting a value of
         * -1.
         */
        long longValue = -1;
        boolean intParsable = true;
        boolean longParsable = true;
        int intValue = -1;

        /**
         * Only intValue is set. longValue stays -1 and both flags stay true.
         */
        private ParsedNumber(int i){
            this.intValue = i;
        }

        /**
         * The two parses run independently. For example, "3000000000" fails the int parse
         * (intValue -1, intParsable false) but parses as a long. A null string fails both.
         */
        private ParsedNumber(String str){
            try{
                this.intValue = Integer.parseInt(str);
            }catch(NumberFormatException e){
                this.intParsable = false;
            }

            try{
                this.longValue = Long.parseLong(str);
            }catch(NumberFormatException e){
                this.longParsable = false;
            }
        }

        public int toInt(){
            return this.intValue;
        }

        public long toLong(){
            return this.longValue;
        }

        /**
         * Same value as toInt().
         */
        public int getValue(){
            return this.intValue;
        }

        public boolean isIntParsable(){
            return this.intParsable;
        }

        public boolean isLongParsable(){
            return this.longParsable;
        }
    }
}
