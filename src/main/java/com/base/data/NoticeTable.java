/*
 * Keeps notice rows (noticeNo, quest, answer and tip text) in one SQLite table through
 * NoticeEntity, and NoticeDao provides lookups and writes. getInstance lazily builds one holder
 * and returns a fresh DAO on each call. Each DAO routes its queries through a single entity made
 * by createRecord. Besides the lookup by id, findLatest and findBeforeNoticeNo query noticeNo with
 * hand-built SQL, so both compare it as text, not as a number.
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

public class NoticeTable{
  private static NoticeTable instance;

  private NoticeTable(){
  }

  private NoticeDao createDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    return new NoticeDao(databaseHelper,session);
  }

  public static NoticeDao getInstance(SQLiteOpenHelper databaseHelper,DatabaseSession session){
    if (instance == null){
      instance = new NoticeTable();
    }
    return instance.createDao(databaseHelper,session);
  }

  public static class NoticeDao extends BaseTableDao{
    /**
     * Assigned only by createRecord and shared by every method of this DAO, so setter values
     * persist between calls.
     */
    public NoticeEntity entity;
    
    private NoticeDao(SQLiteOpenHelper databaseHelper,DatabaseSession session){
      super(databaseHelper,session);
    }

    public boolean deleteById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.delete();
      
    }

    public NoticeEntity fromContentValues(ContentValues v){
      return entity.fromBase(entity.fromValues(v));
    }

    public ArrayList<NoticeEntity> fromContentValuesList(ArrayList<ContentValues> c){
      ArrayList<NoticeEntity> entries = new ArrayList<NoticeEntity>();
      if (c == null){return entries;}
      for (int i=0;i<c.size();i++){
        entries.add(fromContentValues(c.get(i)));
      }
      return entries;
    }

    /**
     * resetValues runs before setId, so the id is applied after the reset. A null from selectOne
     * passes through the fromBase cast unchanged.
     */
    public NoticeEntity findById(int Id){
      entity.resetValues();
      entity.setId(Id);
      return entity.fromBase(entity.selectOne());
    }

    public ArrayList<NoticeEntity> findAll(){
      return entity.castList(entity.selectListBySql(" select * from " + entity.getTableName() + " "));
    }

    public NoticeEntity findLatest(){
      // noticeNo is TEXT, so the greatest value by string comparison wins. Between "9" and "10"
      // this returns the "9" row.
      return entity.fromBase(entity.selectOneBySql(" select * from " + entity.getTableName() + " order by noticeNo desc limit 1 "));
    }

    public ArrayList<NoticeEntity> findBeforeNoticeNo(String noticeNo){
      // double single quotes so the value stays inside the SQL string literal
      String escaped = noticeNo == null ? null : noticeNo.replace("'", "''");
      // Java concatenation turns a null argument into the text null, so a null noticeNo yields
      // where noticeNo < 'null'. The comparison is by string: with "10" as the argument, "09" is
      // included, while "9" and "100" are excluded.
      return entity.castList(entity.selectListBySql(" select * from " + entity.getTableName() + " where noticeNo < '" + escaped + "' "));
    }

    public boolean insertByKey(String text){
      // The text is parsed by DateTimeFactory and its text form becomes regTime. No resetValues
      // call comes before insert.
      entity.setRegTime(DateTimeFactory.ofText(text).toText());
      return entity.insert();
    }

    @Override
    public DbRecord createRecord(){
      entity = new NoticeEntity(dbSession);
      return entity;
    }

    public boolean executePending(){
      return commitPending();
    }

    @Override
    public ArrayList<NoticeEntity> getEntries(){
      return entity.castList(entity.selectList());
    }

    public boolean updateById(int Id,String regTime){
      entity.setRegTime(regTime);
      entity.resetValues();
      entity.setId(Id);
      return entity.update();
    }

    public void addStateColumn(Context context){
      // Adds an integer state column defaulting to 0 that createTableSql does not create. SQLite
      // rejects a second ALTER adding the same column.
      dbSession.getDatabase().execSQL("ALTER TABLE " + entity.getTableName() + " ADD COLUMN state INTEGER DEFAULT 0 ");
      
    }

  }
  public static class NoticeEntity extends BaseRecord{
    private static final long serialVersionUID=1L;
    private String noticeNo;
    private String quest;
    private String answer;
    private String tip;
    
    public NoticeEntity(){
      super();
    }

    public NoticeEntity(DatabaseSession session){
      super(session);
    }

    public NoticeEntity(boolean blank){
      super(blank);
    }

    public NoticeEntity(Cursor cursor){
      super(cursor);
    }

    @Override
    public String getTableName(){
      return "DNoticeEty";
    }

    @Override
    public String[] getColumnNames(){
      return new String[]{"id","regTime","noticeNo","quest","answer","tip"};
    }

    @Override
    public DbRecord copyFromCursor(Cursor cursor){
      // Each getter/setter pair copies the cursor value back through the setter, so all six fields
      // match their putX entries.
      NoticeEntity record = new NoticeEntity(cursor);
      record.setId(record.getId());
      record.setRegTime(record.getRegTime());
      record.setNoticeNo(record.getNoticeNo());
      record.setQuest(record.getQuest());
      record.setAnswer(record.getAnswer());
      record.setTip(record.getTip());
      return record;
    }

    @Override
    public String getFirstIndexSql(){
      // The three index builders cover noticeNo, quest and answer. The noticeNo index serves
      // findLatest and findBeforeNoticeNo, while tip has none.
      return "CREATE INDEX [" + getFirstIndexName() + 
        "] ON [" + getTableName() + "] ( noticeNo )";
    }

    @Override
    public String getSecondIndexSql(){
      return "CREATE INDEX [" + getSecondIndexName() + 
        "] ON [" + getTableName() + "] ( quest )";
    }

    @Override
    public String getThirdIndexSql(){
      return "CREATE INDEX [" + getThirdIndexName() + 
        "] ON [" + getTableName() + "] ( answer )";
    }

    public NoticeEntity fromBase(DbRecord o){
      return (NoticeEntity)o;
    }

    public ArrayList<NoticeEntity> castList(ArrayList<DbRecord> o){
      ArrayList<NoticeEntity> entries = new ArrayList<NoticeEntity>();
      for (int i=0;i<o.size();i++){
        entries.add((NoticeEntity)o.get(i));
      }
      return entries;
    }

    @Override
    public String createTableSql(){
      // Every data column is TEXT with no default, so noticeNo values that look numeric are still
      // ordered and compared as strings.
      return "CREATE TABLE [" + getTableName() +
        "] ( [id] INTEGER PRIMARY KEY, [regTime] TEXT,  [noticeNo] TEXT, [quest] TEXT, [answer] TEXT, [tip] TEXT)";
    }

    public void setNoticeNo(String f){
      this.noticeNo=f;
      putString("noticeNo", f);
    }

    public void setQuest(String f){
      this.quest=f;
      putString("quest", f);
    }

    public void setAnswer(String f){
      this.answer=f;
      putString("answer", f);
    }

    public void setTip(String f){
      this.tip=f;
      putString("tip", f);
    }

    public String getNoticeNo(){
      // Passes the cached field as the second argument to getString and stores the result back.
      // The getters after it do the same.
      this.noticeNo=getString("noticeNo", this.noticeNo);
      return this.noticeNo;
    }

    public String getQuest(){
      this.quest=getString("quest", this.quest);
      return this.quest;
    }

    public String getAnswer(){
      this.answer=getString("answer", this.answer);
      return this.answer;
    }

    public String getTip(){
      this.tip=getString("tip", this.tip);
      return this.tip;
    }

  }
}
