/*
 * Robolectric tests that open the database through com.base.cont.DatabaseManager, then take the
 * framework's session and exercise tables directly through their DAOs. Each DAO comes from
 * getInstance with a null first argument and the session, and createTable runs before any write.
 * Inserts take a time string; other fields are set on the DAO's shared entity before each insert.
 */
package com.base.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.base.cont.DatabaseManager;
import com.lib.fram.database.DatabaseManager.DatabaseSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tables of other versions that nothing hands out: each made by its DAO, written, read, updated and deleted. */
@RunWith(RobolectricTestRunner.class)
public class DataOtherTablesTest {
	private DatabaseSession session;

	@Before
	public void openDatabase() {
		// The app's manager is called first and its result is unused; only then is the framework's
		// session fetched.
		DatabaseManager.getInstance(RuntimeEnvironment.getApplication());
		session = com.lib.fram.database.DatabaseManager.getInstance();
	}

	@Test
	public void aQueryKeepsEachOfTwoSameNamedColumns() {
		// Both columns are named id, so the checks read them by index to show neither is lost.
		MatrixCursor row = session.rawQuery("select 1 as id, 2 as id", null);
		assertTrue(row.moveToFirst());
		assertEquals("1", row.getString(0));
		assertEquals("2", row.getString(1));
	}

	@Test
	public void configTableKeepsRows() {
		ConfigTable.ConfigDao config = ConfigTable.getInstance(null, session);
		config.createTable();
		assertTrue(config.insertByKey("2024-05-06 07:08:09"));
		// insertByKey returns only a boolean, so the new row's id is read back from findAll.
		int id = config.findAll().get(0).getId();
		assertTrue(config.updateById(id, "changed"));
		assertEquals("changed", config.findById(id).getRegTime());
		assertTrue(config.deleteById(id));
		assertNull(config.findById(id));
	}

	@Test
	public void intentTableGivesTheLatestKeyTime() {
		IntentTable.IntentDao intents = IntentTable.getInstance(null, session);
		intents.createTable();
		// The same entity object is changed between inserts, giving two rows with different key
		// times; findLatest returns the later one.
		intents.entity.setKeyTime("20240101");
		assertTrue(intents.insertByKey("2024-01-01 00:00:00"));
		intents.entity.setKeyTime("20240301");
		assertTrue(intents.insertByKey("2024-03-01 00:00:00"));
		assertEquals("20240301", intents.findLatest().getKeyTime());
		assertEquals(2, intents.findAll().size());
	}

	@Test
	public void noticeTableListsNoticesBeforeANumber() {
		NoticeTable.NoticeDao notices = NoticeTable.getInstance(null, session);
		notices.createTable();
		notices.entity.setNoticeNo("001");
		assertTrue(notices.insertByKey("2024-01-01 00:00:00"));
		notices.entity.setNoticeNo("002");
		assertTrue(notices.insertByKey("2024-01-02 00:00:00"));
		assertEquals("002", notices.findLatest().getNoticeNo());
		// Of the stored notices 001 and 002, only 001 comes before 002, so the list has one row.
		assertEquals(1, notices.findBeforeNoticeNo("002").size());
	}
}
