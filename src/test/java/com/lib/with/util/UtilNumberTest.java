/*
 * Checks number formatting with thousands separators and rounding, int versus long parsing, and
 * percent arithmetic.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilNumberTest {

	@Test
	public void formatsAndRounds() {
		assertEquals("12,000", NumberFormatter.format(12000).toText());
		assertEquals("4,000", NumberFormatter.of(4000.0).format());
		assertEquals("1.0", NumberFormatter.of(1.0).formatDecimals(1));
		// 2.25 to one decimal gives 2.3, and 0.315 to two decimals gives 0.32, so halves round up.
		assertEquals("2.3", NumberFormatter.of(2.25).formatDecimals(1));
		assertEquals(0.32, NumberFormatter.of(0.315).round(2), 0);
		assertEquals(6.0, NumberFormatter.of(5.5).toScale(0), 0);
	}

	@Test
	public void parsesIntsAndLongsApart() {
		NumberFactory.ParsedNumber big = NumberFactory.ofString("3000000000");
		assertFalse(big.isIntParsable());
		assertTrue(big.isLongParsable());
		assertEquals(3000000000L, big.toLong());
		// 3000000000 is above Integer.MAX_VALUE, so toInt gives -1 while toLong holds the value.
		assertEquals(-1, big.toInt());
		assertEquals(42, NumberFactory.ofString("42").toInt());
	}

	@Test
	public void takesPercents() {
		PercentCalculator.PercentOps ops = PercentCalculator.getInstance();
		// 15 percent of 200 is 30; 120 percent of 120 is 144; 1 as a percent of 3 is 33.3, given
		// as the int 33.
		assertEquals(30, ops.percentOf(200, 15));
		assertEquals(37.5, ops.percentOf(250.0, 15.0), 0);
		assertEquals(144, ops.calculate(120, 120));
		assertEquals(33, ops.getPercentIntOf(3, 1));
	}
}
