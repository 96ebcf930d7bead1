/*
 * Wraps one table, described by the DbRecord a subclass returns from createRecord, and sends reads
 * and writes either through that record or through the shared DatabaseSession. Writes can also be
 * staged: addInsertStatement queues raw SQL for commitPending, and appendJson builds JSON array
 * text for insertFromJsonBuffer. Each flush empties its staging area whether or not the write
 * succeeds.
 */
package com.lib.fram.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lib.fram.database.DatabaseManager.DatabaseSession;
import com.lib.with.util.JsonConverter;
import com.lib.with.util.Logger;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Table access built on a DbRecord from createRecord(). Queued SQL and buffered JSON rows both wait
 * here until commitPending or insertFromJsonBuffer writes them.
 */
public abstract class BaseTableDao {
    public DbRecord table;
    public DatabaseSession dbSession;
    public ArrayList<String> pendingStatements = new ArrayList<String>();
    // JSON array of rows collected by appendJson, still missing its closing bracket
    public StringBuilder jsonBuffer = new StringBuilder("[");
    
    /**
     * createRecord runs inside this constructor, before a subclass's own field initializers, so an
     * override must not depend on subclass fields.
     */
    public BaseTableDao(SQLiteOpenHelper helper, DatabaseSession dbSession) {
        this.dbSession = dbSession;
        this.table = createRecord();
    }
    public abstract DbRecord createRecord() ;
    
    public boolean isEmpty() {
        return this.table.isEmpty() ;
    }
    public boolean isFull() {
        return this.table.isFull();
    }
    public void setTableName(String tableName) {
        this.table.setTableName(tableName);
    }
    public boolean execSql(String sql) {
        return dbSession.execSql(sql);
    }
    public void createTable() {
        SQLiteDatabase db = this.dbSession.getDatabase() ;
        // The handle from getDatabase is left open here; the session's next operation closes it.
        this.table.createTable(db);
        Logger.debug("forTable_create: ", this.table.getTableName());
    }
    public void ensureTable() {
        SQLiteDatabase db = this.dbSession.getDatabase() ;
        this.table.ensureTable(db);
    }
    /**
     * With includeDrop true the table is dropped and rebuilt before ensureTable runs; with false
     * only ensureTable runs and nothing is dropped here.
     */
    public void resetTable(boolean includeDrop) {
        if(includeDrop) this.dropAndCreateTable();
        this.ensureTable();
    }
    public void dropAndCreateTable() {
        SQLiteDatabase db = this.dbSession.getDatabase() ;
        // Uses the raw handle instead of dbSession.dropTable, which closes the database, so the
        // same handle stays open for createTable.
        db.execSQL("DROP TABLE IF EXISTS " + this.table.getTableName());
        
        this.table.createTable(db);
        Logger.debug("forTable_dropCreate: ", this.table.getTableName());
    }
    
    public ArrayList<ContentValues> getAllValues() {
        return table.getAllValues() ;
    }
    public int countRows() {
        return table.count();
    }
    public int count() {
        return countRows();
    }
    /**
     * Deletes every row.
     */
    public boolean clear() {
        return dbSession.delete(table.getTableName(), null, null);
    }
    public ArrayList<BaseRecord> getEntities() {
        // Each call returns a new empty list that nothing in this class fills.
        return new ArrayList<BaseRecord>();
    }
    public ArrayList getEntries() {
        return new ArrayList();
    }
    
    public String[] getColumnNames() {
        return this.table.getAllColumnNames();
    }
    
    ////////////////////////////////////////////
    // insert
    public boolean insertValues(ContentValues cv) {
        // The single row is wrapped in a one-element list so it takes the same table.insertAll
        // path as bulk inserts.
        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
        cvList.add(cv);
        return table.insertAll(cvList) ;
    }
    public boolean insertEntity(DbRecord entity) {
        ArrayList<ContentValues> cvList = new ArrayList<ContentValues>();
        cvList.add(entity.toContentValues());
        return table.insertAll(cvList) ;
    }
    public boolean insertAll(ArrayList<ContentValues> CVList) {
        return table.insertAll(CVList);
    }
    public boolean insertFromJsonBuffer() {
        // After appendJson("{\"id\":1}") and appendJson("{\"id\":2}") the buffer holds
        // [{"id":1},{"id":2}, and the text parsed below is [{"id":1},{"id":2}].
        String jsonAry = this.jsonBuffer.toString();
        // nothing has been appended yet
        if(jsonAry.equals("[")) {
            return false;
        }
        // drop the trailing comma and close the array
        jsonAry = jsonAry.substring(0, jsonAry.length() - 1) + "]" ;
        // The buffer is reset before parsing, so rows that fail to parse are dropped, not kept for
        // another try.
        this.jsonBuffer = new StringBuilder("[");
        try {
            return table.insertAll(JsonConverter.arrayReader(new JSONArray(jsonAry)).getValues()) ;
        } catch (JSONException e) {
            Logger.debug("forTable_jsonParse: ", e.getMessage());
            return false;
        }
    }
    
    public boolean supportsBatch() {
        return false;
    }
    /**
     * Fills a new table with its first rows.
     */
    public boolean initializeRecords() {
        // Returns supportsBatch(), which is false here unless a subclass overrides it.
        return supportsBatch();
    }
    public boolean commitPending() {
        boolean ret = dbSession.executeStatements(pendingStatements);
        // The queue is replaced even when executeStatements reports failure, so failed statements
        // are not retried.
        pendingStatements = new ArrayList<String>();
        
        return ret;
    }
    
    public void addInsertStatement(String body) {
        // body follows the table name with no separator: on table T, body " (id) values (1)" gives
        // insert into T (id) values (1).
        pendingStatements.add("insert into "+ table.getTableName() + body);
    }
    public void appendJson(String json) {
        // Each fragment gets a trailing comma, which insertFromJsonBuffer strips from the last
        // one.
        jsonBuffer.append(json + ",");
    }
    public boolean saveAll(ArrayList<DbRecord> entityList) {
        return table.saveAll(entityList);
    }
}
