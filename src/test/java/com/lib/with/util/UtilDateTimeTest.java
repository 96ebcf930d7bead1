/*
 * Checks DateTimeFactory parsing and formatting of date text, its test of which strings are real
 * dates, and DateDiff intervals between two timestamps.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilDateTimeTest {

	@Test
	public void formatsDatesKeysAndRelativeDays() {
		DateTimeFactory.DateTime time = DateTimeFactory.ofText("2024-03-05 13:30:00");
		assertEquals("2024-03-05", time.formatDate());
		// The date key drops the separators; the compact form appends the time after an
		// underscore.
		assertEquals("20240305", time.getDateKey());
		assertEquals("20240305_133000", time.formatCompact());
		// 2024-03-05 is a Tuesday: the coming Sunday, and a Tuesday a week on.
		assertEquals("2024-03-10", time.formatWeekday(Calendar.SUNDAY));
		assertEquals("2024-03-12", time.formatWeekday(Calendar.TUESDAY));
		assertEquals("2024-03-04", time.formatYesterday());
		// The day after the last day of a leap-year February rolls into March.
		assertEquals("2024-03-01", DateTimeFactory.ofText("2024-02-29").formatShiftedDate(1));
		// Date-only text gets midnight as its time.
		assertEquals("2024-03-05 00:00:00", DateTimeFactory.ofText("2024-03-05").formatDateTime());
		assertEquals(13, time.getHour());
	}

	@Test
	public void tellsDatesFromOtherText() {
		assertTrue(DateTimeFactory.ofText("2024-03-05 13:30").isDate());
		assertFalse(DateTimeFactory.ofText("13:30").isDate());
		// A day past the end of February fails validation, and a bare digit string is not taken as
		// a date.
		assertFalse(DateTimeFactory.ofText("2024-02-30").isDate());
		assertFalse(DateTimeFactory.ofText("01012345678").isDate());
	}

	@Test
	public void measuresDifferences() {
		DateDiff.DateInterval interval = DateDiff.between("2024-03-05 23:50:00", "2024-03-07 01:20:00");
		// 10 minutes to midnight, 24 hours, then 80 minutes make 1530 minutes; 1530 / 60 = 25.5
		// truncates to 25 hours; the calendar days differ by 2 although fewer than 48 hours pass.
		assertEquals(1530, interval.getMinutes());
		assertEquals(25, interval.getHours());
		assertEquals(2, interval.getDays());
		// One second is enough for the end to count as after the start.
		assertTrue(DateDiff.between("2024-03-05 10:00:00", "2024-03-05 10:00:01").isEndAfterStart());
	}
}
