package com.lib.fram.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;

import com.lib.fram.database.DatabaseManager.DatabaseSession;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Active record over one SQLite table, reached through a DatabaseSession. Values put outside a
 * where phase are the ones written; beginWhere opens a where phase, and values put after it select
 * the rows (in order, they also fill the ? of raw SQL). The next operation closes the phase; the
 * written values stay on the record for later calls.
 */
public abstract class DbRecord implements DataModel {
    protected DatabaseSession dbSession;
    protected ContentValues values = new ContentValues();
    private LinkedHashMap<String, Object> where;
    private String[] whereArgs;
    private String tableName;
    private int id;

    // hooks of the subclass
    public abstract String getTableName();
    public abstract String[] getColumnNames();
    public abstract String getCreateTableSql();
    public abstract String getFirstIndexSql();
    public abstract String getSecondIndexSql();
    public abstract String getThirdIndexSql();
    public abstract DbRecord fromCursor(Cursor cursor);

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    protected String tableName() {
        return tableName;
    }
    public String[] getAllColumnNames() {
        return getColumnNames();
    }
    public String getFirstIndexName() {
        return getTableName() + "_idx1";
    }
    public String getSecondIndexName() {
        return getTableName() + "_idx2";
    }
    public String getThirdIndexName() {
        return getTableName() + "_idx3";
    }

    /**
     * Creates the table and whichever of its three indexes the subclass gives.
     */
    public void createTable(SQLiteDatabase db) {
        db.execSQL(getCreateTableSql());
        for (String sql : new String[] { getFirstIndexSql(), getSecondIndexSql(), getThirdIndexSql() }) {
            if (sql != null) db.execSQL(sql);
        }
    }
    public void ensureTable(SQLiteDatabase db) {
        if (DatabaseUtils.queryNumEntries(db, "sqlite_master", "type = 'table' and name = ?", new String[] { getTableName() }) == 0)
            createTable(db);
    }

    ////////////////////////////////////////////
    // values
    protected void loadRow(Cursor cursor) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            values.put(cursor.getColumnName(i), cursor.getString(i));
        }
    }
    public ContentValues getValues() {
        return values;
    }
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }
    public String getString(String key, String def) {
        String v = values.getAsString(key);
        return v == null ? def : v;
    }
    public int getInt(String key, int def) {
        Integer v = values.getAsInteger(key);
        return v == null ? def : v;
    }
    public double getDouble(String key, double def) {
        Double v = values.getAsDouble(key);
        return v == null ? def : v;
    }
    public void putString(String key, String value) {
        if (where != null) where.put(key, value);
        else values.put(key, value);
    }
    public void putInt(String key, int value) {
        if (where != null) where.put(key, value);
        else values.put(key, value);
    }
    public void putLong(String key, long value) {
        if (where != null) where.put(key, value);
        else values.put(key, value);
    }
    public void putDouble(String key, double value) {
        if (where != null) where.put(key, value);
        else values.put(key, value);
    }
    public int getId() {
        return id = getInt("id", id);
    }
    public void setId(int id) {
        this.id = id;
        putInt("id", id);
    }

    /**
     * Starts a where phase with no condition yet.
     */
    public void beginWhere() {
        where = new LinkedHashMap<String, Object>();
    }
    /**
     * Ends the where phase: returns "a = ? AND b = ?" (null when nothing was put) and leaves the
     * values in whereArgs.
     */
    private String takeWhere() {
        StringBuilder sql = new StringBuilder();
        ArrayList<String> args = new ArrayList<String>();
        if (where != null) {
            for (Map.Entry<String, Object> e : where.entrySet()) {
                sql.append(sql.length() == 0 ? "" : " AND ").append(e.getKey()).append(" = ?");
                args.add(String.valueOf(e.getValue()));
            }
        }
        where = null;
        whereArgs = args.isEmpty() ? null : args.toArray(new String[0]);
        return sql.length() == 0 ? null : sql.toString();
    }

    ////////////////////////////////////////////
    // read
    private DbRecord first(Cursor cursor) {
        ArrayList<DbRecord> list = toList(cursor);
        return list.isEmpty() ? null : list.get(0);
    }
    private ArrayList<DbRecord> toList(Cursor cursor) {
        ArrayList<DbRecord> list = new ArrayList<DbRecord>();
        while (cursor != null && cursor.moveToNext()) {
            DbRecord record = fromCursor(cursor);
            record.dbSession = dbSession;
            list.add(record);
        }
        if (cursor != null) cursor.close();
        return list;
    }
    /**
     * A record of this type holding the given values, e.g. a row received from elsewhere.
     */
    public DbRecord fromValues(ContentValues cv) {
        String[] columns = cv.keySet().toArray(new String[0]);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) row[i] = cv.get(columns[i]);
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return first(cursor);
    }
    /**
     * Null when no row matches the where phase.
     */
    public DbRecord selectOne() {
        String w = takeWhere();
        return first(dbSession.queryFirstRow(getTableName(), null, w, whereArgs, null, null));
    }
    public ArrayList<DbRecord> selectList() {
        String w = takeWhere();
        return toList(dbSession.query(getTableName(), null, w, whereArgs, null, null));
    }
    public ArrayList<DbRecord> selectList(String sql) {
        takeWhere();
        return toList(dbSession.rawQuery(sql, whereArgs));
    }
    public DbRecord selectOneBySql(String sql) {
        takeWhere();
        return first(dbSession.rawQueryFirstRow(sql, whereArgs));
    }
    public ArrayList<DbRecord> selectAll() {
        return selectList("select * from " + getTableName());
    }
    /**
     * The SQL names its result countNumber.
     */
    public int selectInt(String sql) {
        takeWhere();
        return dbSession.rawQueryCount(sql, whereArgs);
    }
    /**
     * The SQL names its result value.
     */
    public double selectDouble(String sql) {
        takeWhere();
        return dbSession.rawQueryDouble(sql, whereArgs);
    }
    public boolean exists() {
        String w = takeWhere();
        return dbSession.queryCount(getTableName(), w, whereArgs, null, null) > 0;
    }
    public int count() {
        return dbSession.queryCount(getTableName(), null, null, null, null);
    }
    public boolean isEmpty() {
        return count() == 0;
    }
    public boolean isFull() {
        return !isEmpty();
    }
    public ArrayList<ContentValues> getAllValues() {
        ArrayList<ContentValues> list = new ArrayList<ContentValues>();
        for (DbRecord record : selectAll()) list.add(record.toContentValues());
        return list;
    }

    ////////////////////////////////////////////
    // write
    /**
     * Inserts the written values; the new row's id becomes this record's id.
     */
    public boolean insert() {
        takeWhere();
        long newId = dbSession.insertReturningId(getTableName(), values);
        if (newId >= 0) id = (int) newId;
        return newId >= 0;
    }
    /**
     * Returns the inserted row as a record, or null if the insert failed.
     */
    public DbRecord insertValues(ContentValues cv) {
        long newId = dbSession.insertReturningId(getTableName(), cv);
        if (newId < 0) return null;
        ContentValues row = new ContentValues(cv);
        row.put("id", newId);
        return fromValues(row);
    }
    public boolean insertAll(ArrayList<ContentValues> list) {
        return dbSession.insertAll(getTableName(), list);
    }
    /**
     * Without a where phase every row is updated.
     */
    public boolean update() {
        String w = takeWhere();
        return dbSession.update(getTableName(), values, w, whereArgs);
    }
    /**
     * Without a where phase every row is deleted.
     */
    public boolean delete() {
        String w = takeWhere();
        return dbSession.delete(getTableName(), w, whereArgs);
    }
    /**
     * Updates the row of this record's id when it exists, else inserts.
     */
    public boolean save() {
        takeWhere();
        String[] key = { String.valueOf(getId()) };
        if (getId() > 0 && dbSession.queryCount(getTableName(), "id = ?", key, null, null) > 0)
            return dbSession.update(getTableName(), values, "id = ?", key);
        return insert();
    }
    public boolean saveAll(ArrayList<DbRecord> list) {
        boolean ok = true;
        for (DbRecord record : list) {
            record.dbSession = dbSession;
            ok &= record.save();
        }
        return ok;
    }
}
