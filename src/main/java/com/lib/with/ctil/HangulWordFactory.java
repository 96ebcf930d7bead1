/*
 * Builds HangulWord objects that edit one Korean syllable, jamo by jamo, within a list or a pair
 * of texts. Each parse overload creates the shared factory on first use and passes its input to a
 * HangulWord constructor. The constructor records `first` as the syllable being edited and `last`
 * as the one before it. append adds a jamo to `first` and spills any overflow into `rest`, while
 * decomposeLast removes the latest jamo and may move a consonant into `last`. writeBack copies
 * first, rest and last back into the source list, so it needs a word built by the list overload.
 */
package com.lib.with.ctil;

import com.lib.with.util.StringChecks;
import com.lib.with.util.StringMatcher;

import java.util.ArrayList;

/*
 *   parsing hangul using the Hangul.Syllable class
 */
public class HangulWordFactory
{
    /**
     * Twenty-six comma-separated jamo followed by the key name "back", in the same order as
     * INITIALS_PLAIN, MEDIALS_A, FINALS_PLAIN, MEDIALS_B, FINALS_ASPIRATE and MEDIALS_C in
     * JamoTables.
     */
    public static final String KEY_SEQUENCE = "ㅂ,ㅈ,ㄷ,ㄱ,ㅅ,ㅛ,ㅕ," +
            "ㅑ,ㅐ,ㅔ,ㅁ,ㄴ,ㅇ,ㄹ,ㅎ," +
            "ㅗ,ㅓ,ㅏ,ㅣ,ㅋ,ㅌ,ㅊ,ㅍ," +
            "ㅠ,ㅜ,ㅡ,back"
    ;

    /**
     * Created on the first parse call and reused afterwards; it holds no state and only acts as
     * the outer instance that each inner HangulWord needs.
     */
    private static HangulWordFactory instance = null;
    /*
    Creation + Setup/Withdraw
    */
    private HangulWordFactory()
    {
        // do nothing
    }

    private HangulWord createWord(String text )
    {
        return new HangulWord( text);
    }

    private HangulWord createWord( String last, String first )
    {
        return new HangulWord( last, first);
    }

    private HangulWord createWord( ArrayList<String> text )
    {
        return new HangulWord( text );
    }

    /**    creates a hangul word from a single text
     */
    public static HangulWord parse( String text )
    {
        if( instance == null ) instance = new HangulWordFactory();
        return instance.createWord( text );
    }

    /**    creates a hangul word from the last two non-empty items of a list
     */
    public static HangulWord parse( ArrayList<String> text )
    {
        if( instance == null ) instance = new HangulWordFactory();
        return instance.createWord( text);
    }

    /**    creates a hangul word from a previous and a current text
     */
    public static HangulWord parse( String last, String first )
    {
        if( instance == null ) instance = new HangulWordFactory();
        return instance.createWord( last, first );
    }

    /*
    Inner Scope
    */
    public class HangulWord
    {
        /**
         * The syllable before `first`; decomposeLast may give it a final jamo taken from `first`.
         */
        public String last;
        /**
         * The syllable that append and decomposeLast edit; it becomes null when decomposeLast
         * removes its only remaining jamo.
         */
        public String first;
        /**
         * The syllable that append spills out when `first` already has a final; writeBack stores
         * it in the slot after `first`.
         */
        public String rest;

        /**
         * Set only by the list constructor; it is the caller's own list, so writeBack changes that
         * list in place.
         */
        ArrayList<String> items;
        /**
         * Positions of `first` and `last` in `items`; -1 means not found, and both stay -1 for
         * words not built from a list.
         */
        int firstIndex = -1;
        int lastIndex = -1;

        private HangulWord( String text )
        {
            this.first = text;
        }

        private HangulWord( String last, String first )
        {
            this.last  = last;
            this.first = first;
        }

        private HangulWord( ArrayList<String> text)
        {
            this.items = text;

            // Scans from the end: the last non-empty item becomes `first` and the non-empty one
            // before it becomes `last`, so ["가", "", "나", ""] gives firstIndex 2 and lastIndex 0.
            for (int i = items.size() - 1; i >= 0; i--)
            {
                if (StringChecks.isNotEmpty(items.get(i)) )
                {
                    if (firstIndex < 0) firstIndex = i;
                    else if (lastIndex < 0)
                    {
                        lastIndex = i;
                        break;
                    }
                }
            }

            // With no non-empty item, index 0 is used, so an empty list makes items.get throw
            // IndexOutOfBoundsException.
            if (firstIndex < 0) firstIndex = 0;
            first = items.get(firstIndex);
            if (lastIndex >= 0) last = items.get(lastIndex);
        }

        /*
        Helpers
        */
        private String combineVowel( String item, String other )
        {
            // Maps a simple vowel followed by a second one to their compound, e.g. ㅗ then ㅏ gives
            // ㅘ; null means the pair does not combine, which canCombineVowels relies on.
            if( StringMatcher.matchStrings( item, "ㅗ" ) && StringMatcher.matchStrings( other, "ㅏ" ) )
                return "ㅘ";
            if( StringMatcher.matchStrings( item, "ㅗ" ) && StringMatcher.matchStrings( other, "ㅐ" ) )
                return "ㅙ";
            if( StringMatcher.matchStrings( item, "ㅗ" ) && StringMatcher.matchStrings( other, "ㅣ" ) )
                return "ㅚ";
            if( StringMatcher.matchStrings( item, "ㅜ" ) && StringMatcher.matchStrings( other, "ㅓ" ) )
                return "ㅝ";
            if( StringMatcher.matchStrings( item, "ㅜ" ) && StringMatcher.matchStrings( other, "ㅔ" ) )
                return "ㅞ";
            if( StringMatcher.matchStrings( item, "ㅜ" ) && StringMatcher.matchStrings( other, "ㅔ" ) )
                return "ㅞ";
            if( StringMatcher.matchStrings( item, "ㅜ" ) && StringMatcher.matchStrings( other, "ㅣ" ) )
                return "ㅟ";
            if( StringMatcher.matchStrings( item, "ㅡ" ) && StringMatcher.matchStrings( other, "ㅣ" ) )
                return "ㅢ";

            return null;
        }

        /**
         * Returns the first half of a compound vowel, e.g. ㅘ gives ㅗ, so decomposeLast drops only
         * the second half; null for any other input.
         */
        private String splitVowel( String item )
        {
            if( StringMatcher.matchStrings( item, "ㅘ" ) )
                return "ㅗ";
            if( StringMatcher.matchStrings( item, "ㅙ" ) )
                return "ㅗ";
            if( StringMatcher.matchStrings( item, "ㅚ" ) )
                return "ㅗ";
            if( StringMatcher.matchStrings( item, "ㅝ" ) )
                return "ㅜ";
            if( StringMatcher.matchStrings( item, "ㅞ" ) )
                return "ㅜ";
            if( StringMatcher.matchStrings( item, "ㅞ" ) )
                return "ㅜ";
            if( StringMatcher.matchStrings( item, "ㅟ" ) )
                return "ㅜ";
            if( StringMatcher.matchStrings( item, "ㅢ" ) )
                return "ㅡ";

            return null;
        }

        private boolean isSplittableVowel( String item )
        {
            if( StringMatcher.listContains( DelimitedList.parse( "ㅘ,ㅙ,ㅚ,ㅝ,ㅞ,ㅟ,ㅢ" ).getValues(), item ) )
                return true;
            return false;
        }

        private boolean canCombineVowels( String item, String other )
        {
            if( combineVowel( item, other ) != null )
                return true;
            return false;
        }

        /**
         * Removes the most recently added jamo from `first`: the final of a full syllable, the
         * second half of a compound vowel, or else the vowel, and it clears an initial-only
         * syllable; an empty `first` is returned unchanged.
         */
        public HangulWord decomposeLast()
        {
            if( !StringChecks.isNotEmpty( first ) )
                return this;

            Hangul.Syllable mySyl = Hangul.of( first );
            // initial, medial and final
            if( mySyl.shape() == 3 )
            {
                String my_initial = mySyl.initialText();
                String my_medial  = mySyl.medialText();
                Hangul.Syllable computed = Hangul.ofParts( my_initial, my_medial, null );
                first = computed.getText();
            }
            // initial and medial
            else if( mySyl.shape() == 2 )
            {
                // a compound vowel is split into its first part
                if( isSplittableVowel( mySyl.medialText() ) )
                {
                    String my_initial = mySyl.initialText();
                    String my_medial  = splitVowel( mySyl.medialText() );
                    Hangul.Syllable computed = Hangul.ofParts( my_initial, my_medial, null );
                    first = computed.getText();
                }
                else
                {
                    // the initial moves into the previous syllable as its final
                    // if that one has no final yet
                    Hangul.Syllable prevSyl = Hangul.of( last );
                    // With `last` 가 and `first` 나, `last` becomes 간 and `first` becomes null; if
                    // `last` already has a final, 나 only shrinks to ㄴ.
                    if( prevSyl.shape() == 2 )
                    {
                        last = Hangul.ofParts(
                                prevSyl.initialText(),
                                prevSyl.medialText(),
                                mySyl.initialText()).getText();
                        first = null;
                    }
                    else
                    {
                        Hangul.Syllable computed = Hangul.ofParts( mySyl.initialText(), null, null );
                        first = computed.getText();
                    }
                }
            }
            // initial only
            else if( mySyl.shape() == 1 )
                first = null;

            return this;
        }

        /**    adds a jamo to the current syllable, or starts the next one
         */
        public HangulWord append( String text )
        {
            // An empty `first` with a consonant skips straight to storing the consonant as the new
            // `first`; otherwise the shape of `first` and whether `text` is a vowel choose the
            // case below.
            if( StringChecks.isNotEmpty( first )
                    || Hangul.of( text ).containsVowel() )
            {
                boolean appVowel = Hangul.of( text ).containsVowel();
                Hangul.Syllable mySyl = Hangul.of( first );

                // Initial plus vowel: ㄱ and ㅏ give 가.
                if( mySyl.shape() == 1 && appVowel )
                {
                    Hangul.Syllable computed =
                            Hangul.ofParts( mySyl.initialText(), text, null );

                    text = computed.getText();
                }
                else if( mySyl.shape() == 2 && appVowel
                        && canCombineVowels( mySyl.medialText(), text ) )
                {
                    // A vowel that pairs with the medial forms a compound: 고 and ㅏ give 과.
                    String my_initial = mySyl.initialText();
                    String my_medial  = combineVowel( mySyl.medialText(), text );
                    Hangul.Syllable computed2 = Hangul.ofParts( my_initial, my_medial, null );

                    text = computed2.getText();
                }
                else if( mySyl.shape() == 2 && !appVowel )
                {
                    // A consonant becomes the final: 가 and ㄴ give 간.
                    String my_initial = mySyl.initialText();
                    String my_medial  = mySyl.medialText();

                    Hangul.Syllable computed2 =
                            Hangul.ofParts( my_initial, my_medial, text );

                    text = computed2.getText();
                }
                else
                {
                    // a complete syllable passes its final or the new jamo on to `rest`
                    if( mySyl.shape() == 3 )
                    {
                        // A vowel pulls the final into a new syllable, so 간 and ㅏ leave `first` as
                        // 가 and `rest` as 나; a consonant keeps `first` and goes alone into `rest`.
                        // Other cases, such as an initial followed by a consonant, change nothing.
                        if( appVowel )
                        {
                            first=Hangul.ofParts( mySyl.initialText(),
                                    mySyl.medialText(), null ).getText();

                            rest = Hangul.ofParts( mySyl.finalJamoText(), text, null ).getText();
                        }
                        else
                        {
                            first=Hangul.ofParts( mySyl.initialText(),
                                    mySyl.medialText(), mySyl.finalJamoText() ).getText();

                            rest = Hangul.ofParts( text, null, null ).getText();
                        }
                    }

                    return this;
                }
            }

            this.first = text;
            return this;
        }

        /**    writes `first` back at its index, `rest` after it and
         *    `last` at its index
         *
         * @return the modified items
         *
         */
        public ArrayList<String> writeBack()
        {
            // Needs a word from parse(ArrayList), since `items` is null otherwise; `first` is
            // written even when null, and `rest` overwrites the next slot unless it is empty or
            // `first` sits in the final slot.
            items.set( firstIndex, first );

            // no valid rest value
            if( !StringChecks.isNotEmpty( rest ) )
                ;
            // out of bounds
            else if( firstIndex == items.size() - 1 )
                ;
            // rest value is ok
            else
                items.set( firstIndex + 1, rest );

            // A list with only one non-empty item leaves lastIndex at -1, so nothing is written
            // here.
            if( StringChecks.isNotEmpty( last )
                    && lastIndex >= 0 )
                items.set( lastIndex, last );

            return items;
        }
    }
}
