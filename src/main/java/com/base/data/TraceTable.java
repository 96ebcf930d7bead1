/*
 * Maps the DTraceEty SQLite table to TraceEntity records and gives TraceDao for lookups, inserts,
 * updates and deletes. getDao returns a new TraceDao each time. The DAO's createRecord builds the
 * single TraceEntity kept in entity, and every other DAO method works through it. They place
 * column values and an id on it, then call insert, update, delete or a load. Records come back as
 * DbRecord and are cast to TraceEntity by asEntity and asEntityList. Besides text and integer
 * columns, elapsedSec is held as a double end to end.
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
 * DTraceEty 表的数据库映射
 */
public class TraceTable {
    /**
     * Created on the first getDao call and then reused; it keeps no state and only serves
     * createDao.
     */
    private static TraceTable instance;

    private TraceTable() {
    }

    private TraceDao createDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
        return new TraceDao(helper, session);
    }

    /**
     * The TraceTable object is shared, yet each call builds a new TraceDao, so callers never share
     * a DAO or its entity.
     */
    public static TraceDao getDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
        if (instance == null)
            instance = new TraceTable();
        return instance.createDao(helper, session);
    }

    public static class TraceDao extends BaseTableDao {
        /**
         * Assigned only inside createRecord. All methods below dereference it, so createRecord
         * must have run or they throw NullPointerException.
         */
        public TraceEntity entity;

        private TraceDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
            super(helper, session);
        }

        @Override
        public DbRecord createRecord() {
            entity = new TraceEntity(this.dbSession);
            return entity;
        }

        /**
         * A null list gives back an empty list rather than null; otherwise elements pass through
         * fromValues one by one in the same order.
         */
        public ArrayList<TraceEntity> fromValuesList(final ArrayList<ContentValues> valuesList) {
            final ArrayList<TraceEntity> list = new ArrayList<TraceEntity>();
            if (valuesList == null)
                return list;
            for (int i = 0; i < valuesList.size(); i++) {
                list.add(this.fromValues(valuesList.get(i)));
            }
            return list;
        }

        /**
         * Delegates to fromValues, giving the same record.
         */
        public TraceEntity toRecord(final ContentValues values) {
            return this.fromValues(values);
        }

        public ArrayList<TraceEntity> toRecordList(final ArrayList<ContentValues> valuesList) {
            return this.fromValuesList(valuesList);
        }

        /**
         * fromContentValues yields a DbRecord that is cast to TraceEntity; any other type would
         * throw ClassCastException.
         */
        public TraceEntity fromValues(final ContentValues values) {
            return this.entity.asEntity(this.entity.fromContentValues(values));
        }

        /**
         * Raw select of the full table in SQLite's returned order, unlike getEntries, which uses
         * loadAll.
         */
        public ArrayList<TraceEntity> selectAll() {
            return this.entity.asEntityList(this.entity.loadBySql(" select * from " + this.entity.getTableName() + " "));
        }

        @Override
        public ArrayList<TraceEntity> getEntries() {
            return this.entity.asEntityList(this.entity.loadAll());
        }

        /**
         * regTime is key parsed by DateTimeFactory and formatted back, so it is stored in that
         * text form. No other column is set here; the rest are inserted as the caller left them on
         * entity.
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
         * After clearFilter, only the id selects a row, and id is the primary key, so one row at
         * most is removed.
         */
        public boolean deleteById(final int id) {
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.delete();
        }

        /**
         * Existing rows take the default 0. If state already exists, SQLite throws a duplicate
         * column error, so this succeeds only once per database. state is missing from
         * getCreateTableSql and getColumnNames.
         */
        public void addStateColumn(final Context context) {
            this.dbSession.getDatabase().execSQL("ALTER TABLE " + this.entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        /**
         * loadOne's result is cast without a check, so null from loadOne is returned as null.
         */
        public TraceEntity findById(final int id) {
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.asEntity(this.entity.loadOne());
        }
    }

    public static class TraceEntity extends BaseRecord {
        private static final long serialVersionUID = 1L;
        private String phoneNumber;
        private String traceName;
        private int traceSeq;
        private String message;
        private String network;
        private String wifiName;
        private double elapsedSec;
        private int size;

        /**
         * Builds a fresh entity from the cursor and leaves the receiver untouched. Each getter
         * value is passed to its setter, so all ten columns are held in fields and through put
         * calls on the new record.
         */
        @Override
        public DbRecord fromCursor(final Cursor cursor) {
            final TraceEntity o = new TraceEntity(cursor);
            o.setId(o.getId());
            o.setRegTime(o.getRegTime());
            o.setPhoneNumber(o.getPhoneNumber());
            o.setTraceName(o.getTraceName());
            o.setTraceSeq(o.getTraceSeq());
            o.setMessage(o.getMessage());
            o.setNetwork(o.getNetwork());
            o.setWifiName(o.getWifiName());
            o.setElapsedSec(o.getElapsedSec());
            o.setSize(o.getSize());
            return o;
        }

        /**
         * Same ten names, in the same order, as the columns of getCreateTableSql.
         */
        @Override
        public String[] getColumnNames() {
            return new String[]{"id", "regTime", "phoneNumber", "traceName", "traceSeq", "message", "network", "wifiName", "elapsedSec", "size"};
        }

        @Override
        public String getCreateTableSql() {
            // id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts without an id get the next
            // rowid. SQLite gives a DOUBLE column REAL affinity, so elapsedSec keeps fractional
            // seconds such as 1.5.
            return "CREATE TABLE [" + this.getTableName()
                    + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "
                    + " [phoneNumber] TEXT, [traceName] TEXT, [traceSeq] INTEGER DEFAULT 0, [message] TEXT, [network] TEXT, [wifiName] TEXT, [elapsedSec] DOUBLE DEFAULT 0, [size] INTEGER DEFAULT 0)";
        }

        @Override
        public String getFirstIndexSql() {
            // Along with the next two statements this creates one index each on phoneNumber,
            // traceName and traceSeq.
            return "CREATE INDEX [" + this.getFirstIndexName() + "] ON [" + this.getTableName() + "] ( phoneNumber )";
        }

        @Override
        public String getSecondIndexSql() {
            return "CREATE INDEX [" + this.getSecondIndexName() + "] ON [" + this.getTableName() + "] ( traceName )";
        }

        @Override
        public String getThirdIndexSql() {
            return "CREATE INDEX [" + this.getThirdIndexName() + "] ON [" + this.getTableName() + "] ( traceSeq )";
        }

        @Override
        public String getTableName() {
            return "DTraceEty";
        }

        public TraceEntity() {
        }

        public TraceEntity(final DatabaseSession dbSession) {
            super(dbSession);
        }

        public TraceEntity(final Cursor cursor) {
            super(cursor);
        }

        public TraceEntity asEntity(final DbRecord model) {
            return (TraceEntity) model;
        }

        public ArrayList<TraceEntity> asEntityList(final ArrayList<DbRecord> items) {
            final ArrayList<TraceEntity> list = new ArrayList<TraceEntity>();
            for (int i = 0; i < items.size(); i++) {
                list.add((TraceEntity) items.get(i));
            }
            return list;
        }

        public TraceEntity(final boolean blank) {
            super(blank);
        }

        /**
         * readString is given the current field as its second argument, and its result is saved
         * into the field before being returned.
         */
        public String getPhoneNumber() {
            return this.phoneNumber = this.readString("phoneNumber", phoneNumber);
        }

        public String getTraceName() {
            return this.traceName = this.readString("traceName", traceName);
        }

        public int getTraceSeq() {
            return this.traceSeq = this.readInt("traceSeq", traceSeq);
        }

        public String getMessage() {
            return this.message = this.readString("message", message);
        }

        public String getNetwork() {
            return this.network = this.readString("network", network);
        }

        public String getWifiName() {
            return this.wifiName = this.readString("wifiName", wifiName);
        }

        /**
         * Uses readDouble, not readInt, so a value such as 0.25 keeps its fraction.
         */
        public double getElapsedSec() {
            return this.elapsedSec = this.readDouble("elapsedSec", elapsedSec);
        }

        public int getSize() {
            return this.size = this.readInt("size", size);
        }

        /**
         * Each setter updates both the Java field and the column value via the put call, under the
         * name used in getColumnNames.
         */
        public void setPhoneNumber(final String phoneNumber) {
            this.phoneNumber = phoneNumber;
            this.putString("phoneNumber", phoneNumber);
        }

        public void setTraceName(final String traceName) {
            this.traceName = traceName;
            this.putString("traceName", traceName);
        }

        public void setTraceSeq(final int traceSeq) {
            this.traceSeq = traceSeq;
            this.putInt("traceSeq", traceSeq);
        }

        public void setMessage(final String message) {
            this.message = message;
            this.putString("message", message);
        }

        public void setNetwork(final String network) {
            this.network = network;
            this.putString("network", network);
        }

        public void setWifiName(final String wifiName) {
            this.wifiName = wifiName;
            this.putString("wifiName", wifiName);
        }

        /**
         * putDouble stores elapsedSec as a double, matching the REAL-affinity column and
         * readDouble in the getter.
         */
        public void setElapsedSec(final double elapsedSec) {
            this.elapsedSec = elapsedSec;
            this.putDouble("elapsedSec", elapsedSec);
        }

        public void setSize(final int size) {
            this.size = size;
            this.putInt("size", size);
        }
    }
}
