/*
 * Checks the Korean text helpers by tracing concrete syllables: splitting a syllable into jamo and
 * composing it back, compound and double jamo, building syllables jamo by jamo, phonetic keys, the
 * initial sound rule, and word-chain checks.
 */
package com.lib.with.ctil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Korean text in com.lib.with.ctil: syllables, jamo, phonetic keys, syllable and word rules. */
@RunWith(RobolectricTestRunner.class)
public class CtilKoreanTest {

	@Test
	public void syllableSplitsIntoJamoAndIsComposedBack() {
		Hangul.Syllable syllable = Hangul.of("한");
		assertEquals("ㅎ", syllable.initialText());
		assertEquals("ㅏ", syllable.medialText());
		assertEquals("ㄴ", syllable.finalJamoText());
		assertEquals(3, syllable.shape());
		assertEquals("한", Hangul.ofParts("ㅎ", "ㅏ", "ㄴ").getText());
		// An empty final jamo gives an open syllable.
		assertEquals("가", Hangul.ofParts("ㄱ", "ㅏ", "").getText());
		// A lone consonant is not a complete syllable.
		assertFalse(Hangul.of("ㄱ").isComplete());
	}

	@Test
	public void jamoCombineIntoDoublesCompoundsAndSyllables() {
		JamoCombinerFactory.JamoCombiner combiner = JamoCombinerFactory.obtain();
		assertEquals("ㄳ", combiner.combineCompound("ㄱ", "ㅅ"));
		// Order matters: ㄱ then ㅅ gives ㄳ, but ㅅ then ㄱ has no compound and yields null.
		assertNull(combiner.combineCompound("ㅅ", "ㄱ"));
		assertEquals("ㄸ", combiner.combineDouble("ㄷ", "ㄷ"));
		assertEquals("한", JamoCombinerFactory.obtainFrom(new ArrayList<>(Arrays.asList("ㅎ", "ㅏ", "ㄴ"))).compose());
		assertEquals(Arrays.asList("ㅋ", "ㄲ"), Hangul2.getVariants(0, "ㄱ").variantsForPosition());
		// A vowel at position 0 has no variants and gives null, not an empty list.
		assertEquals(null, Hangul2.getVariants(0, "ㅏ").variantsForPosition());
		assertEquals(2, Hangul2.getVariants(2, "ㅏ").variantsForPosition().size());
		assertTrue(JamoTables.newSequence("밤").isValid());
		assertFalse(JamoTables.newSequence("꿈").isValid());
	}

	@Test
	public void typedJamoBuildAndUnbuildTheSyllable() {
		HangulWordFactory.HangulWord word = HangulWordFactory.parse("ㅎ");
		// append returns the word itself, so .first reads the syllable being built.
		assertEquals("하", word.append("ㅏ").first);
		assertEquals("한", word.append("ㄴ").first);
		// A vowel typed after a final consonant takes that consonant along: 한 + ㅏ becomes 하 with 나
		// as the rest.
		word.append("ㅏ");
		assertEquals("하", word.first);
		assertEquals("나", word.rest);
		// 고 + ㅏ merges into the compound vowel of 과; decomposeLast takes off the last jamo typed,
		// so 과 goes back to 고 and 한 to 하.
		assertEquals("과", HangulWordFactory.parse("고").append("ㅏ").first);
		assertEquals("고", HangulWordFactory.parse("과").decomposeLast().first);
		assertEquals("하", HangulWordFactory.parse("한").decomposeLast().first);
	}

	@Test
	public void jamoBufferBuildsAndTakesBackTheSyllablesJamoByJamo() {
		// Starts from two empty syllable slots.
		JamoTables.JamoBuffer buffer = JamoTables.buffer(new ArrayList<>(Arrays.asList("", "")));
		assertTrue(buffer.push("ㄱ"));
		assertTrue(buffer.push("ㅏ"));
		assertTrue(buffer.push("ㄴ"));
		assertEquals("간", buffer.getSyllable());
		// As in the word test, the vowel pulls ㄴ into the second slot, giving 가 and 나.
		assertTrue(buffer.push("ㅏ"));
		assertEquals("가", buffer.getSyllable());
		assertEquals("나", buffer.getSyllable2());
		// Each pop undoes one push in reverse order: 간, then 가, then ㄱ, then empty.
		assertTrue(buffer.pop());
		assertEquals("간", buffer.getSyllable());
		assertEquals("", buffer.getSyllable2());
		assertTrue(buffer.pop());
		assertEquals("가", buffer.getSyllable());
		assertTrue(buffer.pop());
		assertEquals("ㄱ", buffer.getSyllable());
		assertTrue(buffer.pop());
		// After all four jamo are removed, pop returns false.
		assertFalse(buffer.pop());
	}

	@Test
	public void phoneticKeysHoldTheJamoOfEachCharacter() {
		PhoneticEncoder.PhoneticKeys keys = PhoneticEncoder.forText("한국");
		// The first keys are the initial consonants of each syllable; the full keys list every
		// jamo in order.
		assertEquals(Arrays.asList("ㅎ", "ㄱ"), keys.getFirstKeys());
		assertEquals(Arrays.asList("ㅎ", "ㅏ", "ㄴ", "ㄱ", "ㅜ", "ㄱ"), keys.getAllKeys());
		assertEquals("ㅎㅏㄴㄱㅜㄱ", MaskedTextFactory.get().joinParts("한국"));
		WordSplitter.SplitResult split = WordSplitter.split("한국어");
		assertEquals("한", split.getSyllStart());
		assertEquals("어", split.getSyllEnd());
		assertEquals(3, split.getLength());
		// 어 contributes its silent initial ㅇ and vowel ㅓ but no final, so the finals are only ㄴㄱ.
		assertEquals("ㅎㄱㅇ", split.getSpellChos());
		assertEquals("ㅏㅜㅓ", split.getSpellMids());
		assertEquals("ㄴㄱ", split.getSpellLasts());
	}

	@Test
	public void initialSoundRuleChangesTheFirstConsonant() {
		// The Korean initial sound rule: ㄹ before ㅣ becomes ㅇ, ㄹ before ㅏ becomes ㄴ, and ㄴ before
		// ㅕ becomes ㅇ.
		assertEquals("이", Hangul.of("리").replaceInitialShape());
		assertEquals("나", Hangul.of("라").replaceInitialShape());
		assertEquals("여", Hangul.of("녀").replaceInitialShape());
		// The alternate form is appended in parentheses.
		assertEquals("력(역)", HangulRulesFactory.obtain().appendAlternateForm("력", false));
		// 역사력 ends in 력 and 역도 starts with 역; they match only through the alternate form 역, so the
		// boundary-only check fails.
		assertTrue(HangulRulesFactory.obtain().matchesBoundaryOrAlt(false, "역사력", "역도"));
		assertFalse(HangulRulesFactory.obtain().matchesBoundary(false, "역사력", "역도"));
	}

	@Test
	public void initialSoundRuleLeavesLaterSyllablesAndAnEmptySyllableIsNoVowel() {
		// Only the first syllable changes; the later 라 and 랜 stay.
		assertEquals("나라랜드", Hangul.of("라라랜드").replaceInitialShape());
		assertFalse(Hangul.of("").isVowel());
	}

	@Test
	public void wordChainLinksTheTailOfOneWordToTheHeadOfTheNext() {
		WordChainManager.WordRules rules = WordChainManager.getRules();
		// The tail is the last syllable, and the display form adds its initial-sound alternate.
		assertEquals("리", rules.tailOf("요리"));
		assertEquals("리(이)", rules.displayOf("요리"));
		android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
		ArrayList<String> chain = new ArrayList<>(Arrays.asList("사과", "과일"));
		// 과일 ends in 일, so 일기 continues the chain, while 사자 does not start with 일.
		assertTrue(rules.checkChain(context, "일기", chain));
		assertFalse(rules.checkChain(context, "사자", chain));
		// A single syllable and a word ending in a loose jamo are rejected; 가나 passes.
		assertFalse(rules.checkWord(context, "가"));
		assertFalse(rules.checkWord(context, "가ㄴ"));
		assertTrue(rules.checkWord(context, "가나"));
		// The result has 2 characters and leaves out 가, the syllable in the list passed in.
		String id = SyllableFactory.getBuilder().generate(2, new ArrayList<>(Arrays.asList("가")));
		assertEquals(2, id.length());
		assertFalse(id.contains("가"));
	}
}
