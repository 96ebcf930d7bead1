/*
 * Tests and builds pairs of Hangul jamo and folds a list of single jamo into composed syllables.
 * obtain and obtainFrom create the shared factory on first use and return a new JamoCombiner each
 * time. Only obtainFrom supplies the list that compose reads, so compose needs a combiner from
 * obtainFrom. The is...Jamo helpers classify an item by its first char against Hangul's initials,
 * vowels and finals arrays, and compose uses them to decide whether an item merges with the items
 * before it.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;

import java.util.ArrayList;

public class JamoCombinerFactory
{
    private static JamoCombinerFactory instance = null;

    private JamoCombinerFactory() {}
    private JamoCombiner createComposer() { return new JamoCombiner(); }
    private JamoCombiner createComposer(  ArrayList<String> items ) { return new JamoCombiner( items ); }

    public static JamoCombiner obtain()
    {
        if( instance == null ) instance = new JamoCombinerFactory();
        return instance.createComposer();
    }
    public static JamoCombiner obtainFrom(  ArrayList<String> items )
    {
        if( instance == null ) instance = new JamoCombinerFactory();
        return instance.createComposer( items );
    }

    /* ------------------------------------------------------------------------
    Members
    */
    public class JamoCombiner
    {
        private ArrayList<String> items;

        private JamoCombiner() {}
        private JamoCombiner(  ArrayList<String> type ) { items = type; }

        /**
         * True whenever combineCompound knows the pair, so it covers the doubles ㄲ and ㅆ as well
         * as the two-consonant finals such as ㄳ.
         */
        public boolean canCombine(   String item, String other )
        {
            if( StringChecks.isNotEmpty( item ) && StringChecks.isNotEmpty( other ) )
            {
                if( StringChecks.isNotEmpty( combineCompound( item, other ) ) ) return true;
            }
            return false;
        }

        /**
         * Only the five consonants ㄱ, ㄷ, ㅂ, ㅅ and ㅈ pair with themselves; any other pair, or an
         * empty side, gives false.
         */
        public boolean isSameDouble( String item, String other )
        {
            if( StringChecks.isNotEmpty( item ) && StringChecks.isNotEmpty( other ) )
            {
                if( item.equals( "ㄱ" ) && other.equals( "ㄱ" ) ) return true;
                if( item.equals( "ㄷ" ) && other.equals( "ㄷ" ) ) return true;
                if( item.equals( "ㅂ" ) && other.equals( "ㅂ" ) ) return true;
                if( item.equals( "ㅅ" ) && other.equals( "ㅅ" ) ) return true;
                if( item.equals( "ㅈ" ) && other.equals( "ㅈ" ) ) return true;
            }
            return false;
        }

        /**
         * Same five pairs as isSameDouble, returning the doubled consonant, or null for any other
         * pair.
         */
        public String combineDouble( String item, String other )
        {
            if( StringChecks.isNotEmpty( item ) && StringChecks.isNotEmpty( other ) )
            {
                if( item.equals( "ㄱ" ) && other.equals( "ㄱ" ) ) return "ㄲ";
                if( item.equals( "ㄷ" ) && other.equals( "ㄷ" ) ) return "ㄸ";
                if( item.equals( "ㅂ" ) && other.equals( "ㅂ" ) ) return "ㅃ";
                if( item.equals( "ㅅ" ) && other.equals( "ㅅ" ) ) return "ㅆ";
                if( item.equals( "ㅈ" ) && other.equals( "ㅈ" ) ) return "ㅉ";
            }
            return null;
        }

        /**
         * Thirteen pairs: the doubles ㄲ and ㅆ plus eleven two-consonant finals; the pairs for ㄸ, ㅃ
         * and ㅉ are not among them, so canCombine is false for those.
         */
        public String combineCompound( String item, String other )
        {
            if( StringChecks.isNotEmpty( item ) && StringChecks.isNotEmpty( other ) )
            {
                if( item.equals( "ㄱ" ) && other.equals( "ㄱ" ) ) return "ㄲ";
                if( item.equals( "ㄱ" ) && other.equals( "ㅅ" ) ) return "ㄳ";
                if( item.equals( "ㄴ" ) && other.equals( "ㅈ" ) ) return "ㄵ";
                if( item.equals( "ㄴ" ) && other.equals( "ㅎ" ) ) return "ㄶ";
                if( item.equals( "ㄹ" ) && other.equals( "ㄱ" ) ) return "ㄺ";
                if( item.equals( "ㄹ" ) && other.equals( "ㅁ" ) ) return "ㄻ";
                if( item.equals( "ㄹ" ) && other.equals( "ㅂ" ) ) return "ㄼ";
                if( item.equals( "ㄹ" ) && other.equals( "ㅅ" ) ) return "ㄽ";
                if( item.equals( "ㄹ" ) && other.equals( "ㅌ" ) ) return "ㄾ";
                if( item.equals( "ㄹ" ) && other.equals( "ㅍ" ) ) return "ㄿ";
                if( item.equals( "ㄹ" ) && other.equals( "ㅎ" ) ) return "ㅀ";
                if( item.equals( "ㅂ" ) && other.equals( "ㅅ" ) ) return "ㅄ";
                if( item.equals( "ㅅ" ) && other.equals( "ㅅ" ) ) return "ㅆ";
            }
            return null;
        }

        public boolean isLeadingJamo( String other )
        {
            if( !StringChecks.isNotEmpty( other ) ) return false;
            // Only the first char is tested, so a longer string passes when it starts with a
            // listed jamo.
            char theJamo = other.charAt( 0 );
            for( int i = 0; i < Hangul.initials.length; i++ )
                if( Hangul.initials[i] == theJamo ) return true;

            return false;
        }

        public boolean isVowelJamo( String other )
        {
            if( !StringChecks.isNotEmpty( other ) ) return false;
            char theJamo = other.charAt( 0 );
            for( int i = 0; i < Hangul.vowels.length; i++ )
                if( Hangul.vowels[i] == theJamo ) return true;

            return false;
        }

        public boolean isFinalJamo( String other )
        {
            // Null is rejected, but an empty string counts as a final meaning "no final", so in
            // compose an empty item after a vowel and an initial still folds them into an open
            // syllable.
            if( other == null ) return false;
            if( other.equals( "" ) ) return true;
            char theJamo = other.charAt( 0 );
            for( int i = 0; i < Hangul.finals.length; i++ )
                if( Hangul.finals[i] == theJamo ) return true;

            return false;
        }

        public String compose()
        {
            int i = items.size() - 1; // walks the items from the last to the first
            // The result is built right to left, with each piece prepended.
            String this_partial = "";

            // Example: ㅎ, ㅏ, ㄴ, ㄱ, ㅏ first gives 가 from the last two items, then 한 from the first
            // three, for 한가 (with ㄴ in Hangul.finals).
            while( i >= 0 )
            {
                // a vowel jamo joins a leading jamo before it
                if( isVowelJamo( items.get( i ) ) )
                {
                    // A vowel preceded by an initial becomes one syllable and both items are used;
                    // otherwise the vowel stays alone. Testing for vowels before finals makes a
                    // consonant directly before a vowel its initial.
                    if( i - 1 < 0 )
                        this_partial = items.get( i ) + this_partial;
                    else if( isLeadingJamo( items.get( i - 1 ) ) )
                    {
                        Hangul.Syllable combined = Hangul.ofParts( items.get( i - 1 ), items.get( i ), "" );
                        this_partial = combined.getText() + this_partial;
                        i--;
                    }
                    else this_partial = items.get( i ) + this_partial;
                    i--;
                }
                // a final jamo joins a vowel and a leading jamo before it
                else if( isFinalJamo( items.get( i ) ) )
                {
                    // A final joins only when a vowel and then an initial come before it;
                    // otherwise it is kept as a lone item.
                    if( i - 1 < 0 )
                        this_partial = items.get( i ) + this_partial;
                    else if( !isVowelJamo( items.get( i - 1 ) ) )
                        this_partial = items.get( i ) + this_partial;
                    else
                    {
                        if( i - 2 < 0 )
                            this_partial = items.get( i ) + this_partial;
                        else if( isLeadingJamo( items.get( i - 2 ) ) )
                        {
                            Hangul.Syllable combined = Hangul.ofParts( items.get( i - 2 ), items.get( i - 1 ), items.get( i ) );
                            this_partial = combined.getText() + this_partial;
                            // Together with the shared i-- after this block, this steps past all
                            // three items.
                            i = i - 2;
                        }
                        else this_partial = items.get( i ) + this_partial;
                    } i--;
                }
                // everything else is kept as is
                else
                {
                    this_partial = items.get( i ) + this_partial;
                    i--;
                }
            }

            return this_partial;
        }
    }
}
