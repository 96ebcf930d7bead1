/*
 * Prunes and reloads the word table of the local database through chainable session calls.
 * getEditor hands out a fresh WordDicSession each time from a lazily created holder. Each session
 * method runs SQL against DWordDicEty through DatabaseManager, logs the remaining row count and
 * returns the session so steps can be chained. importFromJson empties the table and refills it
 * from a bundled JSON asset, so it has to run before the filtering steps or it wipes out their
 * effect.
 */
package com.comm.fire;

import android.content.ContentValues;
import android.content.Context;

import com.base.cont.DatabaseManager;
import com.comm.neural.BadWordDictionary;
import com.lib.with.util.AssetManagerHelper;
import com.lib.with.util.JsonUtils;
import com.lib.with.util.Logger;
import com.lib.with.util.NumberFormatter;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class WordDicEditor {
	private static WordDicEditor instance;
	private WordDicEditor() {
	}
	private WordDicSession newEditor(Context ctx) {
		return new WordDicSession(ctx);
	}
	/**
	 * The holder instance is created once and only serves to build inner sessions; the session
	 * itself is new per call, so its items list is never shared between callers.
	 */
	public static WordDicSession getEditor(Context ctx) {
		if (instance == null) {
			instance = new WordDicEditor();
		}
		return instance.newEditor(ctx);
	}

	public class WordDicSession {
		private Context ctx;
		/**
		 * Rows parsed by importFromJson, kept until the next import clears them.
		 */
		private ArrayList<ContentValues> items = new ArrayList<ContentValues>();

		private WordDicSession(Context ctx) {
			this.ctx = ctx;
		}

		/**
		 * 유효하지 않은 엔트리 삭제
		 */
		public WordDicSession removeInvalidEntries() {
			// Keeps only rows whose dic0User1Bad9 is 8; every other value, including the 2, 4 and
			// 5 that later steps target, is removed here.
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where dic0User1Bad9 <> 8 ");
			Logger.error("순수한, 일반 명사. unknown0notNoun1Join2old3north4region5etc6normal9 <> 8 deleted, count: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			// Deletes every row whose final syllable is never the first syllable of any row. The
			// subquery groups by syllEnd, left-joins the syllStart groups and keeps ends with no
			// partner, so a word ending in a syllable no word starts with is removed, while one
			// whose end is another word's start stays. The set is computed from the table as it
			// stands, so deletions can leave new such ends for a later run.
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where syllEnd in (\n" +
					"select syllEnd from (\n" +
					"select syllEnd, count(syllEnd) as countEnd from DWordDicEty group by syllEnd order by 2\n" +
					") c left join (\n" +
					"select syllStart, count(syllStart) as countStart from DWordDicEty group by syllStart order by 2\n" +
					") d on c.syllEnd = d.syllStart where syllStart is null\n" +
					")");
			Logger.error("WordDic endSyll이 한방 단어 deleted, count: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * 금지어 삭제
		 */
		public WordDicSession removeBannedWords() {
			ArrayList<String> bannedStrings = BadWordDictionary.getInstance(ctx).getWords();
			// Runs one DELETE per banned word, matching it anywhere inside word, so a banned word
			// also removes every longer word containing it; an empty list deletes nothing.
			for(int i=0; i < bannedStrings.size(); i ++) {
				// escape quotes so a word cannot break out of the SQL literal
				DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where word like '%" + String.valueOf(bannedStrings.get(i)).replace("'", "''") + "%'");
			}
			Logger.error("WordDic 욕 deleted, count Left: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * 한방 단어가 아닌 단어 삭제
		 */
		public WordDicSession removeNonSingleEnding() {
			// Exact complement of the second query in removeInvalidEntries: it keeps only rows
			// whose final syllable starts no row and deletes all the rest.
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where syllEnd not in (\n" +
					"select syllEnd from (\n" +
					"select syllEnd, count(syllEnd) as countEnd from DWordDicEty group by syllEnd order by 2\n" +
					") c left join (\n" +
					"select syllStart, count(syllStart) as countStart from DWordDicEty group by syllStart order by 2\n" +
					") d on c.syllEnd = d.syllStart where syllStart is null\n" +
					")");
			Logger.error("WordDic endSyll이 한방 단어 아닌 것 deleted, count: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * 합성어 삭제
		 */
		public WordDicSession removeCompoundWords() {
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where dic0User1Bad9 = 2 ");
			Logger.error("합성어 삭제. unknown0notNoun1Join2old3north4region5etc6normal9 = 2 deleted, count: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * 불필요한 단어 삭제
		 */
		public WordDicSession removeUnnecessaryWords() {
			// A row goes if either count is too low: many 0 with total 5 is removed, as is many 3
			// with total 1; only rows with many at least 1 and total at least 2 survive.
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where many < 1 or total < 2 ");
			Logger.error("불필요 삭제. where many < 1 or total < 2, count Left: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * 북한어 삭제
		 */
		public WordDicSession removeNorthKoreanWords() {
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where dic0User1Bad9 = 4 ");
			Logger.error("북한어 삭제. unknown0notNoun1Join2old3north4region5etc6normal9 = 4 deleted, count Left: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * 지역어 삭제
		 */
		public WordDicSession removeRegionalWords() {
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().execSql("delete from DWordDicEty where dic0User1Bad9 = 5 ");
			Logger.error("지역어 삭제. unknown0notNoun1Join2old3north4region5etc6normal9 = 5 deleted, count Left: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}

		/**
		 * json에서 import
		 */
		public WordDicSession importFromJson() {
			// Empties the table and the item buffer first, so the import replaces rather than
			// appends.
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().clear();
			items.clear();
			String source = AssetManagerHelper.getInstance(ctx).readText("mcuword-DWordDicEty-export.json");
			Logger.error("=====>", "WordDic Data loading..");
			try {
				JSONObject outer = new JSONObject(source);
				final Iterator<String> keys = outer.keys();
				String row;
				int count = 0;
				while(keys.hasNext()) {
					count ++;
					// Each top-level value is itself a JSON string describing one row, which
					// JsonUtils turns into ContentValues; the keys are only used to iterate.
					row = outer.getString(keys.next());
					items.add(JsonUtils.createNavigator(row).toContentValues());
					// Progress is logged every 100 rows, for example at 100, 200 and 300 when 350
					// rows are read.
					if(count%100 == 0) {
						Logger.error("word load count: "+NumberFormatter.of(count).format());
					}
				}
				Logger.error("=====>", "WordDic Data loaded. Inserting..");
			} catch (Exception e) {
				// A parse failure stops the loop but is only printed; the rows collected before it
				// are still inserted below.
				e.printStackTrace();
			}
			DatabaseManager.getInstance(ctx).getWordDictionaryTable().insertAll(items);
			Logger.error("WordDic Insert complete, count: ", NumberFormatter.of(DatabaseManager.getInstance(ctx).getWordDictionaryTable().count()).format());
			return this;
		}
	}
}
