/*
 * Checks comma and line splitting, an int matcher and a set of static SQLite helpers; each
 * database test works on its own in-memory database, opened with a null path, so nothing carries
 * between tests.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** First tests of the library code that compiles on its own: splitting, matching, SQLite helpers. */
@RunWith(RobolectricTestRunner.class)
public class LibraryBaseTest {

	@Test
	public void splitterSplitsAndTrims() {
		// Spaces around each comma are trimmed from every item.
		assertEquals(Arrays.asList("a", "b", "c"), SplitterFactory.ofComma("a, b ,c").toTrimmedList());
		assertEquals(Arrays.asList("x", "y"), SplitterFactory.ofLines("x\ny").toList());
	}

	@Test
	public void intMatcherMatchesAnyAndRange() {
		assertTrue(ValueMatcherFactory.forInt(3).matchesAny(1, 3, 5));
		assertFalse(ValueMatcherFactory.forInt(4).matchesAny(1, 3, 5));
		// The range includes 4, which lies between 1 and 5.
		assertTrue(ValueMatcherFactory.forInt(4).inRange(1, 5));
	}

	@Test
	public void cursorUtilInsertsReadsUpdatesAndDeletes() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, n INTEGER)");
		ContentValues v = new ContentValues();
		v.put("name", "cat");
		v.put("n", 7);
		long id = CursorUtil.insertGetId(db, "t", v);
		// AUTOINCREMENT gives the first row id 1, which the update and delete below target.
		assertEquals(1, id);

		ContentValues u = new ContentValues();
		u.put("n", 9);
		// update returns true here after changing one row; getString and getInt then read that row
		// by column name.
		assertTrue(CursorUtil.update(db, "t", u, "id = ?", new String[] { "1" }));
		Cursor c = db.rawQuery("SELECT * FROM t", null);
		assertTrue(c.moveToFirst());
		assertEquals("cat", CursorUtil.getString(c, "name"));
		assertEquals(9, CursorUtil.getInt(c, "n"));
		c.close();

		assertTrue(CursorUtil.delete(db, "t", "id = ?", new String[] { "1" }));
		Cursor e = db.rawQuery("SELECT * FROM t", null);
		assertEquals(0, e.getCount());
		e.close();
		ArrayList<ContentValues> rows = new ArrayList<>(Arrays.asList(v, v));
		// v has no id column, so both copies get fresh ids and the insert succeeds.
		assertTrue(CursorUtil.insertAll(db, "t", rows));
		assertTrue(CursorUtil.clearTable(db, "t"));
	}

	@Test
	public void cursorUtilInsertAllFailsWhenARowIsRejected() {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE t (id INTEGER PRIMARY KEY, name TEXT)");
		ContentValues v = new ContentValues();
		v.put("id", 1);
		v.put("name", "cat");
		// The second row repeats primary key 1; insertAll must report failure and leave no rows,
		// so the first row is rolled back with it.
		assertFalse(CursorUtil.insertAll(db, "t", new ArrayList<>(Arrays.asList(v, v))));
		Cursor c = db.rawQuery("SELECT * FROM t", null);
		assertEquals(0, c.getCount());
		c.close();
	}
}
