/*
 * Runs the review import twice and expects the review table to hold two rows afterwards, so each
 * load replaces the table's contents instead of appending to them. The first test takes a new task
 * from getTask for each load, while the second reuses one task for both loads.
 */
package com.comm.fire;

import static org.junit.Assert.assertEquals;

import com.base.cont.DatabaseManager;
import com.base.data.ReviewTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The review import (another version's part): the bundled export replaces the review table. */
@RunWith(RobolectricTestRunner.class)
public class OtherReviewImporterTest {

	@Test
	public void loadReplacesTheReviewTableWithTheBundledExport() {
		ReviewImporter.getTask(RuntimeEnvironment.getApplication()).load();
		ReviewImporter.getTask(RuntimeEnvironment.getApplication()).load();

		ReviewTable.ReviewDao reviews = DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getReviewTable();
		assertEquals(2, reviews.count());
	}

	@Test
	public void loadingTwiceOnOneTaskKeepsOneCopy() {
		ReviewImporter.ImportTask task = ReviewImporter.getTask(RuntimeEnvironment.getApplication());
		task.load();
		task.load();

		assertEquals(2, DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getReviewTable().count());
	}
}
