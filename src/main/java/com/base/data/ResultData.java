/*
 * Describes the DResultEty table and hands out DAOs over it. Each row holds an id, a registration
 * time and four integer counters: score, press, level and combo. ResultDao converts ContentValues
 * rows and whole-table selects into GameResult records. GameResult names the table, lists its
 * columns and creates the table. Its getters keep a cached field in step with the record's stored
 * values.
 */
package com.base.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseRecord;
import com.lib.fram.database.BaseTableDao;
import com.lib.fram.database.DatabaseManager.DatabaseSession;
import com.lib.fram.database.DbRecord;

import java.util.ArrayList;

/**
 * The DResultEty table: game results (score, presses, level, combo), also the record type of the
 * remote score store.
 */
public class ResultData {

	private ResultData() {
	}

	public static ResultDao getDao(SQLiteOpenHelper helper, DatabaseSession session) {
		return new ResultDao(helper, session);
	}

	public static class ResultDao extends BaseTableDao {
		public GameResult entity;

		private ResultDao(SQLiteOpenHelper helper, DatabaseSession session) {
			super(helper, session);
		}

		@Override
		public DbRecord createRecord() {
			// The DAO keeps the record it creates, and toRecord and backupAll call through that
			// record. createRecord must therefore run before either of them.
			entity = new GameResult(dbSession);
			return entity;
		}

		public GameResult toRecord(ContentValues values) {
			// Decoding goes through the kept record's fromValues, and the result is cast back to
			// GameResult.
			return (GameResult) entity.fromValues(values);
		}

		public ArrayList<GameResult> toRecordList(ArrayList<ContentValues> valuesList) {
			ArrayList<GameResult> list = new ArrayList<GameResult>();
			// A null list yields an empty result rather than an exception, because the null test
			// is part of the loop condition.
			for (int i = 0; valuesList != null && i < valuesList.size(); i++) {
				list.add(toRecord(valuesList.get(i)));
			}
			return list;
		}

		/**
		 * Every stored result, for copying to the remote store.
		 */
		public ArrayList<GameResult> backupAll() {
			ArrayList<GameResult> list = new ArrayList<GameResult>();
			// selectAll is called on the kept record, and every row it returns is cast to
			// GameResult.
			for (DbRecord record : entity.selectAll()) {
				list.add((GameResult) record);
			}
			return list;
		}
	}

	public static class GameResult extends BaseRecord {
		private int score;
		private int press;
		private int level;
		private int combo;

		public GameResult() {
			super();
		}

		public GameResult(boolean blank) {
			super(blank);
		}

		public GameResult(Cursor cursor) {
			super(cursor);
		}

		public GameResult(DatabaseSession session) {
			super(session);
		}

		@Override
		public String getTableName() {
			return "DResultEty";
		}

		@Override
		public String[] getColumnNames() {
			// Columns are listed in the same order as the CREATE TABLE statement below.
			return new String[] { "id", "regTime", "score", "press", "level", "combo" };
		}

		@Override
		public String createTableSql() {
			// Each counter column defaults to 0, so a row inserted with only id and regTime reads
			// back with all four counters at zero.
			return "CREATE TABLE [" + getTableName() + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "
					+ "[score] INTEGER DEFAULT 0, [press] INTEGER DEFAULT 0, [level] INTEGER DEFAULT 0, [combo] INTEGER DEFAULT 0)";
		}

		@Override
		public DbRecord fromCursor(Cursor cursor) {
			// Each value is read through its getter, which refreshes the cached field, and then
			// written back through the setter, which stores it with putInt. Cached fields and
			// stored values match once this returns.
			GameResult record = new GameResult(cursor);
			record.setId(record.getId());
			record.setRegTime(record.getRegTime());
			record.setScore(record.getScore());
			record.setPress(record.getPress());
			record.setLevel(record.getLevel());
			record.setCombo(record.getCombo());
			return record;
		}

		@Override
		public int getScore() {
			// readInt receives the current field as its second argument, and its result becomes
			// the new cached field. press, level and combo follow the same pattern.
			return score = readInt("score", score);
		}

		@Override
		public void setScore(int score) {
			this.score = score;
			putInt("score", score);
		}

		public int getPress() {
			return press = readInt("press", press);
		}

		public void setPress(int press) {
			this.press = press;
			putInt("press", press);
		}

		public int getLevel() {
			return level = readInt("level", level);
		}

		public void setLevel(int level) {
			this.level = level;
			putInt("level", level);
		}

		public int getCombo() {
			return combo = readInt("combo", combo);
		}

		public void setCombo(int combo) {
			this.combo = combo;
			putInt("combo", combo);
		}
	}
}
