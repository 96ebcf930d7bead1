/*
 * Holds Hangul jamo tables and builds two helpers on them: JamoSequence checks that a text uses
 * only simple jamo, and JamoBuffer edits the last one or two syllables of a list jamo by jamo. The
 * static factories create one shared JamoTables instance on first use, which serves as the outer
 * object of every helper. A JamoBuffer is loaded once from the list in its constructor. push then
 * adds a jamo and pop removes the latest one, each returning false when the current shape allows
 * no change, and the getters return the syllables and the list indexes they came from.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

/**
 * The six plain tables have five, five, five, four, four and three entries and list the jamo in
 * the order of HangulWordFactory.KEY_SEQUENCE. INITIALS_DOUBLE and MEDIALS_D line up index by
 * index with INITIALS_PLAIN and MEDIALS_A, so ㅂ pairs with ㅃ and ㅐ with ㅒ, with empty strings
 * where no pair exists. In this class only JamoSequence reads the tables, and only the six plain
 * ones.
 */
public class JamoTables
{
    /**
     * Created on the first factory call; it only serves as the outer instance of JamoSequence and
     * JamoBuffer.
     */
    private static JamoTables instance = null;
    /*
    Jamo tables
    */
    public static final String[]
            EMPTY_INITIAL = {
            "",
            "",
            "",
            "",
            ""
    },
            INITIALS_PLAIN = {
                    "ㅂ",
                    "ㅈ",
                    "ㄷ",
                    "ㄱ",
                    "ㅅ"
            },
            MEDIALS_A = {
                    "ㅛ",
                    "ㅕ",
                    "ㅑ",
                    "ㅐ",
                    "ㅔ"
            },
            EMPTY_MEDIAL = {
                    "",
                    "",
                    "",
                    "",
                    ""
            },
            FINALS_PLAIN = {
                    "ㅁ",
                    "ㄴ",
                    "ㅇ",
                    "ㄹ",
                    "ㅎ"
            },
            MEDIALS_B = {
                    "ㅗ",
                    "ㅓ",
                    "ㅏ",
                    "ㅣ"
            },
            EMPTY_FINAL = {
                    "",
                    "",
                    "",
                    ""
            },
            FINALS_ASPIRATE = {
                    "ㅋ",
                    "ㅌ",
                    "ㅊ",
                    "ㅍ"
            },
            MEDIALS_C = {
                    "ㅠ",
                    "ㅜ",
                    "ㅡ"
            },
            EMPTY_TRIPLE = {
                    "",
                    "",
                    ""
            },
            INITIALS_DOUBLE = {
                    "ㅃ",
                    "ㅉ",
                    "ㄸ",
                    "ㄲ",
                    "ㅆ"
            },
            EMPTY_QUAD = { "", "", "", "" },
            EMPTY_TRIPLE_B = { "", "", "" },
            MEDIALS_D = {
                    "",
                    "",
                    "",
                    "ㅒ",
                    "ㅖ"
            },
            MEDIALS_E = {
                    "",
                    "",
                    "ㅘ",
                    "ㅙ",
                    "ㅚ"
            },
            MEDIALS_COMPOUND = {
                    "ㅝ",
                    "ㅞ",
                    "ㅟ",
                    "ㅢ"
            },
            INITIALS_DOUBLE_B = {
                    "ㄲ",
                    "ㄸ",
                    "ㅃ",
                    "ㅆ",
                    "ㅉ"
            },
            FINALS_COMPOUND_B = {
                    "ㄺ",
                    "ㄻ",
                    "ㄼ",
                    "ㅀ"
            },
            FINALS_COMPOUND_C = {
                    "ㅄ",
                    "ㄳ",
                    "ㄵ"
            },
    MEDIALS_F = {
            "ㅘ",
            "ㅙ",
            "ㅚ",
            "ㅐ",
            "ㅔ"
    },
            MEDIALS_G = {
                    "ㅗ",
                    "ㅓ",
                    "ㅏ",
                    "ㅣ"
            },
            MEDIALS_COMPOUND_D = {
                    "ㅝ",
                    "ㅞ",
                    "ㅟ"
            },
            MEDIALS_H = {
                    "ㅢ",
                    "ㅜ",
                    "ㅡ"
            },
            FINALS_COMPOUND_E = {
                    "ㄺ",
                    "ㄻ",
                    "ㄼ",
                    "ㅀ"
            },
            FINALS_COMPOUND_F = {
                    "ㅄ",
                    "ㄳ",
                    "ㄵ"
            };
            /*
            Members
            */
    private JamoTables() {}
    /**
     * The ArrayList argument selects the list constructor, and `reverse` arrives there as its
     * atEnd argument.
     */
    private JamoBuffer createBuffer( ArrayList<String> data, boolean reverse )
    {
        return new JamoBuffer( data, reverse );
    }
    private JamoSequence createSequence( String text)
    {
        return new JamoSequence( text );
    }

    public static JamoSequence newSequence( String text )
    {
        if( instance == null ) instance = new JamoTables();
        return instance.createSequence( text );
    }

    /**
     * Forward buffer: loads the last non-empty item and the slot after it.
     */
    public static JamoBuffer buffer( ArrayList<String> data )
    {
        if( instance == null ) instance = new JamoTables();
        return instance.createBuffer( data, false );
    }

    /**
     * Reverse buffer: loads the item before the last non-empty one, and that last item as the
     * second syllable.
     */
    public static JamoBuffer reverseBuffer( ArrayList<String> data )
    {
        if( instance == null ) instance = new JamoTables();
        return instance.createBuffer( data, true );
    }
    /*
    Inner Classes
    */
    public class JamoSequence
    {
        /**
         * `initials` gets the 14 consonants of INITIALS_PLAIN, FINALS_PLAIN and FINALS_ASPIRATE;
         * `medials` gets the 12 vowels of MEDIALS_A, MEDIALS_B and MEDIALS_C.
         */
        ArrayList<String> initials = new ArrayList<>();
        ArrayList<String> medials  = new ArrayList<>();
        /**
         * Read by isValid; a null text makes text.length() throw NullPointerException.
         */
        String text;

        public JamoSequence( String text)
        {
            this.text = text;

            // Fills fresh lists on every construction, in table order, so each JamoSequence has
            // its own copies.
            for( int m = 0; m < INITIALS_PLAIN.length; m++ )
                initials.add( INITIALS_PLAIN[m] );
            for( int m = 0; m < FINALS_PLAIN.length; m++ )
                initials.add( FINALS_PLAIN[m] );
            for( int m = 0; m < FINALS_ASPIRATE.length; m++ )
                initials.add( FINALS_ASPIRATE[m] );

            for( int m = 0; m < MEDIALS_A.length; m++ )
                medials.add( MEDIALS_A[m] );
            for( int m = 0; m < MEDIALS_B.length; m++ )
                medials.add( MEDIALS_B[m] );
            for( int m = 0; m < MEDIALS_C.length; m++ )
                medials.add( MEDIALS_C[m] );
        }

        /**
         * Every char must split into an initial from `initials`, a medial from `medials`, and a
         * final that is empty or from `initials`. So compound jamo such as ㄲ or ㅘ fail. Empty text
         * returns true.
         */
        public boolean isValid()
        {
            for( int i = 0; i < text.length(); i++ )
            {
                // Each char is wrapped by Words and split by Hangul into initial, medial and last
                // parts.
                Hangul.SyllableParts parts = Hangul.of( Words.of( text ).charAt( i ) ).decompose();

                // The initial is checked first, then the final, then the medial; the first failure
                // returns false at once.
                if( !StringChecks.isNotEmpty( parts.getInitial() )
                        || !StringMatcher.listContains( initials, parts.getInitial() ) )
                    return false;
                else if( StringChecks.isNotEmpty( parts.getLast() )
                        && !StringMatcher.listContains( initials, parts.getLast() ) )
                    return false;
                else if( !StringChecks.isNotEmpty( parts.getMedial() )
                        || !StringMatcher.listContains( medials, parts.getMedial() ) )
                    return false;
            }

            return true;
        }
    }

    public class JamoBuffer
    {
        /**
         * `syllable` starts empty so that push can detect an empty buffer; the jamo fields stay
         * null until something is loaded or pushed.
         */
        String syllable = "", syllable2 = "";
        /**
         * Positions in the source list; -1 means no item was found or no second slot is used.
         */
        int startIndex = -1,  endIndex = -1;

        String initial, medial, finalJamo;
        String initial2, medial2, final2;
        boolean atEnd;

        /**
         * Loads the first char of one text and, when present, the second char into the two
         * syllable slots, and stores atEnd as given.
         */
        private JamoBuffer( String text, boolean atEnd )
        {
            this.atEnd  = atEnd;

            if( text.length() >= 1 )
            {
                Hangul.Syllable syl1 = Hangul.of(
                        Words.of(text).firstChar() );
                syllable   = syl1.getText();
                initial    = syl1.initialText();
                medial     = syl1.medialText();
                finalJamo  = syl1.finalJamoText();
            }

            if( text.length() >= 2 )
            {
                Hangul.Syllable syl2 = Hangul.of(
                        Words.of(text).charAt(1) );
                syllable2  = syl2.getText();
                initial2   = syl2.initialText();
                medial2    = syl2.medialText();
                final2     = syl2.finalJamoText();
            }
        }

        /**
         * startIndex ends as the index of the last non-empty item, because each later match
         * overwrites it; for ["가", "나", ""] it is 1.
         */
        private JamoBuffer( ArrayList<String> items, boolean atEnd )
        {
            for( int i = 0; i < items.size(); i++ )
                if( StringChecks.isNotEmpty( items.get( i ) ) )
                    startIndex = i;

            // Reverse: for ["가", "나"], startIndex 1 gives endIndex 1 and startIndex 0, so syllable
            // is 가 and syllable2 is 나. With no non-empty item nothing is loaded and syllable stays
            // empty.
            if( atEnd )
            {
                // cant pull anymore than this one
                if( startIndex == 0 )
                    loadInitial( items.get( startIndex ) );
                // anything that can be popped
                else if( startIndex > 0 )
                {
                    endIndex = startIndex;
                    loadInitial( items.get( startIndex = startIndex - 1 ) );
                    loadSecond( items.get( endIndex ) );
                }
            }
            else
            {
                // Forward: with no non-empty item, startIndex becomes 0 and nothing is loaded. An
                // item in the final slot sets atEnd, so push will not start a second syllable.
                // Otherwise the following slot, which the scan found empty, is loaded as the
                // second syllable.
                if( startIndex < 0 )
                    startIndex = 0;

                // can never push anything further than this one
                else if( startIndex == items.size() - 1 )
                {
                    loadInitial( items.get( startIndex ) );
                    this.atEnd = true;
                }
                // push/pop this and next item
                else
                {
                    loadInitial( items.get( startIndex ) );
                    endIndex = startIndex + 1;
                    loadSecond( items.get( endIndex ) );
                }
            }
        }

        /**
         * Only the first char of the text is used; the same holds for loadSecond.
         */
        private void loadInitial( String text )
        {
            Hangul.Syllable syl1 = Hangul.of(
                    Words.of(text).firstChar() );
            syllable   = syl1.getText();
            initial    = syl1.initialText();
            medial     = syl1.medialText();
            finalJamo  = syl1.finalJamoText();
        }

        private void loadSecond( String text)
        {
            Hangul.Syllable syl2 = Hangul.of(
                    Words.of(text).firstChar() );
            syllable2  = syl2.getText();
            initial2   = syl2.initialText();
            medial2    = syl2.medialText();
            final2     = syl2.finalJamoText();
        }

        /**
         * A jamo counts as a consonant when Hangul finds an initial or a final in it, and any
         * other input is treated as a vowel. Once syllable2 holds text, push always returns false.
         */
        public boolean push( String item )
        {
            boolean isNotVowel = Hangul.of( item ).containsInitial()
                    || Hangul.of( item ).containsFinal();

            // An empty buffer accepts only a consonant, which becomes the initial.
            if( !StringChecks.isNotEmpty( syllable ) && isNotVowel )
            {
                syllable = item;
                initial = item;
                return true;
            }
            else if( StringChecks.isNotEmpty( syllable )
                    && !StringChecks.isNotEmpty( syllable2 ) )
            {
                // only an initial so far
                if( StringChecks.isNotEmpty( initial )
                        && !StringChecks.isNotEmpty( medial )
                        && !StringChecks.isNotEmpty( finalJamo ) )
                {
                    // a vowel completes it
                    if( !isNotVowel )
                    {
                        medial = item;
                        syllable = Hangul.ofParts( initial, item, null ).getText();
                        return true;
                    }
                    return false;
                }
                // initial and medial, no final
                else if( StringChecks.isNotEmpty( initial )
                        && StringChecks.isNotEmpty( medial )
                        && !StringChecks.isNotEmpty( finalJamo ) )
                {
                    // a consonant becomes the final
                    if( isNotVowel )
                    {
                        finalJamo = item;
                        syllable = Hangul.ofParts( initial, medial, item ).getText();
                        return true;
                    }
                    // a vowel is refused
                    return false;
                }
                // a complete syllable that is not the last item
                else if( StringChecks.isNotEmpty( initial )
                        && StringChecks.isNotEmpty( medial )
                        && StringChecks.isNotEmpty( finalJamo )
                        && !atEnd )
                {
                    // a consonant starts the second syllable
                    if( isNotVowel )
                    {
                        // This growth into the second slot is refused when atEnd is set.
                        initial2 = item;
                        syllable2 = Hangul.ofParts( item, null, null ).getText();
                    }
                    // a vowel takes the current final jamo into the second
                    else
                    {
                        // Syllable 간 plus ㅏ leaves syllable 가 and syllable2 나.
                        initial2 = finalJamo;
                        medial2 = item;
                        syllable2 = Hangul.ofParts( initial2, item, null ).getText();
                        finalJamo = "";

                        syllable  = Hangul.ofParts( initial, medial, "" ).getText();
                    }

                    return true;
                }
            }

            return false;
        }

        /**
         * Removes the latest jamo, from syllable2 if it holds text and otherwise from syllable;
         * returns false when both are empty or the parts fit none of the cases.
         */
        public boolean pop()
        {
            if( StringChecks.isNotEmpty( syllable )
                    && !StringChecks.isNotEmpty( syllable2 ) )
            {
                if( StringChecks.isNotEmpty( initial )
                        && !StringChecks.isNotEmpty( medial )
                        && !StringChecks.isNotEmpty( finalJamo ) )
                {
                    // `initial` keeps its value, but push tests `syllable` first, so the buffer
                    // behaves as empty again.
                    syllable = "";
                    return true;
                }
                else if( StringChecks.isNotEmpty( initial )
                        && StringChecks.isNotEmpty( medial )
                        && !StringChecks.isNotEmpty( finalJamo ) )
                {
                    medial = "";
                    syllable = Hangul.ofParts( initial, null, null ).getText();
                    return true;
                }
                else if( StringChecks.isNotEmpty( initial )
                        && StringChecks.isNotEmpty( medial )
                        && StringChecks.isNotEmpty( finalJamo ) )
                {
                    finalJamo = "";
                    syllable = Hangul.ofParts( initial, medial, null ).getText();
                    return true;
                }
            }
            else if( StringChecks.isNotEmpty( syllable)
                    && StringChecks.isNotEmpty( syllable2) )
            {
                if( StringChecks.isNotEmpty( initial2 )
                        && !StringChecks.isNotEmpty( medial2 )
                        && !StringChecks.isNotEmpty( final2 ) )
                {
                    syllable2 = "";
                    return true;
                }
                else if( StringChecks.isNotEmpty( initial2 )
                        && StringChecks.isNotEmpty( medial2 )
                        && !StringChecks.isNotEmpty( final2 ) )
                {
                    // When syllable has no final, the second initial moves back as its final, so 가
                    // and 나 become 간 and an empty syllable2, which undoes the push example above.
                    medial2 = "";
                    if( StringChecks.isNotEmpty( finalJamo ))
                        syllable2 = Hangul.ofParts( initial2, null, null ).getText();
                    else
                    {
                        // move out the jamo into previous
                        finalJamo = initial2;

                        syllable = Hangul.ofParts( initial, medial, finalJamo ).getText();
                        syllable2 = initial2 = "";
                    }

                    return true;
                }
                else if( StringChecks.isNotEmpty( initial2 )
                        && StringChecks.isNotEmpty( medial2 )
                        && StringChecks.isNotEmpty( final2 ) )
                {
                    final2 = "";
                    syllable2 = Hangul.ofParts( initial2, medial2, null ).getText();
                    return true;
                }
            }

            return false;
        }

        /**
         * Index in the source list of the item loaded into `syllable`.
         */
        public int getStartIndex()
        {
            return startIndex;
        }

        /**
         * Index of the item loaded into `syllable2`, or -1 when only one item was loaded.
         */
        public int getEndIndex()
        {
            return endIndex;
        }

        public String getSyllable()
        {
            return syllable;
        }

        public String getSyllable2()
        {
            return syllable2;
        }
    }

}
