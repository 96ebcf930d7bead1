package com.lib.with.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 데이터 질의 유틸 클래스
 */
public class CursorUtil {

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param conditions any where
	 * @param parameters any where parameters
	 * @return 성공적으로 삭제되었으면 true
	 */
	public static boolean delete(SQLiteDatabase db, String table, String conditions, String[] parameters) {
		// Returns true only if at least one row was removed.
		return db.delete(table, conditions, parameters) > 0;
	}

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @return 성공적으로 삭제되었으면 true
	 */
	public static boolean clearTable(SQLiteDatabase db, String table) {
		// Success is marked only after the delete. Both paths end the transaction, so an exception
		// rolls back and returns false. An already empty table still returns true.
		try {
			db.beginTransaction();
			{
				db.delete(table, null, null);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			db.endTransaction();
			return false;
		}

		db.endTransaction();
		return true;
	}

	public static boolean deleteAllRows(SQLiteDatabase db, String table) { return clearTable(db, table); }

	public static long insertForId(SQLiteDatabase db, String table, ContentValues values) { return insertGetId(db, table, values); }

	/**
	 * Execute SQL String array
	 * @param db SQLiteDatabase
	 * @param sqlList SQL 배열
	 * @return 성공적으로 완료되었으면 true
	 */
	public static boolean execAll(SQLiteDatabase db, ArrayList<String> sqlList) {
		// All statements run in one transaction. The first exception rolls back the earlier
		// statements and returns false.
		try {
			db.beginTransaction();
			{
				for (int i = 0; i < sqlList.size(); i++) {
					db.execSQL(sqlList.get(i));
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			db.endTransaction();
			return false;
		}

		db.endTransaction();
		return true;
	}

	/**
	 * @param context
	 *            Context
	 * @param uri
	 *            Where to look
	 * @param projection
	 *            Columns to look for
	 * @param selection
	 *            SQL Where clause
	 * @param selectionArgs
	 *            Any where parameters
	 * @param sortOrder
	 *            SQL 'order by' clause
	 * @return A Cursor
	 */
	public static Cursor query2(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
	}


	/**
	 * Cursor에서 특정 field들의 HashMap 객체의 배열 객체를 반환한다.
	 *
	 * field 이름이 Map의 Key값으로 사용된다.
	 * @param c	대상 Cursor
	 * @param fields 맵 배열을 생성할 field 지정 배열
	 * @return HashMap이 들어가 있는 배열
	 */
	public static ArrayList<HashMap<String, String>> cursorToMaps(String[] fields, Cursor c) {
		// Fields that are missing, null or empty are left out of a row's map, and rows left with
		// no fields are dropped, so the list can be shorter than the row count. Reading starts at
		// the cursor's current position, and the cursor is closed at the end.
		ArrayList<HashMap<String, String>> mapList = new ArrayList<HashMap<String, String>>();

		while (c.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();

			// 각 field의 값을 저장할 Map 객체 생성
			for(int i = 0; i < fields.length; i++) {

				String field = fields[i];

				String colValue = getString(c, field);
				if(colValue == null || colValue.length() == 0) {
					continue;
				}

				// HashMap 객체 추가
				map.put(fields[i], colValue);
			}

			if (!map.isEmpty()) { // Map 비어있지 않을 때 추가한다.
				mapList.add(map);
			}
		}

		c.close();

		return mapList;
	}

	/**
	 * Returns the value of the requested column as a byte array.
	 *
	 * The result and whether this method throws an exception when the
	 * field value is null, blob, or numeric, string is undefined.
	 * If the value is converted to a string,
	 * the string will be sent.
	 *
	 * @param field The name of the field.
	 * @return The value of the field as a byte array.
	 */
	public static byte[] getBlob(Cursor c, String field) {
		// A missing column gives null instead of an exception.
		if(c.getColumnIndex(field) >= 0)
			return c.getBlob(c.getColumnIndex(field));
		else
			return null;
	}

	/**
	 * Returns the value of the requested column as a double.
	 *
	 * The result and whether this method throws an exception when the
	 * field value is null, blob, or string is undefined.
	 * If the value is converted to a double, the value returned is
	 * the result of Double#parseDouble(String).
	 *
	 * @param field The name of the field.
	 * @return The value of the field as a double.
	 */
	public static double getDouble(Cursor c, String field) {
		// A missing column gives 0.0.
		if (c.getColumnIndex(field) >= 0)
			return c.getDouble(c.getColumnIndex(field));
		else
			return 0.0;
	}

	/**
	 * Returns the value of the requested column as a float.
	 *
	 * The result and whether this method throws an exception when the
	 * field value is null, blob, or string is undefined.
	 * If the value is converted to a float, the value returned is
	 * the result of Float#parseFloat(String).
	 *
	 * @param field The name of the field.
	 * @return The value of the field as a float.
	 */
	public static float getFloat(Cursor c, String field) {
		if (c.getColumnIndex(field) >= 0)
			return c.getFloat(c.getColumnIndex(field));
		else
			return 0.0F;
	}

	/**
	 * Returns the value of the requested column as a String.
	 *
	 * The result and whether this method throws an exception when the
	 * field value is null or blob is undefined.
	 * If the value is converted to a string, the exact string is returned.
	 *
	 * @param field The name of the field.
	 * @return The value of the field as a String.
	 */
	public static String getString(Cursor c, String field) {
		// A missing column gives "" rather than null, but a present column holding null still
		// gives null.
		if (c.getColumnIndex(field) >= 0)
			return c.getString(c.getColumnIndex(field));
		else
			return "";
	}

	/**
	 * Returns the value of the requested column as a int.
	 *
	 * The result and whether this method throws an exception when the
	 * field value is null, blob, or string is undefined.
	 * If the value is converted to a int, the value returned is
	 * the result of Integer#parseInt(String).
	 *
	 * @param field The name of the field.
	 * @return The value of the field as a int.
	 */
	public static int getInt(Cursor c, String field) {
		// A missing column gives 0.
		if (c.getColumnIndex(field) >= 0) {
			try {
				return c.getInt(c.getColumnIndex(field));
			} catch (Exception e) {
				// INT 값을 DOUBLE과 같은 동일한 데이터로 변환하려 할 때 오류가 날 수 있다.
				Double tmp = c.getDouble(c.getColumnIndex(field));
				// intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
				return tmp.intValue();

			}
		} else
			return 0;
	}

	/**
	 * Returns the value of the requested column as a long.
	 *
	 * The result and whether this method throws an exception when the
	 * field value is null, blob, or string is undefined.
	 * If the value is converted to a long, the value returned is
	 * the result of Long#parseLong(String).
	 *
	 * @param field The name of the field.
	 * @return The value of the field as a long.
	 */
	public static long getLong(Cursor c, String field) {
		if (c.getColumnIndex(field) >= 0)
			return c.getLong(c.getColumnIndex(field));
		else
			return 0;
	}

	/** Returns the column name of the specified column index.
	 * @param colName The value of column name.
	 * */
	public static String getColumnName(Cursor c, String colName) {
		// Returns "" when the column is absent.
		int index = c.getColumnIndex(colName);
		if (index >= 0)
			return c.getColumnName(c.getColumnIndex(colName));
		else
			return "";
	}

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param values ContentValues to be inserted
	 * @return 성공적으로 추가되었으면 true
	 */
	public static boolean insert(SQLiteDatabase db, String table, ContentValues values) {
		// SQLiteDatabase.insert returns -1 when the row is not added.
		return db.insert(table, null, values) != -1;
	}

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param valuesList ContentValues list to be inserted
	 * @return 성공적으로 추가되었으면 true
	 */
	public static boolean insertAll(SQLiteDatabase db, String table, ArrayList<ContentValues> valuesList) {
		try {
			db.beginTransaction();
			{
				for (int i = 0; i < valuesList.size(); i++) {
					if (db.insert(table, null, valuesList.get(i)) == -1) {
						throw new IllegalStateException("Row " + i + " was not inserted into " + table);
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			db.endTransaction();
			return false;
		}

		db.endTransaction();
		return true;
	}

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param valuesList ContentValues list to be inserted
	 * @return 추가된 row의 id 배열 리스트
	 */
	public static ArrayList<Long> insertAllGetIds(SQLiteDatabase db, String table, ArrayList<ContentValues> valuesList) {
		// Ids follow the order of valuesList, and a row that insert rejected appears as -1.
		ArrayList<Long> result = new ArrayList<Long>();

		try {
			db.beginTransaction();
			{
				for (int i = 0; i < valuesList.size(); i++) {
					long id = db.insert(table, null, valuesList.get(i));
					result.add(id);
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			db.endTransaction();

			return result;
		}

		db.endTransaction();
		return result;
	}

	/**
	 * Insert value and get inserted row's id
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param values ContentValues list to be inserted
	 * @return 추가된 row의 id
	 */
	public static long insertGetId(SQLiteDatabase db, String table, ContentValues values) {
		return db.insert(table, null, values);
	}

	/**
	 * Log cursor in {@code LogCat} as {@code Error}
	 *
	 * @param c Cursor
	 */
	public static void logAll(Cursor c) {
		// Reading starts from the cursor's current position, and the cursor is left open. An
		// unreadable column is skipped so the rest of the row is still logged.
		while (c.moveToNext()) {
			String log = "";
			for (int i = 0; i < c.getColumnCount(); i++) {
				try {
					log += c.getColumnName(i) + ": " + c.getString(i) + "\n";
				} catch (Exception e) {

				}
			}

			Log.e("DatabaseUtil", log);
		}
	}

	/**
	 * Log cursor in {@code LogCat} as {@code Error}
	 *
	 * @param c Cursor
	 * @param count Log count
	 */
	public static void logFirst(Cursor c, int count) {
		// moveToNext is tested before the count, so stopping still advances the cursor one row
		// past the last logged one. With count 2 it moves three times.
		for (int j = 0; c.moveToNext() && j < count; j++) {
			String log = "";

			for (int i = 0; i < c.getColumnCount(); i++) {
				try {
					log += c.getColumnName(i) + ": " + c.getString(i) + "\n";
				} catch (Exception e) {

				}
			}

			Log.e("Cursor", log);
		}
	}

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param values ContentValues to be used
	 * @param conditions any where
	 * @param parameters any where parameters
	 * @return 성공적으로 수정되었으면 true
	 */
	public static boolean update(SQLiteDatabase db, String table, ContentValues values, String conditions, String[] parameters) {
		// Returns true only if at least one row changed.
		return db.update(table, values, conditions, parameters) > 0;
	}

	/**
	 * @param db SQLiteDatabase
	 * @param table 테이블 이름
	 * @param valuesList ContentValues to be used
	 * @param conditionsList any where
	 * @param parametersList any where
	 * @return 성공적으로 수정되었으면 true
	 */
	public static boolean updateAll(SQLiteDatabase db, String table, ArrayList<ContentValues> valuesList, ArrayList<String> conditionsList, ArrayList<String[]> parametersList) {
		try {
			db.beginTransaction();
			{
				// conditionsList and parametersList are indexed alongside valuesList, so each must
				// be at least as long. A null parametersList sends no arguments for any row, and
				// any exception rolls back every update.
				for (int i = 0; i < valuesList.size(); i++) {
					if (parametersList == null) {
						db.update(table, valuesList.get(i), conditionsList.get(i), null);
					} else {
						db.update(table, valuesList.get(i), conditionsList.get(i), parametersList.get(i));
					}
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			db.endTransaction();
			return false;
		}

		db.endTransaction();
		return true;
	}
}
