/*
 * Robolectric tests of the word dictionary DAO, taken from getDao with a null first argument and
 * the framework session after the app's DatabaseManager has opened the database. createTable runs
 * before each test's writes. Words are saved with their lengths, then found by word, by pattern
 * and length, and have their syllables updated.
 */
package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.base.cont.DatabaseManager;
import com.lib.fram.database.DatabaseManager.DatabaseSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The word dictionary table of another version: words saved with their length are found again by word and pattern. */
@RunWith(RobolectricTestRunner.class)
public class OtherWordDictionaryTest {
	@Test
	public void savedWordsAreFoundByWordAndLength() {
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		DatabaseSession session = com.lib.fram.database.DatabaseManager.getInstance();
		WordDictionary.WordDictionaryDao words = WordDictionary.getDao(null, session);
		words.createTable();
		assertTrue(words.saveNew("고양이", 3));
		assertTrue(words.saveNew("고래", 2));
		assertTrue(words.existsWord("고래"));
		assertFalse(words.existsWord("강아지"));
		assertEquals(3, words.findByWord("고양이").getLength());
		// Both saved words start with the pattern's first character, but only one has length 2, so
		// the exact-length query finds one and the range 2 to 3 finds both.
		assertEquals(1, words.listWordLength("고%", 2).size());
		assertEquals(2, words.listWordLengthRange("고%", 2, 3).size());
	}

	@Test
	public void syllablesAreUpdatedAndTheRegistrationTimeIsKept() {
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		WordDictionary.WordDictionaryDao words = WordDictionary.getDao(null, com.lib.fram.database.DatabaseManager.getInstance());
		words.createTable();
		assertTrue(words.saveNew("고양이", 3));
		int id = words.findByWord("고양이").getId();
		assertTrue(words.updateSyllable(id, "고양이"));
		WordDictionary.WordEntry cat = words.findById(id);
		// updateSyllable stores the word's first and last characters, and neither call here sets
		// regTime, so it stays null.
		assertEquals("고", cat.getSyllStart());
		assertEquals("이", cat.getSyllEnd());
		assertNull(cat.getRegTime());
	}
}
