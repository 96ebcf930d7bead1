/*
 * Maps the DReviewEty SQLite table to ReviewEntity records and gives ReviewDao to read, order,
 * insert, update and delete them. getDao returns a new ReviewDao on each call. Its createRecord
 * creates the single ReviewEntity held in entity, and every other DAO method goes through that
 * object. Those methods set values and an id on the entity, then call insert, update, delete or a
 * load. Loaded DbRecord objects are cast to ReviewEntity by asEntity and asEntityList.
 * updateIntent is the only method that stamps regTime with the current time.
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
 * DReviewEty 表的数据库映射
 */
public class ReviewTable {
    /**
     * Built on the first getDao call and kept; it holds nothing besides serving createDao.
     */
    private static ReviewTable instance;

    private ReviewTable() {
    }

    private ReviewDao createDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
        return new ReviewDao(helper, session);
    }

    /**
     * Although the ReviewTable instance is shared, a new ReviewDao with its own entity is built on
     * every call.
     */
    public static ReviewDao getDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
        if (instance == null)
            instance = new ReviewTable();
        return instance.createDao(helper, session);
    }

    public static class ReviewDao extends BaseTableDao {
        /**
         * Set only by createRecord. Each DAO method dereferences it, so calling one before
         * createRecord throws NullPointerException.
         */
        public ReviewEntity entity;

        private ReviewDao(final SQLiteOpenHelper helper, final DatabaseSession session) {
            super(helper, session);
        }

        @Override
        public DbRecord createRecord() {
            entity = new ReviewEntity(this.dbSession);
            return entity;
        }

        /**
         * Null input gives an empty list, not null; otherwise each element is converted by
         * fromValues in input order.
         */
        public ArrayList<ReviewEntity> fromValuesList(final ArrayList<ContentValues> valuesList) {
            final ArrayList<ReviewEntity> list = new ArrayList<ReviewEntity>();
            if (valuesList == null)
                return list;
            for (int i = 0; i < valuesList.size(); i++) {
                list.add(this.fromValues(valuesList.get(i)));
            }
            return list;
        }

        /**
         * Same result as fromValues; it just delegates.
         */
        public ReviewEntity toRecord(final ContentValues values) {
            return this.fromValues(values);
        }

        public ArrayList<ReviewEntity> toRecordList(final ArrayList<ContentValues> valuesList) {
            return this.fromValuesList(valuesList);
        }

        /**
         * fromContentValues returns a DbRecord that is cast to ReviewEntity; any other record type
         * throws ClassCastException here.
         */
        public ReviewEntity fromValues(final ContentValues values) {
            return this.entity.asEntity(this.entity.fromContentValues(values));
        }

        /**
         * Raw select of every row, in SQLite's own order, as opposed to loadAll in getEntries.
         */
        public ArrayList<ReviewEntity> selectAll() {
            return this.entity.asEntityList(this.entity.loadBySql(" select * from " + this.entity.getTableName() + " "));
        }

        /**
         * intent is a TEXT column, so the descending sort is by text, not number. For example "9"
         * comes before "10", since '9' is greater than '1'. SQLite treats NULL as smaller than any
         * value, so rows with no intent come last.
         */
        public ArrayList<ReviewEntity> selectAllByIntent() {
            return this.entity.asEntityList(this.entity.loadBySql(" select * from " + this.entity.getTableName() + " order by intent desc"));
        }

        @Override
        public ArrayList<ReviewEntity> getEntries() {
            return this.entity.asEntityList(this.entity.loadAll());
        }

        /**
         * key goes through DateTimeFactory parse and format, so regTime is stored in that text
         * form, not as key was passed. Only regTime is set; the other columns carry whatever the
         * caller put on entity beforehand.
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
         * Both values are set before clearFilter and setId, as in updateStringById. regTime
         * receives the current time, so each intent change also refreshes the row's time.
         */
        public boolean updateIntent(final int id, final String intent) {
            this.entity.setIntent(intent);
            this.entity.setRegTime(DateTimeFactory.now().toText());
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.update();
        }

        /**
         * With filters cleared, the id alone selects the row; as id is the primary key, one row at
         * most is deleted.
         */
        public boolean deleteById(final int id) {
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.delete();
        }

        /**
         * Rows already present read 0 through the default. SQLite fails with a duplicate column
         * error if state already exists, so this works only once per database. getCreateTableSql
         * and getColumnNames do not include state.
         */
        public void addStateColumn(final Context context) {
            this.dbSession.getDatabase().execSQL("ALTER TABLE " + this.entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
        }

        /**
         * The loadOne result is only cast, so a null from loadOne is returned as null.
         */
        public ReviewEntity findById(final int id) {
            this.entity.clearFilter();
            this.entity.setId(id);
            return this.entity.asEntity(this.entity.loadOne());
        }
    }

    public static class ReviewEntity extends BaseRecord {
        private static final long serialVersionUID = 1L;
        private String userId;
        private String name;
        private int trophy;
        private int version;
        private String msg;
        private int open0Close1;
        private String intent;

        /**
         * Creates a separate entity from the cursor; the receiver is not changed. Every getter
         * result is handed to its setter, so each column is held both in the field and through a
         * put call on the new record.
         */
        @Override
        public DbRecord fromCursor(final Cursor cursor) {
            final ReviewEntity o = new ReviewEntity(cursor);
            o.setId(o.getId());
            o.setRegTime(o.getRegTime());
            o.setUserId(o.getUserId());
            o.setName(o.getName());
            o.setTrophy(o.getTrophy());
            o.setVersion(o.getVersion());
            o.setMsg(o.getMsg());
            o.setOpen0Close1(o.getOpen0Close1());
            o.setIntent(o.getIntent());
            return o;
        }

        /**
         * Matches the column order of getCreateTableSql.
         */
        @Override
        public String[] getColumnNames() {
            return new String[]{"id", "regTime", "userId", "name", "trophy", "version", "msg", "open0Close1", "intent"};
        }

        @Override
        public String getCreateTableSql() {
            // id INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert without an id gets the
            // next rowid. trophy, version and open0Close1 default to 0 when omitted.
            return "CREATE TABLE [" + this.getTableName()
                    + "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT, "
                    + " [userId] TEXT, [name] TEXT, [trophy] INTEGER DEFAULT 0, [version] INTEGER DEFAULT 0, [msg] TEXT, [open0Close1] INTEGER DEFAULT 0, [intent] TEXT)";
        }

        @Override
        public String getFirstIndexSql() {
            // This and the next two statements create one index each on userId, name and trophy;
            // intent, used by selectAllByIntent's sort, has none.
            return "CREATE INDEX [" + this.getFirstIndexName() + "] ON [" + this.getTableName() + "] ( userId )";
        }

        @Override
        public String getSecondIndexSql() {
            return "CREATE INDEX [" + this.getSecondIndexName() + "] ON [" + this.getTableName() + "] ( name )";
        }

        @Override
        public String getThirdIndexSql() {
            return "CREATE INDEX [" + this.getThirdIndexName() + "] ON [" + this.getTableName() + "] ( trophy )";
        }

        @Override
        public String getTableName() {
            return "DReviewEty";
        }

        public ReviewEntity() {
        }

        public ReviewEntity(final DatabaseSession dbSession) {
            super(dbSession);
        }

        public ReviewEntity(final Cursor cursor) {
            super(cursor);
        }

        public ReviewEntity asEntity(final DbRecord model) {
            return (ReviewEntity) model;
        }

        public ArrayList<ReviewEntity> asEntityList(final ArrayList<DbRecord> items) {
            final ArrayList<ReviewEntity> list = new ArrayList<ReviewEntity>();
            for (int i = 0; i < items.size(); i++) {
                list.add((ReviewEntity) items.get(i));
            }
            return list;
        }

        public ReviewEntity(final boolean blank) {
            super(blank);
        }

        /**
         * readString receives the field as its second argument, and its result is stored back into
         * the field before being returned.
         */
        public String getUserId() {
            return this.userId = this.readString("userId", userId);
        }

        public String getName() {
            return this.name = this.readString("name", name);
        }

        public int getTrophy() {
            return this.trophy = this.readInt("trophy", trophy);
        }

        public int getVersion() {
            return this.version = this.readInt("version", version);
        }

        public String getMsg() {
            return this.msg = this.readString("msg", msg);
        }

        public int getOpen0Close1() {
            return this.open0Close1 = this.readInt("open0Close1", open0Close1);
        }

        public String getIntent() {
            return this.intent = this.readString("intent", intent);
        }

        /**
         * Each setter writes both the Java field and the column value via the put call, keyed by
         * the same name as in getColumnNames.
         */
        public void setUserId(final String userId) {
            this.userId = userId;
            this.putString("userId", userId);
        }

        public void setName(final String name) {
            this.name = name;
            this.putString("name", name);
        }

        public void setTrophy(final int trophy) {
            this.trophy = trophy;
            this.putInt("trophy", trophy);
        }

        public void setVersion(final int version) {
            this.version = version;
            this.putInt("version", version);
        }

        public void setMsg(final String msg) {
            this.msg = msg;
            this.putString("msg", msg);
        }

        public void setOpen0Close1(final int open0Close1) {
            this.open0Close1 = open0Close1;
            this.putInt("open0Close1", open0Close1);
        }

        public void setIntent(final String intent) {
            this.intent = intent;
            this.putString("intent", intent);
        }
    }
}
