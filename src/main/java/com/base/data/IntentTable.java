/*
 * Stores intent entries (keyTime, intent, target, desc, keywordComma and msg text plus a double
 * credit) in one SQLite table through IntentEntity, and IntentDao provides lookups and writes.
 * getInstance lazily builds one holder but returns a fresh DAO each time. Each DAO keeps a single
 * entity from createRecord and routes every query through it, so the id-based methods reset it and
 * set the id before selecting, deleting or updating. findAll and findLatest both order rows by
 * keyTime descending, compared as text.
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
import com.lib.with.util.DateTimeFactory;

import java.util.ArrayList;

public class IntentTable{
  private static IntentTable instance;

  private IntentTable(){
  }

  private IntentDao createDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    return new IntentDao(databaseHelper,session);
  }

  /**
   * The holder is made once on first use, but createDao runs on every call, so each caller gets
   * its own IntentDao for the given helper and session.
   */
  public static IntentDao getInstance(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    if (instance == null){
      instance = new IntentTable();
    }
    return instance.createDao(databaseHelper,session);
  }

  public static class IntentDao extends BaseTableDao{
    /**
     * Set only by createRecord and shared by all methods of this DAO. It is null before
     * createRecord runs, and setter values from one call remain on it afterwards.
     */
    public IntentEntity entity;
    
    private IntentDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
      super(databaseHelper,session);
    }

    public boolean deleteById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.delete();
      
    }

    public IntentEntity fromContentValues(ContentValues v){
      return entity.fromBase(entity.fromValues(v));
    }

    /**
     * Null input gives an empty list. Otherwise there is one entity per element, in input order.
     */
    public ArrayList<IntentEntity> fromContentValuesList(ArrayList<ContentValues> c){
      ArrayList<IntentEntity> entries = new ArrayList<IntentEntity>();
      if (c == null){return entries;}
      for (int i=0;i<c.size();i++){
        entries.add(fromContentValues(c.get(i)));
      }
      return entries;
    }

    /**
     * resetValues runs before setId, so the id is applied after the reset when selectOne runs.
     * fromBase is a plain cast, so a null from selectOne comes back as null.
     */
    public IntentEntity findById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.fromBase(entity.selectOne());
    }

    public ArrayList<IntentEntity> findAll(){
      // keyTime is a TEXT column, so descending order uses string comparison. For example, "9"
      // sorts ahead of "10" because '9' is greater than '1'.
      return entity.castList(entity.selectListBySql(" select * from " + entity.getTableName() + " order by keyTime desc "));
    }

    public IntentEntity findLatest(){
      // Uses the same ordering as findAll with limit 1, so it returns the row with the greatest
      // keyTime string. fromBase casts whatever selectOneBySql returns, including null.
      return entity.fromBase(entity.selectOneBySql(" select * from " + entity.getTableName() + " order by keyTime desc limit 1 "));
    }

    public boolean insertByKey(String keyTime){
      // The argument is parsed by DateTimeFactory, and its text form is written to regTime, not to
      // keyTime. No resetValues call comes before insert.
      entity.setRegTime(DateTimeFactory.ofText(keyTime).toText());
      return entity.insert();
    }

    @Override
    public DbRecord createRecord(){
      entity = new IntentEntity(dbSession);
      return entity;
    }

    public boolean executePending(){
      return commitPending();
    }

    @Override
    public ArrayList<IntentEntity> getEntries(){
      return entity.castList(entity.selectList());
    }

    public boolean updateById(int Id,String regTime){
      entity.setRegTime(regTime);
      entity.resetValues();
      entity.setId(Id);
      return entity.update();
    }

    public void addStateColumn(Context context){
      // Adds a state integer column defaulting to 0 that createTableSql and getColumnNames do not
      // list. SQLite fails the ALTER if the column already exists.
      dbSession.getDatabase().execSQL("ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
      
    }

  }
  public static class IntentEntity extends BaseRecord{
    private static final long serialVersionUID=1L;
    private String keyTime;
    private String intent;
    private String target;
    private String desc;
    private String keywordComma;
    private String msg;
    private double credit;
    
    public IntentEntity(){
      super();
    }

    public IntentEntity(DatabaseSession session){
      super(session);
    }

    public IntentEntity(boolean blank){
      super(blank);
    }

    public IntentEntity(Cursor cursor){
      super(cursor);
    }

    @Override
    public String getTableName(){
      return "DAntentEty";
    }

    @Override
    public String[] getColumnNames(){
      return new String[]{"id","regTime","keyTime","intent","target","desc","keywordComma","msg","credit"};
    }

    @Override
    public DbRecord copyFromCursor(Cursor cursor){
      // The cursor-built record copies each column onto itself through its getter and setter, so
      // every field and its putX entry match for all nine columns.
      IntentEntity record = new IntentEntity(cursor);
      record.setId(record.getId());
      record.setRegTime(record.getRegTime());
      record.setKeyTime(record.getKeyTime());
      record.setIntent(record.getIntent());
      record.setTarget(record.getTarget());
      record.setDesc(record.getDesc());
      record.setKeywordComma(record.getKeywordComma());
      record.setMsg(record.getMsg());
      record.setCredit(record.getCredit());
      return record;
    }

    @Override
    public String getFirstIndexSql(){
      // The three index builders cover keyTime, intent and target. The keyTime index serves the
      // order by in findAll and findLatest.
      return "CREATE INDEX [" + getFirstIndexName() + 
        "] ON [" + getTableName() + "] ( keyTime )";
    }

    @Override
    public String getSecondIndexSql(){
      return "CREATE INDEX [" + getSecondIndexName() + 
        "] ON [" + getTableName() + "] ( intent )";
    }

    @Override
    public String getThirdIndexSql(){
      return "CREATE INDEX [" + getThirdIndexName() + 
        "] ON [" + getTableName() + "] ( target )";
    }

    public IntentEntity fromBase(DbRecord o){
      return (IntentEntity)o;
    }

    /**
     * Copies into a new list, casting each element. An element of another record type throws
     * ClassCastException.
     */
    public ArrayList<IntentEntity> castList(ArrayList<DbRecord> o){
      ArrayList<IntentEntity> entries = new ArrayList<IntentEntity>();
      for (int i=0;i<o.size();i++){
        entries.add((IntentEntity)o.get(i));
      }
      return entries;
    }

    @Override
    public String createTableSql(){
      // The brackets quote each name, which lets desc, an SQL keyword, serve as a column name.
      // credit defaults to 0, and the text columns have no default.
      return "CREATE TABLE [" + getTableName() +
        "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT,  [keyTime] TEXT, [intent] TEXT, [target] TEXT, [desc] TEXT, [keywordComma] TEXT, [msg] TEXT, [credit] DOUBLE DEFAULT 0)";
    }

    public void setKeyTime(String f){
      this.keyTime=f;
      putString("keyTime", f);
    }

    public void setIntent(String f){
      this.intent=f;
      putString("intent", f);
    }

    public void setTarget(String f){
      this.target=f;
      putString("target", f);
    }

    public void setDesc(String f){
      this.desc=f;
      putString("desc", f);
    }

    public void setKeywordComma(String f){
      this.keywordComma=f;
      putString("keywordComma", f);
    }

    public void setMsg(String f){
      this.msg=f;
      putString("msg", f);
    }

    public void setCredit(double f){
      this.credit=f;
      putDouble("credit", f);
    }

    public String getKeyTime(){
      // Passes the cached field as the second argument to getString and caches the result back.
      // The other getters here do the same.
      this.keyTime=getString("keyTime", this.keyTime);
      return this.keyTime;
    }

    public String getIntent(){
      this.intent=getString("intent", this.intent);
      return this.intent;
    }

    public String getTarget(){
      this.target=getString("target", this.target);
      return this.target;
    }

    public String getDesc(){
      this.desc=getString("desc", this.desc);
      return this.desc;
    }

    public String getKeywordComma(){
      this.keywordComma=getString("keywordComma", this.keywordComma);
      return this.keywordComma;
    }

    public String getMsg(){
      this.msg=getString("msg", this.msg);
      return this.msg;
    }

    public double getCredit(){
      this.credit=getDouble("credit", this.credit);
      return this.credit;
    }

  }
}
