/*
 * Tests that EntityType entries, looked up by key, match text and return a score and a normalized
 * value. The cases are a valid clock time, a Hangul month and day, and a phone number inside a
 * sentence.
 */
package com.comm.neural;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Entity extraction of another version: a time and a dated month/day are found in text and scored. */
@RunWith(RobolectricTestRunner.class)
public class OtherEntityTypeTest {
	@Test
	public void timeIsTakenFromHoursAndMinutes() {
		EntityType time = EntityType.findByKey("EN_Time").matchText("13:10");
		assertEquals(1.1, time.getScore(), 1e-9);
		// Only the end of the value is compared. The input gives hours and minutes, and the
		// value's seconds are expected as 00.
		assertTrue(time.getValue().endsWith("13:10:00"));
		// An hour of 25 is out of range, so the match gives a zero score and no value at all.
		EntityType wrong = EntityType.findByKey("EN_Time").matchText("25:10");
		assertEquals(0, wrong.getScore(), 1e-9);
		assertNull(wrong.getValue());
	}

	@Test
	public void monthAndDayInHangulGiveADate() {
		EntityType date = EntityType.findByKey("EN_DateHangul").matchText("3월 5일");
		assertEquals(1.1, date.getScore(), 1e-9);
		// The start of the value is left unchecked. Only the zero-padded month and day are
		// asserted, -03-05 from 3 and 5.
		assertTrue(date.getValue(), date.getValue().endsWith("-03-05"));
	}

	@Test
	public void phoneNumberIsTakenFromItsWord() {
		EntityType phone = EntityType.findByKey("EN_Phone").matchText("call 010-1234-5678 now");
		assertEquals("010-1234-5678", phone.getValue());
	}
}
