/*
 * Wraps one SQLite table of words in a DAO: getDao() hands out a new WordDictionaryDao for a
 * helper and session, and the DAO's methods read and write rows through one shared WordEntry
 * record held in its entry field. Most methods either fill entry with setters, call beginWhere()
 * and set the row key, then run update(), exists() or selectOne(), or build raw SQL around
 * entry.tableName() for selectList, selectInt or execSql. Results arrive as DbRecord objects and
 * are cast to WordEntry by castEntry and castList. A group of bulk methods writes numeric state
 * marks that the count and list methods later filter on.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseRecord;
import com.lib.fram.database.BaseTableDao;
import com.lib.fram.database.DbRecord;
import com.lib.fram.database.DatabaseManager.DatabaseSession;
import com.lib.with.ctil.WordSplitter;
import com.lib.with.util.DateTimeFactory;

import java.util.ArrayList;

public class WordDictionary {

	private WordDictionary() {}

	private static WordDictionary instance = null;
	private WordDictionaryDao newDao(SQLiteOpenHelper helper, DatabaseSession dbSession) {
		return new WordDictionaryDao(helper, dbSession);
	}
	/**
	 * The static instance exists only to reach newDao(); every call still builds a fresh
	 * WordDictionaryDao, so two callers never share a DAO or its entry record.
	 */
	public static WordDictionaryDao getDao(SQLiteOpenHelper helper, DatabaseSession dbSession) {
		if (instance == null) {
			instance = new WordDictionary();
		}
		return instance.newDao(helper, dbSession);
	}

	public static class WordDictionaryDao extends BaseTableDao {
		/**
		 * Shared working record for every method below; only createRecord() assigns it, and each
		 * query method dereferences it, so it must be set before any query runs.
		 */
		public WordEntry entry;

		private WordDictionaryDao(SQLiteOpenHelper helper, DatabaseSession dbSession) {
			super(helper, dbSession);
		}

		// Doubles single quotes so a value can be placed inside an SQL string literal.
		private static String escape(String value) {
			return value == null ? null : value.replace("'", "''");
		}

		public ArrayList<WordEntry> listAll() {
			return entry.castList(entry.selectList(" select * from " + entry.tableName() + " "));
		}

		public WordEntry findById(int id) {
			entry.beginWhere();
			entry.setId(id);
			return entry.castEntry(entry.selectOne());
		}

		/**
		 * New values are set before beginWhere() and the row key after it. The other update
		 * methods follow the same order, so keep it when adding one.
		 */
		public boolean updateLength(int id, int length) {
			entry.setLength(length);
			entry.beginWhere();
			entry.setId(id);
			return entry.update();
		}

		public WordEntry insertEntry(ContentValues values) {
			return entry.castEntry(entry.insertValues(values));
		}

		@Override
		public DbRecord createRecord() {
			entry = new WordEntry(dbSession);
			return entry;
		}

		/**
		 * The word goes into a LIKE pattern and escape() doubles only quotes, so a caller can pass
		 * % or _ wildcards on purpose. For example, a word of "ab%" with length 3 matches
		 * three-letter rows starting with "ab".
		 */
		public ArrayList<WordEntry> listWordLength(String word, int length) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where word like '" + escape(word) + "' and length = " + length));
		}

		public boolean hasId(int id) {
			entry.beginWhere();
			entry.setId(id);
			return entry.exists();
		}

		public ArrayList<WordEntry> listWordLengthRange(String word, int lengthFrom, int lengthTo) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where word like '" + escape(word) + "' and length >= " + lengthFrom + " and length <= " + lengthTo));
		}

		@Override
		public ArrayList<WordEntry> getEntries() {
			return entry.castList(entry.selectAll());
		}

		/**
		 * Runs insert() with only word and length set by this method; the table's defaults fill
		 * many, total and dic0User1Bad9 with 0, and SQLite assigns id because it is an INTEGER
		 * PRIMARY KEY.
		 */
		public boolean saveNew(String word, int length) {
			entry.setWord(word);
			entry.setLength(length);
			return entry.insert();
		}

		/**
		 * The length set after beginWhere() is the only value the code supplies for the ?
		 * placeholder in the SQL.
		 */
		public ArrayList<WordEntry> listWithMany(int length) {
			entry.beginWhere();
			entry.setLength(length);
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where length = ? and many > 0"));
		}

		/**
		 * The three values set after beginWhere() line up in order with the three ? placeholders:
		 * length, then the many threshold, then the total threshold. Both comparisons are strict,
		 * so many = 5 excludes rows with exactly 5.
		 */
		public ArrayList<WordEntry> listByLengthManyTotal(int length, int many, int total) {
			entry.beginWhere();
			entry.setLength(length);
			entry.setMany(many);
			entry.setTotal(total);
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where length = ? and many > ? and total > ? order by many desc, total desc"));
		}

		public ArrayList<WordEntry> listUnregisteredNotBad(int limit) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where dic0User1Bad9 <> 8 and regTime is null limit " + limit));
		}

		/**
		 * regTime is TEXT, so this is a string comparison. It orders rows by time only when the
		 * stored values and the argument share the same fixed-width format.
		 */
		public ArrayList<WordEntry> listRegisteredBefore(String date, int limit) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where regTime < '" + escape(date) + "' limit " + limit));
		}

		/**
		 * Clearing regTime puts matching rows back into the set that listUnregistered and
		 * countUnregistered return.
		 */
		public boolean resetWord(String word) {
			entry.setRegDate(null);
			entry.setRegTime(null);
			entry.beginWhere();
			entry.setWord(word);
			return entry.update();
		}

		public ArrayList<WordEntry> listLimit(int limit) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " limit " + limit));
		}

		/**
		 * Note the match key: rows are selected by syllStart equal to the given end. updateStart
		 * below mirrors this by matching syllEnd against start.
		 */
		public boolean updateEnd(String end, int state) {
			entry.setState(state);
			entry.beginWhere();
			entry.setSyllStart(end);
			return entry.update();
		}

		public boolean updateStart(String start, int state) {
			entry.setState(state);
			entry.beginWhere();
			entry.setSyllEnd(start);
			return entry.update();
		}

		public double countUnregistered() {
			return entry.selectDouble("select count(*) as value from " + entry.tableName() + " where regTime is null");
		}

		/**
		 * Sets state 8 on every row with many = 0. markRareWords only touches rows with state
		 * below 8, so rows marked here keep 8 whichever of the two runs first.
		 */
		public void markNoMany() {
			execSql("update " + entry.tableName() + " set state = 8 where word in (\n" + 
							"select word from " + entry.tableName() + " where many = 0\n" + 
							")");
		}

		/**
		 * Example: a row with many = 2 and state 0 becomes 7, while one with many = 2 already at
		 * state 9 keeps 9 because of the state < 8 guard.
		 */
		public void markRareWords() {
			execSql("update " + entry.tableName() + " set state = 7 where word in (\n" + 
							"select word from " + entry.tableName() + " where many < 3 and state < 8\n" + 
							")");
		}

		/**
		 * Sets state 9 on each row whose syllStart never appears as any syllEnd among rows with
		 * state below 10. The left join leaves syllEnd null for such starts. The inner selects
		 * name DWordDicEty literally, which equals tableName(), so a table rename must change
		 * both.
		 */
		public void markOrphanStarts() {
			execSql("update " + entry.tableName() + " set state = 9 where syllStart in (\n" + 
							"select syllStart from (\n" + 
							"select syllStart, count(syllStart) as countStart from DWordDicEty where state < 10 " + 
							"group by syllStart order by 2\n" + 
								") a left join (\n" + 
							"select syllEnd, count(syllEnd) as countEnd from DWordDicEty where state < 10 " + 
							"group by syllEnd order by 2\n" + 
							") b on a.syllStart = b.syllEnd where syllEnd is null\n" + 
							")");
		}
		/**
		 * Mirror of markOrphanStarts: sets state 9 on rows whose syllEnd never appears as a
		 * syllStart among rows with state below 10. Rows at 10 or 11 are left out of both counts.
		 */
		public void markOrphanEnds() {
			execSql("update " + entry.tableName() + " set state = 9 where syllEnd in (\n" +
							"select syllEnd from (\n" +
							"select syllEnd, count(syllEnd) as countEnd from " + entry.tableName() + " where state < 10  " +
							"group by syllEnd order by 2\n" +
							") c left join (\n" + 
							"select syllStart, count(syllStart) as countStart from " + entry.tableName() + " where state < 10  " + 
							"group by syllStart order by 2\n" + 
							") d on c.syllEnd = d.syllStart where syllStart is null\n" + 
							")");
		}

		// Type 9
		public void markNoSyllable() {
			// Matches only an empty-string syllStart; a NULL syllStart fails the = '' test and is
			// left unmarked.
			execSql("update " + entry.tableName() + " set state = 9 where word in (\n" + 
							"select word from " + entry.tableName() + " where syllStart = ''\n" + 
							")");
		}
		
		// 방언(사투리) Type 10
		public void markDialectWords() {
			// Checks all three meaning columns with a substring LIKE, so a match in any one of
			// them sets state 10 for that word.
			execSql("update " + entry.tableName() + " set state = 10 where word in (\n" + 
							"select word from " + entry.tableName() + " where " +
							"mean1 like '%방언%' or mean2 like '%방언%' or mean3 like '%방언%'\n" + 
							")");
		}
		// 북한어 Type 11
		public void markNorthKoreanWords() {
			execSql("update " + entry.tableName() + " set state = 11 where word in (\n" + 
							"select word from " + entry.tableName() + " where " +
							"mean1 like '%북한어%' or mean2 like '%북한어%' or mean3 like '%북한어%'\n" + 
							")");
		}

		/**
		 * Splits the spelling with WordSplitter to fill syllable and spelling columns, stores the
		 * many argument as total and resets many to 0. It ends in update() keyed on word rather
		 * than insert(), so it rewrites the row that already holds that spelling.
		 */
		public boolean insertFromSource(String spell, String mean1, String mean2, String mean3, int many) {
			WordSplitter.SplitResult wordSyllable = WordSplitter.split(spell);

			entry.setSyllStart(wordSyllable.getSyllStart());
			entry.setSyllEnd(wordSyllable.getSyllEnd());
			entry.setLength(wordSyllable.getLength());
			entry.setSpellChos(wordSyllable.getSpellChos());
			entry.setSpellMids(wordSyllable.getSpellMids());
			entry.setSpellLasts(wordSyllable.getSpellLasts());

			entry.setTotal(many);
			entry.setMean1(mean1);
			entry.setMean2(mean2);
			entry.setMean3(mean3);
			entry.setMany(0);
			entry.setDicFlag(0);

			entry.setRegDate(DateTimeFactory.now().getDate());
			entry.setRegTime(DateTimeFactory.now().getDateTime());

			entry.beginWhere();
			entry.setWord(spell);
			return entry.update();
		}
		/**
		 * Stamps regDate and regTime on the row for this word, which drops it from the
		 * regTime-is-null queries.
		 */
		public boolean insertWord(String word) {
			entry.setRegDate(DateTimeFactory.now().getDate());
			entry.setRegTime(DateTimeFactory.now().getDateTime());
			entry.beginWhere();
			entry.setWord(word);
			return entry.update();
		}

		public boolean existsWord(String word) {
			entry.beginWhere();
			entry.setWord(word);
			return entry.exists();
		}

		/**
		 * Recomputes only syllStart and syllEnd from the spelling; length and the spelling columns
		 * keep their stored values.
		 */
		public boolean updateSyllable(int id, String spell) {
			WordSplitter.SplitResult wordSyllable = WordSplitter.split(spell);
			entry.setSyllStart(wordSyllable.getSyllStart());
			entry.setSyllEnd(wordSyllable.getSyllEnd());
			entry.beginWhere();
			entry.setId(id);
			return entry.update();
		}

		public WordEntry findByWord(String word) {
			entry.beginWhere();
			entry.setWord(word);
			return entry.castEntry(entry.selectOne());
		}

		/**
		 * Combines up to 20 random rows with up to 10 random rows whose syllStart equals start or
		 * whose syllEnd equals end. UNION drops rows found by both halves, so the result holds at
		 * most 30 rows.
		 */
		public ArrayList<WordEntry> randomSyllables(String start, String end) {
			return entry.castList(entry.selectList("select * from (\n" +
							"select * from " + entry.tableName() + " order by random() limit 20\n"
							+ ")\n" +
							"union\n" +
							"select * from (\n" +
							"select * from " + entry.tableName() + " where syllStart = '" + escape(start) + "' or syllEnd = '" + escape(end) + "' order by random() limit 10\n" +
							")"));
		}

		/**
		 * Only word and length are selected. Example: spell "ab" with length 2 returns words
		 * longer than two that contain "ab", shortest first, then by many and total descending.
		 */
		public ArrayList<WordEntry> listContaining(String spell, int length) {
			return entry.castList(entry.selectList("select word, length from " + entry.tableName() + " where word like '%" + escape(spell) + "%' and length > " + length + " order by length, many desc, total desc"));
		}
		/**
		 * Rows with state 1 are skipped by this and the next two random pickers; each returns at
		 * most one row chosen by random().
		 */
		public WordEntry randomMaxLengthStartingWith(int length, String start) {
			return entry.castEntry(entry.selectOneBySql("select * from " + entry.tableName() + " where state <> 1 and length <= "+length+" and syllStart = '"+escape(start)+"' order by random() limit 1"));
		}
		public WordEntry randomMaxLengthEndingWith(int length, String end) {
			return entry.castEntry(entry.selectOneBySql("select * from " + entry.tableName() + " where state <> 1 and length <= "+length+" and syllEnd = '"+escape(end)+"' order by random() limit 1"));
		}

		public WordEntry randomMinLengthStartingWith(int length, String start) {
			return entry.castEntry(entry.selectOneBySql("select * from " + entry.tableName() + " where state <> 1 and length >= "+length+" and syllStart = '"+escape(start)+"' order by random() limit 1"));
		}

		public ArrayList<WordEntry> listStartSyllableCounts() {
			return entry.castList(entry.selectList("select syllStart, count(syllStart) from " + entry.tableName() + " group by syllStart"));
		}

		/**
		 * The split is at 20: a syllable group with exactly 20 rows appears in the Small list, and
		 * one with 21 appears here. The same cutoff holds for the end-syllable pair.
		 */
		public ArrayList<WordEntry> listStartSyllableCountsLarge() {
			return entry.castList(entry.selectList("select syllStart, count(*) as type from " + entry.tableName() + " group by syllStart having count(*) > 20 order by 2 desc"));
		}

		public ArrayList<WordEntry> listStartSyllableCountsSmall() {
			return entry.castList(entry.selectList("select syllStart, count(*) as type from " + entry.tableName() + " group by syllStart having count(*) <= 20 order by 2 desc"));
		}

		public ArrayList<WordEntry> listEndSyllableCountsSmall() {
			return entry.castList(entry.selectList("select syllEnd, count(*) as type from " + entry.tableName() + " group by syllEnd having count(*) <= 20 order by 2 desc"));
		}

		public ArrayList<WordEntry> listEndSyllableCountsLarge() {
			return entry.castList(entry.selectList("select syllEnd, count(*) as type from " + entry.tableName() + " group by syllEnd having count(*) > 20 order by 2 desc"));
		}

		/**
		 * Counts the same rows that listWordLength returns for the same arguments.
		 */
		public int countWordLength(String word, int length) {
			return entry.selectInt("select count(*) as countNumber from " + entry.tableName() + " where word like '" + escape(word) + "' and length = " + length);
		}

		public boolean executePending() {
			return commitPending();
		}

		/**
		 * Example with start "a" and end "b": "axb" matches because the pattern is %a%b%, while
		 * "abx" is excluded by the not-like on "ab". Only word and length are selected.
		 */
		public ArrayList<WordEntry> listContainingPair(String start, String end, int length) {
			return entry.castList(entry.selectList("select word, length from " + entry.tableName() + " where word like '%"+escape(start)+"%"+escape(end)+"%'  and  word not like '%"+escape(start)+escape(end)+"%' and length > " + length + " order by length, many desc, total desc"));
		}

		/**
		 * Counts rows below state 7, leaving out every row the mark methods set to 7 through 11.
		 */
		public int countActive() {
			return entry.selectInt("select count(*) as countNumber from " + entry.tableName() + " where state < 7");
		}

		public ArrayList<WordEntry> listActive() {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where state < 7"));
		}


		/**
		 * Like insertWord, but it also writes the given flag into dic0User1Bad9 on the same
		 * update.
		 */
		public boolean saveWordWithDicFlag(String word, int dicFlag) {
			entry.setRegDate(DateTimeFactory.now().getDate());
			entry.setRegTime(DateTimeFactory.now().getDateTime());
			entry.setDicFlag(dicFlag);
			entry.beginWhere();
			entry.setWord(word);
			return entry.update();
		}
		public boolean clearFlag() {
			entry.setState(0);
			return entry.update();
		}

		public ArrayList<WordEntry> listByDicFlag(int flag, int limit) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where dic0User1Bad9 = " + flag + " limit " + limit));
		}

		/**
		 * Each removal adds "and word not like '%x%'" to all three subqueries. For example, length
		 * 4 sets the first pick's floor to many > 10. The second pick needs many > 0 and the third
		 * many = 0. UNION ALL keeps duplicates, so up to three rows return, possibly repeating
		 * one. Lengths outside 3 to 6 use a floor of 100.
		 */
		public ArrayList<WordEntry> pickRandomWords(int length, String random, ArrayList<String> removals) {
			String query = "";
			for (int i = 0; removals != null && i < removals.size(); i++) {
				query += " and word not like '%"+escape(removals.get(i))+"%' ";
			}
			// Minimum "many" of the first pick depends on the word length.
			int many = 100;
			if (length == 3) {
				many = 50;
			} else if (length == 4) {
				many = 10;
			} else if (length == 5) {
				many = 1;
			} else if (length == 6) {
				many = 0;
			}
			return entry.castList(entry.selectList("select * from ("
							+"select * from " + entry.tableName() + " where length = " + length + query + " and word like '" + escape(random) + "' and many > "+many+" order by random() limit 1)\n" +
							" union all\n" +
							"select * from ("
							+"select * from " + entry.tableName() + " where length = " + length + query + " and word like '" + escape(random) + "' and many > 0 order by random() limit 1)\n" +
							"union all\n" +
							"select * from ("
							+"select * from " + entry.tableName() + " where length = " + length + query + " and word like '" + escape(random) + "' and many = 0 order by random() limit 1)"));
		}

		/**
		 * Thresholds are fixed: length 3 and both many and total above 10.
		 */
		public WordEntry randomThreeLetter() {
			return entry.castEntry(entry.selectOneBySql("select * from "+entry.tableName()+" where length = 3 and many > 10 and total > 10 order by random() limit 1"));
		}

		/**
		 * createTableSql has no state column, so every method that reads or writes state depends
		 * on this having run against the table first.
		 */
		public void addStateColumn(Context context) {
			dbSession.getDatabase().execSQL("ALTER TABLE " + entry.tableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
		}

		public boolean clearEntry() {
			entry.setRegDate(null);
			entry.setRegTime(null);
			return entry.update();
		}

		public boolean clearRecord() {
			entry.setState(0);
			return entry.update();
		}

		/**
		 * The syllEnd set after beginWhere() supplies the ? value. Only id, word, syllEnd and
		 * total come back, limited to the 20 rows with the highest total.
		 */
		public ArrayList<WordEntry> listBySyllableEnd(String spell) {
			entry.beginWhere();
			entry.setSyllEnd(spell);
			return entry.castList(entry.selectList("select id, word, syllEnd, total from " + entry.tableName() + " where syllEnd = ? order by total desc limit 20"));
		}

		public ArrayList<WordEntry> listBySyllableStart(String spell) {
			// Orders by the sum of total and many. For example, a row with total 5 and many 3 (sum
			// 8) ranks above one with total 7 and many 0.
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where syllStart = '"+escape(spell)+"' order by total + many desc"));
		}
		/**
		 * The length set after beginWhere() fills the ? value. Rows with an empty syllStart are
		 * skipped, as are rows whose mean1 contains the listed term and words present in the
		 * DWordBadEty table.
		 */
		public ArrayList<WordEntry> listSyllableStart(int length) {
			entry.beginWhere();
			entry.setLength(length);
			return entry.castList(entry.selectList("select syllStart, word, length, total from " + entry.tableName() + " where syllStart <> '' and length = ? " +
							" and mean1 not like '%북한어%' and word not in (select word from DWordBadEty) " +
							"order by syllStart, total desc"));
		}

		/**
		 * Requires all three meanings to be empty strings; a row with a NULL meaning does not
		 * match.
		 */
		public ArrayList<WordEntry> listEmptyMeanings() {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where mean1 = '' and mean2 = '' and mean3 = ''"));
		}

		/**
		 * Parses key through DateTimeFactory.of() and stores the result as regTime before
		 * inserting.
		 */
		public boolean insertByKey(String key) {
			entry.setRegTime(DateTimeFactory.of(key).getDateTime());
			return entry.insert();
		}

		/**
		 * Returns every row except the two listed words, with the highest many first and total
		 * breaking ties.
		 */
		public ArrayList<WordEntry> listPopular() {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where word not in ('여자', '자위') order by many desc, total desc"));
		}

		/**
		 * A null list yields an empty result. Otherwise each ContentValues goes through
		 * insertEntry in order, so the result keeps the input order.
		 */
		public ArrayList<WordEntry> insertAll2(ArrayList<ContentValues> records) {
			ArrayList<WordEntry> list = new ArrayList<>();
			if (records == null) {
				return list;
			}
			for (int i = 0; i < records.size(); i++) {
				list.add(insertEntry(records.get(i)));
			}
			return list;
		}

		public ArrayList<WordEntry> listUnregistered(int limit) {
			return entry.castList(entry.selectList("select * from " + entry.tableName() + " where regTime is null limit " + limit));
		}

	}

	/**
	 * One row of the table: every getter reads its column through readString or readInt with the
	 * cached field as the second argument and stores the result back. Every setter updates both
	 * the field and the record's column value.
	 */
	public static class WordEntry extends BaseRecord {
		private static final long SERIAL_VERSION = 1L;
		private String word, spellChos, spellMids, spellLasts, syllStart, syllEnd;
		private String mean1, mean2, mean3;
		private int length, many, dicFlag, total;

		public WordEntry() {
			super();
		}

		public WordEntry(boolean blank) {
			super(blank);
		}

		public WordEntry(Cursor cursor) {
			super(cursor);
		}

		public WordEntry(DatabaseSession dbSession) {
			super(dbSession);
		}

		/**
		 * A record of another type throws ClassCastException here, and castList throws the same
		 * way for its elements.
		 */
		public WordEntry castEntry(DbRecord dbRecord) {
			return (WordEntry) dbRecord;
		}

		public ArrayList<WordEntry> castList(ArrayList<DbRecord> list) {
			ArrayList<WordEntry> entries = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				entries.add((WordEntry) list.get(i));
			}
			return entries;
		}

		@Override
		public String[] columnNames() {
			// Fifteen columns are listed here; state, which other methods use, is not one of them.
			return new String[] {
							"id", "regTime",
							"word", "syllStart", "syllEnd", "length",
							"many",
							"mean1", "mean2", "mean3",
							"dic0User1Bad9", "total", "spellChos", "spellMids", "spellLasts"
			};
		}

		@Override
		public DbRecord fromCursor(Cursor cursor) {
			WordEntry entry = new WordEntry(cursor);
			entry.setId(entry.getId());
			entry.setRegTime(entry.getRegTime());
			entry.setWord(entry.getWord());
			entry.setSyllStart(entry.getSyllStart());
			entry.setSyllEnd(entry.getSyllEnd());
			entry.setLength(entry.getLength());
			entry.setMany(entry.getMany());
			entry.setMean1(entry.getMean1());
			entry.setMean2(entry.getMean2());
			entry.setMean3(entry.getMean3());
			entry.setDicFlag(entry.getDicFlag());
			entry.setTotal(entry.getTotal());
			entry.setSpellChos(entry.getSpellChos());
			entry.setSpellMids(entry.getSpellMids());
			entry.setSpellLasts(entry.getSpellLasts());
			return entry;
		}

		@Override
		public String tableName() {
			return "DWordDicEty";
		}

		@Override
		public String createTableSql() {
			// id is an INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserts that give
			// no id get one assigned.
			return "CREATE TABLE [" + tableName() + 
					"] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, " +
					" [word] TEXT, [syllStart] TEXT, [syllEnd] TEXT, [length] INTEGER DEFAULT 0, [many] INTEGER DEFAULT 0, " +
					"[mean1] TEXT, [mean2] TEXT, [mean3] TEXT, " +
					"[dic0User1Bad9] INTEGER DEFAULT 0, [total] INTEGER DEFAULT 0, " +
					"[spellChos] TEXT, [spellMids] TEXT, [spellLasts] TEXT" + 
					")";
		}

		@Override
		public String createWordIndex() {
			// Index on word and length, the pair that findByWord, listWordLength and
			// countWordLength filter on.
			return "CREATE INDEX [" + firstIndexName() + "] ON [" + tableName() + "] ( word, length )";
		}

		@Override
		public String createDicIndex() {
			return "CREATE INDEX [" + secondIndexName() + "] ON [" + tableName() + "] ( dic0User1Bad9 )";
		}

		@Override
		public String createManyTotalIndex() {
			// Index on many and total, the columns that several list methods filter and sort on.
			return "CREATE INDEX [" + thirdIndexName() + "] ON [" + tableName() + "] ( many, total )";
		}

		public String getWord() {
			word = readString("word", word);
			return word;
		}
		public String getSyllStart() {
			syllStart = readString("syllStart", syllStart);
			return syllStart;
		}
		public String getSyllEnd() {
			syllEnd = readString("syllEnd", syllEnd);
			return syllEnd;
		}
		public int getLength() {
			length = readInt("length", length);
			return length;
		}
		public int getMany() {
			many = readInt("many", many);
			return many;
		}
		public String getMean1() {
			mean1 = readString("mean1", mean1);
			return mean1;
		}
		public String getMean2() {
			mean2 = readString("mean2", mean2);
			return mean2;
		}
		public String getMean3() {
			mean3 = readString("mean3", mean3);
			return mean3;
		}
		public int getDicFlag() {
			dicFlag = readInt("dic0User1Bad9", dicFlag);
			return dicFlag;
		}

		public void setWord(String word) {
			this.word = word;
			putString("word", word);
		}
		public void setSyllStart(String syllStart) {
			this.syllStart = syllStart;
			putString("syllStart", syllStart);
		}
		public void setSyllEnd(String syllEnd) {
			this.syllEnd = syllEnd;
			putString("syllEnd", syllEnd);
		}
		public void setLength(int length) {
			this.length = length;
			putInt("length", length);
		}
		public void setMany(int many) {
			this.many = many;
			putInt("many", many);
		}
		public void setMean1(String mean1) {
			this.mean1 = mean1;
			putString("mean1", mean1);
		}
		public void setMean2(String mean2) {
			this.mean2 = mean2;
			putString("mean2", mean2);
		}
		public void setMean3(String mean3) {
			this.mean3 = mean3;
			putString("mean3", mean3);
		}
		/**
		 * The parameter is stored in the dic0User1Bad9 column; getDicFlag reads the same column
		 * back.
		 */
		public void setDicFlag(int dic) {
			this.dicFlag = dic;
			putInt("dic0User1Bad9", dic);
		}

		public int getTotal() {
			total = readInt("total", total);
			return total;
		}

		public void setTotal(int total) {
			this.total = total;
			putInt("total", total);
		}

		public String getSpellChos() {
			spellChos = readString("spellChos", spellChos);
			return spellChos;
		}

		public String getSpellMids() {
			spellMids = readString("spellMids", spellMids);
			return spellMids;
		}

		public String getSpellLasts() {
			spellLasts = readString("spellLasts", spellLasts);
			return spellLasts;
		}

		public void setSpellChos(String spellChos) {
			this.spellChos = spellChos;
			putString("spellChos", spellChos);
		}

		public void setSpellLasts(String spellLasts) {
			this.spellLasts = spellLasts;
			putString("spellLasts", spellLasts);
		}

		public void setSpellMids(String spellMids) {
			this.spellMids = spellMids;
			putString("spellMids", spellMids);
		}

	}

}
