/*
 * Turns a String-keyed map into ContentValues. forMap lazily creates one shared mapper, which
 * serves only as the outer instance for a new builder holding the given map. toContentValues reads
 * that map only when it is called.
 */
package com.lib.with.util;

import android.content.ContentValues;

import java.util.Map;

public class ContentValuesMapper
{
	private static ContentValuesMapper instance;

	// 생성자
	private ContentValuesMapper()
	{

	}

	// ContentValuesBuilder 인스턴스 생성
	private ContentValuesBuilder createBuilder(Map<String, Object> map)
	{
		return new ContentValuesBuilder(map);
	}

	/**
	 * ContentValues 빌더 생성
	 *
	 * @return
	 */
	public static ContentValuesBuilder forMap(Map<String, Object> map)
	{
		if(instance == null)
		{
			instance = new ContentValuesMapper();
		}
		return instance.createBuilder(map);
	}

	// contentValues Builder
	public class ContentValuesBuilder
	{
		private Map<String, Object> map;

		// 생성자
		private ContentValuesBuilder(Map<String, Object> map)
		{
			this.map = map;
		}

		// ContentValues 생성
		public ContentValues toContentValues()
		{
			ContentValues cv = new ContentValues();
			// Every value is stored as its toString() text, so an Integer 5 becomes "5"; each
			// value must be non-null.
			for (Map.Entry entry : map.entrySet())
			{
				cv.put((String) entry.getKey(), entry.getValue().toString());
			}
			return cv;
		}

	}
}
