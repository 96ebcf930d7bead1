/*
 * Checks the word bank singleton: a deck of distinct syllables drawn from syllableArray, padding a
 * word list with new distinct words, joining descriptions, and hints looked up by category.
 */
package com.lib.kor.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The word bank of com.lib.kor.word: random syllable decks, fillers and hints. */
@RunWith(RobolectricTestRunner.class)
public class KorWordBankTest {

	@Test
	public void deckHoldsDistinctSyllablesAndFillersAvoidTheGivenOnes() {
		ArrayList<WordBank.WordEntry> entries = WordBank.getInstance().selectEntries(5);
		assertEquals(5, entries.size());
		HashSet<String> texts = new HashSet<>();
		for (WordBank.WordEntry entry : entries) {
			texts.add(entry.getText());
			assertTrue(Arrays.asList(WordBank.syllableArray).contains(entry.getText()));
			assertFalse(entry.isRevealed());
		}
		// Five distinct texts for five entries shows the deck never repeats a syllable.
		assertEquals(5, texts.size());
		ArrayList<String> current = new ArrayList<>(Arrays.asList("이", "리"));
		ArrayList<String> padded = WordBank.getInstance().padWords(current, WordBank.DEFAULT_COUNT);
		// The expected 8 relies on DEFAULT_COUNT being 8: the two given words plus six added ones.
		assertEquals(8, padded.size());
		assertTrue(padded.containsAll(current));
		// A set of the same size as the list shows the added words repeat neither each other nor
		// the given ones.
		assertEquals(8, new HashSet<>(padded).size());
		// Counting comma-separated pieces only works if no single description contains a comma.
		assertEquals(4, WordBank.getInstance().joinDescriptions(4).split(",").length);
	}

	@Test
	public void hintComesFromTheCategoryOrIsTheCategoryItself() {
		assertTrue(Arrays.asList("중국 음식", "중식당", "홍콩반점", "차림표", "메뉴판", "중화 요리")
				.contains(WordBank.getInstance().getHint("음식 중식")));
		// A category with no hints comes back unchanged as its own hint.
		assertEquals("없는 주제", WordBank.getInstance().getHint("없는 주제"));
	}
}
