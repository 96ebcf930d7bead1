/*
 * Checks the word-list helpers of this package through their public builders: ordered pairs and
 * triples, length sorting and line wrapping, Hangul jamo merging, comma, int and custom-delimited
 * lists, counted entries, masked text, '#' templates and a run counter. Each test builds its own
 * objects, so the tests share no state and can run in any order.
 */
package com.lib.with.ctil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Word lists, merging, comma lists, masked text and placeholders of com.lib.with.ctil. */
@RunWith(RobolectricTestRunner.class)
public class CtilWordListTest {

	@Test
	public void wordListBuildsEveryOrderedPairAndTriple() {
		// Two words give 2×2 = 4 ordered pairs, repeats such as "가가" included, in the order the
		// words were added, and 2×2×2 = 8 triples.
		WordListFactory.WordList list = WordListFactory.getBuilder(null).add("가").add("나");
		assertEquals(Arrays.asList("가가", "가나", "나가", "나나"), list.buildPairs(1, 2));
		assertEquals(8, list.buildTriples(1, 3).size());
	}

	@Test
	public void sorterOrdersWordsByLengthAndWrapsThemIntoLines() {
		assertEquals(Arrays.asList("b", "cc", "aaa"), WordSorter.forText("aaa,b,cc").sortedWords());
		assertEquals(Arrays.asList("aaa", "cc", "b"), WordSorter.forText("aaa,b,cc").sortWords(true));
		// Sorted by length the words are a, bb, ccc, dddd; the expected result takes the shortest,
		// then the longest, then the next of each: a, dddd, bb, ccc.
		assertEquals(Arrays.asList("a", "dddd", "bb", "ccc"), WordSorter.forText("bb,dddd,a,ccc").interleaveWords());
		// With a limit of 6, aa and bb share the first line, and cccc, which would push that line
		// past the limit, starts the second.
		ArrayList<ArrayList<String>> lines = WordSorter.forText("aa,bb,cccc").wrapLines(6);
		assertEquals(2, lines.size());
		assertEquals(Arrays.asList("aa", "bb"), lines.get(0));
		assertEquals(Arrays.asList("cccc"), lines.get(1));
		assertEquals("x,y,zz", WordSorter.forText("x,y").addWord("zz"));
		// The distinct characters of "다나" and "나" in first-seen order are 다 and 나; the second 나 is
		// dropped.
		assertEquals(Arrays.asList("다", "나"), WordFilter.create(new ArrayList<>(Arrays.asList("다나", "나"))).getDistinct());
	}

	/**
	 * The timeout turns a wrap that never finishes into a failure rather than a hung run; in both
	 * wrapping orders a word exactly as long as the limit must land on a line by itself.
	 */
	@Test(timeout = 10000)
	public void wrapGivesAWordAsLongAsTheLimitALineOfItsOwn() {
		ArrayList<ArrayList<String>> lines = WordSorter.forText("aa,bb,cccccc").wrapLines(6);
		assertEquals(Arrays.asList(Arrays.asList("aa", "bb"), Arrays.asList("cccccc")), lines);
		lines = WordSorter.forText("aa,bb,cccccc").wrapLinesReversed(6);
		assertEquals(Arrays.asList(Arrays.asList("aa", "bb"), Arrays.asList("cccccc")), lines);
	}

	@Test
	public void mergerComposesJamoIntoSyllables() {
		WordMerger.MergeBuilder merger = WordMerger.create();
		assertEquals(Arrays.asList("가"), merger.mergePair("ㄱ", "ㅏ"));
		// Two consonants do not form a syllable, so both come back unchanged and separate.
		assertEquals(Arrays.asList("ㄱ", "ㄴ"), merger.mergePair("ㄱ", "ㄴ"));
		// Initial consonant, vowel and final consonant compose a single syllable.
		assertEquals("한", merger.mergeAll(new ArrayList<>(Arrays.asList("ㅎ", "ㅏ", "ㄴ"))).get(0));
		assertTrue(merger.mergeAll(new ArrayList<String>()).isEmpty());
	}

	@Test
	public void commaListsKeepTextAndItemsInStep() {
		CsvListFactory.CsvList list = CsvListFactory.empty().add("a").add("b").add("c");
		assertEquals("a,b,c", list.getText());
		assertEquals("a,b", list.removeLast().getText());
		assertEquals(Arrays.asList("x", "y"), CsvListFactory.parse("x,y").toList());
		// The single quote inside the value is doubled, the SQL way of escaping it inside a quoted
		// LIKE pattern.
		assertEquals(" name like '%a''b%' ", CsvListFactory.parse("a'b").toLikeClause("name"));
		assertEquals("1,2,3", IntListFactory.from(new ArrayList<>(Arrays.asList(1, 2, 3))).toText());
		assertEquals(Arrays.asList(4, 5), IntListFactory.fromString("4,5").toIntList());
		assertEquals(Arrays.asList("a", "b"), StringListFactory.stringsOf("a,b").listBuilder());
	}

	@Test
	public void delimitedListFindsItsSeparatorAndConvertsItsValues() {
		// The separator is taken from the text, here '/', and joinValues and removeValues reuse
		// it.
		DelimitedList.DelimitedValues values = DelimitedList.parse("3/1/2");
		assertEquals(Arrays.asList(3, 1, 2), values.getInts());
		assertEquals("3/1/2", values.joinValues());
		assertEquals("3/2", values.removeValues("1"));
		// A list built without text joins with a comma.
		assertEquals("1,2", DelimitedList.empty().addInts(1, 2).joinValues());
		// The test expects separator code 2 to join with a semicolon.
		assertEquals("a;b", DelimitedList.fromStrings(new ArrayList<>(Arrays.asList("a", "b"))).setSeparator(2).joinValues());
		// sortValues orders the values descending.
		assertEquals(Arrays.asList("c", "b", "a"), DelimitedList.parse("a,c,b").sortValues().getValues());
		assertEquals("", DelimitedList.empty().joinValues());
	}

	@Test
	public void entryListCountsWordsAndSortsByCount() {
		// The first call for "a" stores 5; the repeat only adds one, giving 6, and words keep the
		// order they were first added.
		EntryListFactory.EntryList entries = EntryListFactory.getEmptyList()
				.addOrIncrement("a", 5).addOrIncrement("b", 1).addOrIncrement("a", 5);
		assertEquals(Arrays.asList("a", "b"), entries.getWords());
		assertEquals(Arrays.asList(6, 1), entries.getCounts());
		// With every count equal, the expected order 2, 9, 10 is numeric; string order would be
		// 10, 2, 9.
		assertEquals(Arrays.asList("2", "9", "10"), EntryListFactory.parse("10/1;2/1;9/1").sortEntries(true).getWords());
		HashTokenListFactory.TokenList tokens = HashTokenListFactory.getEmpty().add("가, 나").add("다");
		// Items are joined with "#@#", so the comma inside the first item survives the parse on
		// the next line.
		assertEquals("가, 나#@#다", tokens.getText());
		assertEquals(Arrays.asList("가, 나", "다"), HashTokenListFactory.getParsed(tokens.getText()).getItems());
	}

	@Test
	public void maskedTextHidesCharactersAndTemplatesFillPlaceholders() {
		String masked = MaskedTextFactory.get().maskChars("사과나무");
		// Masking keeps the length and positions: exactly two of the four characters become '?',
		// and the loop checks that the rest stay where they were.
		assertEquals(4, masked.length());
		int hidden = 0;
		for (int i = 0; i < masked.length(); i++) {
			if (masked.charAt(i) == '?') {
				hidden++;
			} else {
				assertEquals("사과나무".charAt(i), masked.charAt(i));
			}
		}
		assertEquals(2, hidden);
		assertEquals("OOO", Words.of("abc").masked());
		Placeholder.Template template = Placeholder.getTemplate("ab##c#");
		// Only the two-'#' run at index 2 is a slot, yet fill also replaces the lone trailing '#'.
		assertEquals(1, template.getSlots().size());
		assertEquals(2, template.getSlots().get(0).getIndex());
		assertEquals(2, template.getSlots().get(0).getCount());
		assertEquals("abxxcx", template.fill("x"));
	}

	@Test
	public void repeatCounterCountsARunOfTheSameText() {
		RepeatFactory.RepeatCounter counter = RepeatFactory.getCounter();
		// track returns how many times in a row the same text came before it: 0, 1, 2 for three
		// "a", then 0 again when "b" breaks the run.
		assertEquals(0, counter.track("a"));
		assertEquals(1, counter.track("a"));
		assertEquals(2, counter.track("a"));
		assertEquals(0, counter.track("b"));
		assertFalse(Words.of("abc").hasRepeatedChar());
		// "aba" counts as repeated although the two a's are not adjacent.
		assertTrue(Words.of("aba").hasRepeatedChar());
	}
}
