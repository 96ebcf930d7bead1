/*
 * Maps one SQLite table of configuration values (checker and name text, an int, a double and two
 * strings) onto ConfigEntity records, and ConfigDao offers lookups, inserts, updates and deletes
 * over it. getInstance builds one ConfigTable holder lazily but hands out a new ConfigDao on every
 * call. Each DAO works through a single entity made by createRecord. findById, deleteById and
 * updateById call resetValues, set the id and then run the base-class operation on that same
 * object, so calls on one DAO share its state. Rows read back go through copyFromCursor and are
 * cast with fromBase or castList.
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

public class ConfigTable{
  private static ConfigTable instance;

  private ConfigTable(){
  }

  private ConfigDao createDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    return new ConfigDao(databaseHelper,session);
  }

  /**
   * The holder is created only on the first call and reused after that. Each call still returns a
   * new ConfigDao built from the given helper and session, so two calls never return the same DAO.
   */
  public static ConfigDao getInstance(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    if (instance == null){
      instance = new ConfigTable();
    }
    return instance.createDao(databaseHelper,session);
  }

  public static class ConfigDao extends BaseTableDao{
    /**
     * Assigned only in createRecord, and every DAO method reads and writes this one object. It is
     * null until createRecord has run, and field values set by one call stay on it for the next.
     */
    public ConfigEntity entity;
    
    private ConfigDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
      super(databaseHelper,session);
    }

    /**
     * resetValues runs before setId, so the id is set on the entity after the reset. delete then
     * runs on that entity, and its boolean result is returned as is.
     */
    public boolean deleteById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.delete();
      
    }

    public ConfigEntity fromContentValues(ContentValues v){
      return entity.fromBase(entity.fromValues(v));
    }

    /**
     * A null list yields an empty list. Otherwise the result has one entity per input element, in
     * the same order, each converted by fromContentValues.
     */
    public ArrayList<ConfigEntity> fromContentValuesList(ArrayList<ContentValues> c){
      ArrayList<ConfigEntity> entries = new ArrayList<ConfigEntity>();
      if (c == null){return entries;}
      for (int i=0;i<c.size();i++){
        entries.add(fromContentValues(c.get(i)));
      }
      return entries;
    }

    public ConfigEntity findById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.fromBase(entity.selectOne());
    }

    public ArrayList<ConfigEntity> findAll(){
      // The SQL has no where and no order by clause, so rows come back in whatever order SQLite
      // returns them.
      return entity.castList(entity.selectListBySql(" select * from " + entity.getTableName() + " "));
    }

    public boolean insertByKey(String text){
      // The text is parsed by DateTimeFactory and its text form is stored as regTime. Unlike the
      // id-based methods, this does not call resetValues first, so other values already set on the
      // shared entity are left in place before insert.
      entity.setRegTime(DateTimeFactory.ofText(text).toText());
      return entity.insert();
    }

    @Override
    public DbRecord createRecord(){
      entity = new ConfigEntity(dbSession);
      return entity;
    }

    public boolean executePending(){
      return commitPending();
    }

    @Override
    public ArrayList<ConfigEntity> getEntries(){
      return entity.castList(entity.selectList());
    }

    public boolean updateById(int Id,String regTime){
      entity.setRegTime(regTime);
      entity.resetValues();
      entity.setId(Id);
      return entity.update();
    }

    /**
     * Adds an integer state column that defaults to 0 and is absent from createTableSql and
     * getColumnNames. SQLite rejects the ALTER when the column already exists, so it can succeed
     * only once per database.
     */
    public void addStateColumn(Context context){
      dbSession.getDatabase().execSQL("ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
      
    }

  }
  public static class ConfigEntity extends BaseRecord{
    private static final long serialVersionUID=1L;
    private String checker;
    private String name;
    private int valueInt;
    private double valueDouble;
    private String valueStr;
    private String valueRef;
    
    public ConfigEntity(){
      super();
    }

    public ConfigEntity(DatabaseSession session){
      super(session);
    }

    public ConfigEntity(boolean blank){
      super(blank);
    }

    public ConfigEntity(Cursor cursor){
      super(cursor);
    }

    @Override
    public String getTableName(){
      return "DConfEty";
    }

    @Override
    public String[] getColumnNames(){
      return new String[]{"id","regTime","checker","name","valueInt","valueDouble","valueStr","valueRef"};
    }

    @Override
    public DbRecord copyFromCursor(Cursor cursor){
      // Builds the record from the cursor, then each getter/setter pair copies a value onto
      // itself. The getter reads the stored value and the setter writes it back into both the
      // field and its putX entry, so the two agree for id, regTime and all six data columns.
      ConfigEntity record = new ConfigEntity(cursor);
      record.setId(record.getId());
      record.setRegTime(record.getRegTime());
      record.setChecker(record.getChecker());
      record.setName(record.getName());
      record.setValueInt(record.getValueInt());
      record.setValueDouble(record.getValueDouble());
      record.setValueStr(record.getValueStr());
      record.setValueRef(record.getValueRef());
      return record;
    }

    @Override
    public String getFirstIndexSql(){
      // The three index builders cover checker, name and valueInt, so lookups on those columns can
      // use an index; valueDouble, valueStr and valueRef have none.
      return "CREATE INDEX [" + getFirstIndexName() + 
        "] ON [" + getTableName() + "] ( checker )";
    }

    @Override
    public String getSecondIndexSql(){
      return "CREATE INDEX [" + getSecondIndexName() + 
        "] ON [" + getTableName() + "] ( name )";
    }

    @Override
    public String getThirdIndexSql(){
      return "CREATE INDEX [" + getThirdIndexName() + 
        "] ON [" + getTableName() + "] ( valueInt )";
    }

    public ConfigEntity fromBase(DbRecord o){
      return (ConfigEntity)o;
    }

    public ArrayList<ConfigEntity> castList(ArrayList<DbRecord> o){
      ArrayList<ConfigEntity> entries = new ArrayList<ConfigEntity>();
      for (int i=0;i<o.size();i++){
        entries.add((ConfigEntity)o.get(i));
      }
      return entries;
    }

    @Override
    public String createTableSql(){
      // Column order matches getColumnNames. valueInt and valueDouble default to 0, while the text
      // columns stay NULL when no value is given.
      return "CREATE TABLE [" + getTableName() +
        "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT,  [checker] TEXT, [name] TEXT, [valueInt] INTEGER DEFAULT 0, [valueDouble] DOUBLE DEFAULT 0, [valueStr] TEXT, [valueRef] TEXT)";
    }

    public void setChecker(String f){
      this.checker=f;
      putString("checker", f);
    }

    public void setName(String f){
      this.name=f;
      putString("name", f);
    }

    public void setValueInt(int f){
      this.valueInt=f;
      putInt("valueInt", f);
    }

    public void setValueDouble(double f){
      this.valueDouble=f;
      putDouble("valueDouble", f);
    }

    public void setValueStr(String f){
      this.valueStr=f;
      putString("valueStr", f);
    }

    public void setValueRef(String f){
      this.valueRef=f;
      putString("valueRef", f);
    }

    public String getChecker(){
      // Passes the cached field as the second argument to getString and stores the result back in
      // the field. Every getter below follows this same pattern.
      this.checker=getString("checker", this.checker);
      return this.checker;
    }

    public String getName(){
      this.name=getString("name", this.name);
      return this.name;
    }

    public int getValueInt(){
      this.valueInt=getInt("valueInt", this.valueInt);
      return this.valueInt;
    }

    public double getValueDouble(){
      this.valueDouble=getDouble("valueDouble", this.valueDouble);
      return this.valueDouble;
    }

    public String getValueStr(){
      this.valueStr=getString("valueStr", this.valueStr);
      return this.valueStr;
    }

    public String getValueRef(){
      this.valueRef=getString("valueRef", this.valueRef);
      return this.valueRef;
    }

  }
}
