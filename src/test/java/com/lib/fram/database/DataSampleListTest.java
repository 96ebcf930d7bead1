/*
 * Checks DataEntryFactory's sample list: five entries whose id, title suffix and state all follow
 * their position. The third entry gives 3, Title3 and 3.
 */
package com.lib.fram.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** DataEntryFactory's sample list, numbered 1 to 5 and stamped with today's date. */
@RunWith(RobolectricTestRunner.class)
public class DataSampleListTest {

	@Test
	public void buildsFiveNumberedEntries() {
		ArrayList<DataEntryFactory.DataEntry> list = DataEntryFactory.getInstance().buildSampleList();
		assertEquals(5, list.size());
		DataEntryFactory.DataEntry third = list.get(2);
		assertEquals(3, third.getId());
		assertEquals("Title3", third.getTitleText());
		assertEquals(3, third.getState());
		// Only the yyyy-MM-dd shape of the date is checked, not that it is today's value.
		assertTrue(third.getRegDate().matches("\\d{4}-\\d{2}-\\d{2}"));
	}
}
