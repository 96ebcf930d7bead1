package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.lib.fram.database.DatabaseManager.DatabaseSession;

import java.util.ArrayList;

/**
 * The record base the tables extend. DbRecord holds the behaviour; the names below are the other
 * spellings the record classes use for it, each pointing at one DbRecord member, plus the columns
 * most tables share (regTime, stage, score, state, regDate, type, the title texts).
 */
public abstract class BaseRecord extends DbRecord {
    public BaseRecord() {
    }
    /**
     * A record with no session, filled by its setters and sent elsewhere.
     */
    public BaseRecord(boolean blank) {
    }
    /**
     * Takes the values of the cursor's current row.
     */
    public BaseRecord(Cursor cursor) {
        loadRow(cursor);
    }
    public BaseRecord(DatabaseSession dbSession) {
        this.dbSession = dbSession;
    }

    // hook spellings
    public String getTableName() { return tableName(); }
    public String tableName() { return super.tableName(); }
    public String[] getColumnNames() { return columnNames(); }
    public String[] columnNames() { return null; }
    public String getCreateTableSql() { return createTableSql(); }
    public String createTableSql() { return null; }
    public DbRecord fromCursor(Cursor cursor) { return copyFromCursor(cursor); }
    public DbRecord copyFromCursor(Cursor cursor) { return null; }
    public String getFirstIndexSql() { return createGameIndex(); }
    public String createGameIndex() { return createWordIndex(); }
    public String createWordIndex() { return null; }
    public String getSecondIndexSql() { return createStageIndex(); }
    public String createStageIndex() { return createDicIndex(); }
    public String createDicIndex() { return null; }
    public String getThirdIndexSql() { return createScoreIndex(); }
    public String createScoreIndex() { return createManyTotalIndex(); }
    public String createManyTotalIndex() { return null; }
    public String getGameIndexName() { return getFirstIndexName(); }
    public String firstIndexName() { return getFirstIndexName(); }
    public String getStageIndexName() { return getSecondIndexName(); }
    public String secondIndexName() { return getSecondIndexName(); }
    public String getScoreIndexName() { return getThirdIndexName(); }
    public String thirdIndexName() { return getThirdIndexName(); }

    // value spellings
    public String readString(String key, String def) { return getString(key, def); }
    public int readInt(String key, int def) { return getInt(key, def); }
    public double readDouble(String key, double def) { return getDouble(key, def); }
    public void writeString(String key, String value) { putString(key, value); }
    public void writeInt(String key, int value) { putInt(key, value); }

    // operation spellings
    public void resetValues() { beginWhere(); }
    public void clearFilter() { beginWhere(); }
    public void clearValues() { beginWhere(); }
    public DbRecord loadOne() { return selectOne(); }
    public ArrayList<DbRecord> loadAll() { return selectList(); }
    public ArrayList<DbRecord> loadBySql(String sql) { return selectList(sql); }
    public ArrayList<DbRecord> selectListBySql(String sql) { return selectList(sql); }
    public ArrayList<DbRecord> rawQuery(String sql) { return selectList(sql); }
    public DbRecord fromContentValues(ContentValues cv) { return fromValues(cv); }

    // shared columns
    public String getRegTime() { return getString("regTime", null); }
    public void setRegTime(String regTime) { putString("regTime", regTime); }
    public String getRegDate() { return getString("regDate", null); }
    public void setRegDate(String regDate) { putString("regDate", regDate); }
    public int getStage() { return getInt("stage", 0); }
    public void setStage(int stage) { putInt("stage", stage); }
    public int getScore() { return getInt("score", 0); }
    public void setScore(int score) { putInt("score", score); }
    public int getState() { return getInt("state", 0); }
    public void setState(int state) { putInt("state", state); }
    public int getType() { return getInt("type", 0); }
    public void setType(int type) { putInt("type", type); }
    public void setTimestamp(long timestamp) { putLong("timestamp", timestamp); }
    public String getTitleText() { return getString("title", null); }
    public void setTitleText(String title) { putString("title", title); }
    public String getSubTitleText() { return getString("subTitle", null); }
    public void setSubTitleText(String subTitle) { putString("subTitle", subTitle); }
    public String getRightTitleText() { return getString("rightTitle", null); }
    public void setRightTitleText(String rightTitle) { putString("rightTitle", rightTitle); }
    // the texts a list shows for the record
    public String getTitle() { return getTitleText(); }
    public String getSubTitle() { return getSubTitleText(); }
    public String getRightTitle() { return getRightTitleText(); }

    /**
     * The key a record is stored under elsewhere: its timestamp when set, else its id.
     */
    public String getKey() { return getString("timestamp", String.valueOf(getId())); }
}
