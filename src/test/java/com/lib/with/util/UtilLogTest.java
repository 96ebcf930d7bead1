/*
 * Checks that Logger writes under one fixed tag at the level of the method called, reading the
 * entries back from Robolectric's ShadowLog.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilLogTest {

	@Test
	public void logsFlattenedValuesAtTheirLevel() {
		// Clearing first keeps entries from earlier tests out of the count of two.
		ShadowLog.clear();
		Logger.debug("cat", 3, new ArrayList<>(Arrays.asList(1, 2)));
		Logger.error("boom");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UL-------1");
		assertEquals(2, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		// The list 1, 2 appears as 1,2 in the same message as the other arguments.
		assertTrue(logs.get(0).msg.contains("cat") && logs.get(0).msg.contains("3") && logs.get(0).msg.contains("1,2"));
		assertEquals(Log.ERROR, logs.get(1).type);
		assertEquals("boom", logs.get(1).msg.trim());
	}
}
