/*
 * Supplies DataEntry, a BaseRecord subclass for an eight-column table named DDataEty, plus a
 * builder of five demo entries. getInstance creates one factory object on first use and hands out
 * a new SampleListBuilder from it on each call; the builder is a non-static inner class, so it
 * needs that enclosing instance. The schema SQL and getColumnNames list the same columns in the
 * same order.
 */
package com.lib.fram.database;

import android.database.Cursor;

import com.lib.fram.database.DatabaseManager.DatabaseSession;
import com.lib.with.util.DateTimeFactory;

import java.util.ArrayList;

public class DataEntryFactory {
    
    private static DataEntryFactory instance;
    
    private DataEntryFactory() {
        super();
    }
    private SampleListBuilder newLoader() {
        return new SampleListBuilder();
    }
    public static SampleListBuilder getInstance() {
        if (instance == null) {
            instance = new DataEntryFactory();
        }
        // Only the factory object is shared; every call gets a fresh builder.
        return instance.newLoader();
    }
    
    ///////////////////////////////////
    // inner class
    
    public static class DataEntry extends BaseRecord {
        private static final long serialVersionUID = 1L;
        
        public DataEntry() {
            super();
        }
        public DataEntry(boolean demoOn) {
            super(demoOn);
        }
        public DataEntry(Cursor cursor) {
            super(cursor);
        }
        public DataEntry(DatabaseSession dbSession) {
            super(dbSession);
        }

        @Override
        public DbRecord copyFromCursor(Cursor cursor) {
            // The values come from the BaseRecord cursor constructor; each setter below then
            // receives the value its getter returns.
            DataEntry entry = new DataEntry(cursor);
            entry.setId(entry.getId());
            entry.setTitleText(entry.getTitleText());
            entry.setSubTitleText(entry.getSubTitleText());
            entry.setRightTitleText(entry.getRightTitleText());
            entry.setType( entry.getType());
            entry.setState( entry.getState());
            entry.setRegDate( entry.getRegDate());
            entry.setRegTime( entry.getRegTime() );
            return entry;
        }
        @Override
        public String getTitle() {
            return null;
        }
        @Override
        public String getSubTitle() {
            return null;
        }
        @Override
        public String getRightTitle() {
            return null;
        }
        public DataEntry asDataEntry(DbRecord entry) {
            // Throws ClassCastException when entry is another DbRecord subtype; asDataEntries does
            // the same at the first such element.
            return (DataEntry) entry;
        }
        public ArrayList<DataEntry> asDataEntries(ArrayList<DbRecord> abFunList) {
            ArrayList<DataEntry> entList = new ArrayList<DataEntry>();
            for (int i = 0; i < abFunList.size(); ++i) {
                entList.add((DataEntry) abFunList.get(i));
            }
            return entList;
        }
        
        @Override
        public String getCreateTableSql() {
            // Identifiers are bracket-quoted; id is INTEGER PRIMARY KEY, and type and state become
            // 0 when an insert leaves them out.
            return "CREATE TABLE [" + getTableName() + "] ( "
                    + "[id] INTEGER PRIMARY KEY, [title] TEXT, [subTitle] TEXT, [rightTitle] TEXT,  "
                    + "[type] INTEGER DEFAULT 0, [state] INTEGER DEFAULT 0, "
                    + "[regDate] TEXT, [regTime] TEXT)";
        }
        @Override
        public String getTableName() {
            return "DDataEty";
        }
        @Override
        public String[] getColumnNames() {
            return new String[] { 
                    "id", "title", "subTitle", "rightTitle", "type", "state", 
                    "regDate", "regTime" };
        }
    }
    public class SampleListBuilder {
        
        private SampleListBuilder() {
        }
        
        public ArrayList<DataEntry> buildSampleList() {
            ArrayList<DataEntry> defList = new ArrayList<DataEntry>();
            // Builds entries for i from 0 to 4; i = 0 gives id 1, Title1, SubTitle1, RightTitle1,
            // type 1 and state 1.
            for (int i = 0; i < 5; ++i) {
                // The true flag goes to the BaseRecord(boolean) constructor, which these demo
                // entries use.
                DataEntry def = new DataEntry(true);
                def.setId( (i + 1) );
                def.setTitleText("Title"+(i+1) );
                def.setSubTitleText("SubTitle"+(i+1) );
                def.setRightTitleText("RightTitle"+(i+1) );
                def.setType( (i + 1) );
                def.setState( (i + 1) );
                // Date and time come from two separate now() calls, so they can disagree if the
                // clock moves between them.
                def.setRegDate( DateTimeFactory.now().getDate() );
                def.setRegTime( DateTimeFactory.now().getDateTime() );
                
                defList.add(def);
            }
            return defList;
        }
    }
}
