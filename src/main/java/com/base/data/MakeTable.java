/*
 * Stores rows keyed by integer game and stage, with integer rows and cols and a manCom text,
 * through MakeEntity, and MakeDao exposes queries over them. getInstance lazily builds one holder
 * and returns a new DAO on each call. Lookups by id, by game, and by game and stage all reset the
 * DAO's single entity, set their fields on it and then call selectOne or selectList, so they
 * depend on that entity's state at call time. insert, getAll and deleteAll forward to insertByKey,
 * findAll and the base clear.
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

import java.util.ArrayList;

public class MakeTable{
  private static MakeTable instance;

  private MakeTable(){
  }

  private MakeDao createDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    return new MakeDao(databaseHelper,session);
  }

  public static MakeDao getInstance(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    if (instance == null){
      instance = new MakeTable();
    }
    return instance.createDao(databaseHelper,session);
  }

  public static class MakeDao extends BaseTableDao{
    /**
     * Created only by createRecord and reused by every method of this DAO. It stays null until
     * createRecord has run.
     */
    public MakeEntity entity;
    
    private MakeDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
      super(databaseHelper,session);
    }

    public boolean deleteById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.delete();
      
    }

    public MakeEntity fromContentValues(ContentValues v){
      return entity.fromBase(entity.fromValues(v));
    }

    /**
     * A null list gives an empty list. Each other element maps to one entity, in order.
     */
    public ArrayList<MakeEntity> fromContentValuesList(ArrayList<ContentValues> c){
      ArrayList<MakeEntity> entries = new ArrayList<MakeEntity>();
      if (c == null){return entries;}
      for (int i=0;i<c.size();i++){
        entries.add(fromContentValues(c.get(i)));
      }
      return entries;
    }

    public MakeEntity findById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.fromBase(entity.selectOne());
    }

    /**
     * Sets both game and stage after resetValues, so the entity carries the pair when selectOne
     * runs. The result is a single record cast by fromBase, so only one is returned.
     */
    public MakeEntity findByGameAndStage(int game,int stage){
      entity.resetValues();
      entity.setGame(game);
      entity.setStage(stage);
      return entity.fromBase(entity.selectOne());
    }

    public ArrayList<MakeEntity> findAll(){
      return entity.castList(entity.selectListBySql(" select * from " + entity.getTableName() + " "));
    }

    /**
     * Like findByGameAndStage, but it sets only game before selectList and returns a list instead
     * of one record.
     */
    public ArrayList<MakeEntity> findByGame(int game){
      entity.resetValues();
      entity.setGame(game);
      return entity.castList(entity.selectList());
    }

    /**
     * Sets only manCom before insert. There is no resetValues call, and regTime is not set here,
     * unlike insertByKey in the other tables.
     */
    public boolean insertByKey(String manCom){
      entity.setManCom(manCom);
      return entity.insert();
    }

    /**
     * insert, getAll and deleteAll forward to insertByKey, findAll and the base-class clear, and
     * return their results unchanged.
     */
    public boolean insert(String manCom){
      return insertByKey(manCom);
    }

    public ArrayList<MakeEntity> getAll(){
      return findAll();
    }

    public boolean deleteAll(){
      return clear();
    }

    @Override
    public DbRecord createRecord(){
      entity = new MakeEntity(dbSession);
      return entity;
    }

    public boolean executePending(){
      return commitPending();
    }

    @Override
    public ArrayList<MakeEntity> getEntries(){
      return entity.castList(entity.selectList());
    }

    public boolean updateById(int Id,String regTime){
      entity.setRegTime(regTime);
      entity.resetValues();
      entity.setId(Id);
      return entity.update();
    }

    public void addStateColumn(Context context){
      dbSession.getDatabase().execSQL("ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
      
    }

    @Override
    public boolean supportsBatch(){
      // Answers with the boolean returned by the base-class insertFromJsonBuffer.
      return insertFromJsonBuffer();
    }

  }
  public static class MakeEntity extends BaseRecord{
    private static final long serialVersionUID=1L;
    private int game;
    private int stage;
    private int rows;
    private int cols;
    private String manCom;
    
    public MakeEntity(){
      super();
    }

    public MakeEntity(DatabaseSession session){
      super(session);
    }

    public MakeEntity(boolean blank){
      super(blank);
    }

    public MakeEntity(Cursor cursor){
      super(cursor);
    }

    @Override
    public String getTableName(){
      return "DMakeEty";
    }

    @Override
    public String[] getColumnNames(){
      return new String[]{"id","regTime","game","stage","rows","cols","manCom"};
    }

    @Override
    public DbRecord copyFromCursor(Cursor cursor){
      // Copies each of the seven columns from the cursor-built record onto itself through its
      // getter and setter, so the fields match the stored values.
      MakeEntity record = new MakeEntity(cursor);
      record.setId(record.getId());
      record.setRegTime(record.getRegTime());
      record.setGame(record.getGame());
      record.setStage(record.getStage());
      record.setRows(record.getRows());
      record.setCols(record.getCols());
      record.setManCom(record.getManCom());
      return record;
    }

    @Override
    public String getFirstIndexSql(){
      // The three index builders cover game, stage and rows, which the game and stage lookups can
      // use; cols and manCom have none.
      return "CREATE INDEX [" + getFirstIndexName() + 
        "] ON [" + getTableName() + "] ( game )";
    }

    @Override
    public String getSecondIndexSql(){
      return "CREATE INDEX [" + getSecondIndexName() + 
        "] ON [" + getTableName() + "] ( stage )";
    }

    @Override
    public String getThirdIndexSql(){
      return "CREATE INDEX [" + getThirdIndexName() + 
        "] ON [" + getTableName() + "] ( rows )";
    }

    public MakeEntity fromBase(DbRecord o){
      return (MakeEntity)o;
    }

    /**
     * Builds a new list by casting each element. A record of another type throws
     * ClassCastException.
     */
    public ArrayList<MakeEntity> castList(ArrayList<DbRecord> o){
      ArrayList<MakeEntity> entries = new ArrayList<MakeEntity>();
      for (int i=0;i<o.size();i++){
        entries.add((MakeEntity)o.get(i));
      }
      return entries;
    }

    @Override
    public String createTableSql(){
      // All four integer columns default to 0, so a row inserted without game or stage stores 0
      // for both.
      return "CREATE TABLE [" + getTableName() +
        "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT,  [game] INTEGER DEFAULT 0, [stage] INTEGER DEFAULT 0, [rows] INTEGER DEFAULT 0, [cols] INTEGER DEFAULT 0, [manCom] TEXT)";
    }

    public void setGame(int f){
      this.game=f;
      putInt("game", f);
    }

    /**
     * The override means BaseRecord declares setStage. This version keeps the value in the field
     * and under the stage key, as getStage expects.
     */
    @Override
    public void setStage(int f){
      this.stage=f;
      putInt("stage", f);
    }

    public void setRows(int f){
      this.rows=f;
      putInt("rows", f);
    }

    public void setCols(int f){
      this.cols=f;
      putInt("cols", f);
    }

    public void setManCom(String f){
      this.manCom=f;
      putString("manCom", f);
    }

    public int getGame(){
      // Passes the cached field as the second argument to getInt and stores the result back. The
      // other getters follow the same pattern.
      this.game=getInt("game", this.game);
      return this.game;
    }

    @Override
    public int getStage(){
      this.stage=getInt("stage", this.stage);
      return this.stage;
    }

    public int getRows(){
      this.rows=getInt("rows", this.rows);
      return this.rows;
    }

    public int getCols(){
      this.cols=getInt("cols", this.cols);
      return this.cols;
    }

    public String getManCom(){
      this.manCom=getString("manCom", this.manCom);
      return this.manCom;
    }

  }
}
