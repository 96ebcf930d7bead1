package com.lib.with.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * A content provider for the device-data tests: every query answers the rows set in ROWS under
 * COLUMNS, whatever the projection, and the selection and sort order are kept for checks.
 */
public class UtilFakeProvider extends ContentProvider {
	public static String[] columns = new String[0];
	public static Object[][] rows = new Object[0][];
	public static String lastSelection;
	public static String lastSortOrder;

	public static void answer(String[] answerColumns, Object[]... answerRows) {
		columns = answerColumns;
		rows = answerRows;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		lastSelection = selection;
		lastSortOrder = sortOrder;
		MatrixCursor cursor = new MatrixCursor(columns);
		for (Object[] row : rows) {
			cursor.addRow(row);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
