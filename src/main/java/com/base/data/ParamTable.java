/*
 * Maps the DParamEty SQLite table to ParamEntity records and gives ParamDao to read and change
 * them. getDao returns a new ParamDao on each call. The DAO's createRecord builds the single
 * ParamEntity kept in its entity field, and every other DAO method works through that shared
 * object. Those methods set column values and an id on it, then call insert, update, delete or a
 * load. Loads return DbRecord objects, which asEntity and asEntityList cast to ParamEntity.
 */
package com.base.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.BaseRecord;
import com.lib.fram.database.BaseTableDao;
import com.lib.fram.database.DatabaseManager.DatabaseSession;
import com.lib.fram.database.DbRecord;
import com.lib.with.util.DateTimeFactory;

import java.util.ArrayList;

/**
 * DParamEty 表的数据库映射
 */
public class ParamTable {
    /**
     * Created lazily by getDao on its first call and reused afterwards; it carries no state and
     * only serves createDao.
     */
    private static ParamTable instance;

    private ParamTable() {
    }

    private ParamDao createDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
        return new ParamDao(helper, session);
    }

    /**
     * The ParamTable instance is shared, but a fresh ParamDao is built on every call, so separate
     * callers never share a DAO or its entity.
     */
    public static ParamDao getDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
        if (instance == null)
            instance = new ParamTable();
        return instance.createDao(helper, session);
    }

    public static class ParamDao extends BaseTableDao {
        /**
         * Assigned only in createRecord, and every DAO method below dereferences it, so
         * createRecord must have run first or those methods throw NullPointerException.
         */
        public ParamEntity entity;

        private ParamDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
            super(helper, session);
        }

        @Override
        public DbRecord createRecord() {
            entity = new ParamEntity(this.dbSession);
            return entity;
        }

        /**
         * A null input yields an empty list rather than null; otherwise each element goes through
         * fromValues and input order is kept.
         */
        public ArrayList<ParamEntity> fromValuesList(final ArrayList<ContentValues> valuesList) {
            final ArrayList<ParamEntity> list = new ArrayList<ParamEntity>();
            if (valuesList == null)
                return list;
            for (int i = 0; i < valuesList.size(); i++) {
                list.add(this.fromValues(valuesList.get(i)));
            }
            return list;
        }

        /**
         * Delegates straight to fromValues, so both names give the same record.
         */
        public ParamEntity toRecord(final ContentValues values) {
            return this.fromValues(values);
        }

        public ArrayList<ParamEntity> toRecordList(final ArrayList<ContentValues> valuesList) {
            return this.fromValuesList(valuesList);
        }

        /**
         * The DbRecord from fromContentValues is cast to ParamEntity, so a record of any other
         * type fails here with ClassCastException.
         */
        public ParamEntity fromValues(final ContentValues values) {
            return this.entity.asEntity(this.entity.fromContentValues(values));
        }

        /**
         * Runs a raw select over the whole table, in whatever order SQLite returns rows, instead
         * of going through loadAll as getEntries does.
         */
        public ArrayList<ParamEntity> selectAll() {
            return this.entity.asEntityList(this.entity.loadBySql(" select * from " + this.entity.getTableName() + " "));
        }

        @Override
        public ArrayList<ParamEntity> getEntries() {
            return this.entity.asEntityList(this.entity.loadAll());
        }

        /**
         * key is parsed as date-time text and formatted back, so regTime holds DateTimeFactory's
         * text form rather than key verbatim. Only regTime is set here; every other column is
         * inserted with whatever the caller already placed on entity.
         */
        public boolean insertByKey(final String key) {
            this.entity.setRegTime(DateTimeFactory.ofText(key).toText());
            return this.entity.insert();
        }

        public boolean executePending() {
            return super.commitPending();
        }

        /**
         * Writes update into regTime exactly as given, without the DateTimeFactory round trip that
         * insertByKey applies. The value is set before clearFilter and setId, which pick the row
         * by id.
         */
        public boolean updateStringById(final int id, final String update) {
            this.entity.setRegTime(update);
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.update();
        }

        /**
         * The id set after clearFilter is the only row selector, and id is the primary key, so at
         * most one row is deleted.
         */
        public boolean deleteById(final int id) {
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.delete();
        }

        /**
         * Existing rows get state 0 from the default. SQLite rejects the statement with a
         * duplicate column error if state already exists, so it can succeed only once per
         * database. The column appears in neither getCreateTableSql nor getColumnNames.
         */
        public void addStateColumn(final Context context) {
            this.dbSession.getDatabase().execSQL("ALTER TABLE " + this.entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        /**
         * loadOne's result is only cast, so a null from it comes back as null.
         */
        public ParamEntity findById(final int id) {
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.asEntity(this.entity.loadOne());
        }
    }

    public static class ParamEntity extends BaseRecord {
        private static final long serialVersionUID = 1L;
        private String param;
        private int valueInt;
        private String valueStr;
        private String valueRef;

        /**
         * Builds a new entity from the cursor and leaves the receiver untouched. Each getter's
         * result is passed to the matching setter, so every column ends up both in the Java field
         * and in a put call on the new record.
         */
        @Override
        public DbRecord fromCursor(final Cursor cursor) {
            final ParamEntity o = new ParamEntity(cursor);
            o.setId(o.getId());
            o.setRegTime(o.getRegTime());
            o.setParam(o.getParam());
            o.setValueInt(o.getValueInt());
            o.setValueStr(o.getValueStr());
            o.setValueRef(o.getValueRef());
            return o;
        }

        @Override
        public String[] getColumnNames() {
            // Same names and order as the columns in getCreateTableSql.
            return new String[]{"id", "regTime", "param", "valueInt", "valueStr", "valueRef"};
        }

        @Override
        public String getCreateTableSql() {
            // id INTEGER PRIMARY KEY makes id SQLite's rowid alias, so a row inserted without an
            // id gets the next rowid.
            return "CREATE TABLE [" + this.getTableName()
                    + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "
                    + " [param] TEXT, [valueInt] INTEGER DEFAULT 0, [valueStr] TEXT, [valueRef] TEXT)";
        }

        @Override
        public String getFirstIndexSql() {
            // Together with the next two statements this gives one index each on param, valueInt
            // and valueStr.
            return "CREATE INDEX [" + this.getFirstIndexName() + "] ON [" + this.getTableName() + "] ( param )";
        }

        @Override
        public String getSecondIndexSql() {
            return "CREATE INDEX [" + this.getSecondIndexName() + "] ON [" + this.getTableName() + "] ( valueInt )";
        }

        @Override
        public String getThirdIndexSql() {
            return "CREATE INDEX [" + this.getThirdIndexName() + "] ON [" + this.getTableName() + "] ( valueStr )";
        }

        @Override
        public String getTableName() {
            return "DParamEty";
        }

        public ParamEntity() {
        }

        public ParamEntity(final DatabaseSession dbSession) {
            super(dbSession);
        }

        public ParamEntity(final Cursor cursor) {
            super(cursor);
        }

        public ParamEntity asEntity(final DbRecord model) {
            return (ParamEntity) model;
        }

        public ArrayList<ParamEntity> asEntityList(final ArrayList<DbRecord> items) {
            final ArrayList<ParamEntity> list = new ArrayList<ParamEntity>();
            for (int i = 0; i < items.size(); i++) {
                list.add((ParamEntity) items.get(i));
            }
            return list;
        }

        public ParamEntity(final boolean blank) {
            super(blank);
        }

        /**
         * The field is passed as the second argument to readString, and the result is stored back
         * into the field before it is returned.
         */
        public String getParam() {
            return this.param = this.readString("param", param);
        }

        public int getValueInt() {
            return this.valueInt = this.readInt("valueInt", valueInt);
        }

        public String getValueStr() {
            return this.valueStr = this.readString("valueStr", valueStr);
        }

        public String getValueRef() {
            return this.valueRef = this.readString("valueRef", valueRef);
        }

        /**
         * Each setter updates both the Java field and the column value through the put call, keyed
         * by the same name used in getColumnNames.
         */
        public void setParam(final String param) {
            this.param = param;
            this.putString("param", param);
        }

        public void setValueInt(final int valueInt) {
            this.valueInt = valueInt;
            this.putInt("valueInt", valueInt);
        }

        public void setValueStr(final String valueStr) {
            this.valueStr = valueStr;
            this.putString("valueStr", valueStr);
        }

        public void setValueRef(final String valueRef) {
            this.valueRef = valueRef;
            this.putString("valueRef", valueRef);
        }
    }
}
