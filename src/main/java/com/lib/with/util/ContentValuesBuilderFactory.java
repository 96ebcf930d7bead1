/*
 * Collects ContentValues rows, built one at a time or converted from a list of records, and hands
 * back the list. The static methods lazily create one factory because ContentValuesBuilder is an
 * inner class and needs an enclosing instance. Each call still returns a fresh builder with its
 * own rows.
 */
package com.lib.with.util;

import android.content.ContentValues;

import com.lib.fram.database.BaseRecord;

import java.util.ArrayList;
import java.util.Collections;

//ContentValues 목록을 만든다
public class ContentValuesBuilderFactory {
	
	private static ContentValuesBuilderFactory instance;
		
	private ContentValuesBuilderFactory() { }
	
	private ContentValuesBuilder createEmptyBuilder() {
		return new ContentValuesBuilder();
	}
	
	private ContentValuesBuilder createBuilderFromList(ArrayList<?> list) {
		return new ContentValuesBuilder(list);
	}	
	
	public static ContentValuesBuilder newBuilder() {
		if (instance == null) {
			instance = new ContentValuesBuilderFactory();
		}
		return instance.createEmptyBuilder();
	}
	
	public static ContentValuesBuilder newBuilderFromList(ArrayList<?> list) {
		if (instance == null) {
			instance = new ContentValuesBuilderFactory();
		}
		return instance.createBuilderFromList(list);
	}

	public class ContentValuesBuilder {
		ArrayList<ContentValues> rows;
		
	    private ContentValuesBuilder() {
	    	rows = new ArrayList<ContentValues>();
	    }	 
	    
	    /**
	     * A null list leaves rows empty. Any element that is not a BaseRecord, or whose conversion
	     * throws, is printed and skipped, so rows can be shorter than list.
	     */
	    private ContentValuesBuilder(ArrayList<?> list) {
	    	rows = new ArrayList<ContentValues>();
            if (list != null) {
	    		for (int i=0; i < list.size(); i++) {
            		try {
						rows.add(((BaseRecord) list.get(i)).toContentValues());
            		} catch (Exception e ) { e.printStackTrace(); }
	            }
	    	}
	    }	    
	    
	    public ContentValuesBuilder addRow(ContentValues row) {
	    	rows.add(row);
			return this;
	    }
	    
	    /**
	     * Each call adds a separate one-column row; use addPairs to put several columns into one
	     * row.
	     */
	    public ContentValuesBuilder addPair(String key, String value) {
			ContentValues values = new ContentValues();
			values.put(key, value);
	    	rows.add(values);
			return this;
	    }
	    
	    /**
	     * Arguments alternate key and value into a single row, e.g. ("a","1","b","2") gives one
	     * row {a=1, b=2}. An odd count makes get(i+1) throw IndexOutOfBoundsException after the
	     * earlier pairs were put.
	     */
	    public ContentValuesBuilder addPairs(String ... vals) {
			ArrayList<String> values = new ArrayList<String>();
			Collections.addAll(values, vals);
			ContentValues cv = new ContentValues();
			for (int i=0; i < values.size(); i = i + 2) {
				cv.put(values.get(i), values.get(i+1));
			}
	    	rows.add(cv);
			return this;
	    }	    
	    
		/**
		 * Returns the builder's own list, so rows added later show up in it.
		 */
		public ArrayList<ContentValues> getRows() {
			return rows;
		}
	}

}
