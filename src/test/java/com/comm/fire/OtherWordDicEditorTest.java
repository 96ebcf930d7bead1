/*
 * Creates the word table, inserts five rows that differ in the word, dic0User1Bad9 and many
 * columns, and runs the four removal passes one after another. Only the first word is expected to
 * remain. total is the same 5 for every row, so it plays no part in which rows survive.
 */
package com.comm.fire;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;

import com.base.cont.DatabaseManager;
import com.base.data.WordDictionary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The word dictionary clean-up (another program's part): compound, North Korean, regional and rarely used words are deleted. */
@RunWith(RobolectricTestRunner.class)
public class OtherWordDicEditorTest {

	@Test
	public void cleanUpLeavesOnlyTheCommonWords() {
		WordDictionary.WordDictionaryDao words = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getWordDictionaryTable();
		words.createTable();
		String[] word = {"고양이", "고양이집", "동무", "정구지", "고래"};
		// Rows 0 and 4 share 9 here and differ only in their word and in many, 5 against 0, yet
		// only row 0 is expected to survive.
		int[] dic = {9, 2, 4, 5, 9};
		int[] many = {5, 5, 5, 5, 0};
		ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
		for (int i = 0; i < word.length; i++) {
			ContentValues row = new ContentValues();
			row.put("word", word[i]);
			row.put("dic0User1Bad9", dic[i]);
			row.put("many", many[i]);
			row.put("total", 5);
			rows.add(row);
		}
		words.insertAll(rows);

		// The passes run in the written order on the same table, and the counts are checked only
		// after all four have run.
		WordDicEditor.getEditor(RuntimeEnvironment.getApplication())
				.removeCompoundWords().removeNorthKoreanWords().removeRegionalWords().removeUnnecessaryWords();

		assertEquals(1, words.count());
		assertEquals("고양이", words.getEntries().get(0).getWord());
	}
}
