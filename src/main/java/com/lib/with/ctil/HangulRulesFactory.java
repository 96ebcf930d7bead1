package com.lib.with.ctil;

import com.lib.with.util.PhoneNumberParser;

/**
 *   defining some useful parsing rules for hangul text ...
 */
public class HangulRulesFactory
{
    private static HangulRulesFactory instance = null;

    private HangulRulesFactory() {}
    private HangulRules createRules()
    {
        return new HangulRules();
    }

    /**   creates and returns a new HangulRules instance via factory   */
    public static HangulRules obtain()
    {
        // HangulRules is an inner class, so it needs this shared enclosing instance.
        if( instance == null )
            instance = new HangulRulesFactory();
        return instance.createRules();
    }

    /*
    Members
     */
    public class HangulRules
    {
        private HangulRules()
        {
            // do nothing
        }

        /**   returns the alternate form of a hangul text   */
        public String normalize( String text )
        {
            Hangul.Syllable unpacked = Hangul.of( text );
            return unpacked.replaceInitialShape();
        }

        /**   returns the first character of a character sequence
         */
        public String firstChar( String text )
        {
            // Throws StringIndexOutOfBoundsException on an empty string; it takes one UTF-16 unit,
            // not a code point.
            return text.substring( 0, 1 );
        }


        /**    appends the alternate form of a text in parentheses,
         *        unless it equals the text or `cancel` is set
         */
        public String appendAlternateForm( String text, boolean cancel )
        {
            if( cancel )
                return text;

            // Only a form that differs from the text is added in parentheses.
            String amended = HangulRulesFactory.obtain().normalize( text );
            if( amended.equals( text ) )
                return text;
            return text + "(" + amended + ")";
        }

        /**   returns the last character of a character sequence
         */
        public String lastChar( String text )
        {
            // Same rule as firstChar: text must hold at least one char.
            return text.substring( text.length() -1, text.length() );
        }

        /**    ignoring the alternate form, returns `true` if the beginning or the
         *        end of one text matches to the beginning of another
         *        hangul text
         */
        public boolean matchesBoundary(
                boolean beginning, String one, String other )
        {
            // compare the first chars
            if( beginning )
            {
                // Both strings need at least one char, or firstChar and lastChar throw.
                if( PhoneNumberParser.wrap( firstChar( one ) ).matches( firstChar( other ) ) ) return true;
            }
            // compare from the end of one
            else
            {
                if( PhoneNumberParser.wrap( lastChar( one ) ).matches( firstChar( other ) ) ) return true;
            }
            return false;
        }

        /**    returns `true` if the beginning or the
         *        end of one text, or its alternate form, matches to the
         *        beginning of another hangul text
         */
        public boolean matchesBoundaryOrAlt(
                boolean beginning, String one, String other )
        {
            // compare the first chars
            if( beginning )
            {
                if( PhoneNumberParser.wrap( firstChar( one ) ).matches( firstChar( other ) ) ) return true;
                // The plain first char is tried before its alternate form, so a direct match needs
                // no normalize call.
                if( PhoneNumberParser.wrap( normalize( firstChar( one ) ) ).matches( firstChar( other ) ) ) return true;
            }
            // compare from the end of one
            else
            {
                if( PhoneNumberParser.wrap( lastChar( one ) ).matches( firstChar( other ) ) ) return true;
                if( PhoneNumberParser.wrap( normalize( lastChar( one ) ) ).matches( firstChar( other ) ) ) return true;
            }
            return false;
        }
    }

}
