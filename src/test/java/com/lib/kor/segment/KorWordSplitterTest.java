package com.lib.kor.segment;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Word splitting of com.lib.kor.segment: pieces of words that share no syllable. */
@RunWith(RobolectricTestRunner.class)
public class KorWordSplitterTest {

	@Test
	public void wordsSplitIntoPiecesWithinTheSyllableLimit() {
		// 바나나 repeats a syllable and is dropped; a piece closes when the next compatible word
		// would pass 3 distinct syllables.
		ArrayList<WordSplitter.SplitPiece> pieces = WordSplitter.getInstance("사과,바나나,과일,포도,도시")
				.setMaxLength(3).getResults();
		assertEquals(2, pieces.size());
		assertEquals("사과", pieces.get(0).text());
		assertEquals("과일", pieces.get(1).text());
		assertEquals(2, pieces.get(0).length2());
	}
}
