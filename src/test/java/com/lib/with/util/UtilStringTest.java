/*
 * Checks splitting, trimming and list-to-array conversion, three-way comparisons, zero padding,
 * string matching and text checks. Comparisons follow the -1, 0, 1 convention. The match cases
 * show where each helper departs from plain String.equals, such as two empty strings not matching.
 */
package com.lib.with.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilStringTest {

	@Test
	public void splitsTextAndJoinsLists() {
		// split takes a regular expression, so the dot is escaped.
		assertEquals(Arrays.asList("2024", "03", "05"), PhoneNumberParser.fromText("2024.03.05").split("\\."));
		assertEquals(Arrays.asList("3월", "5일"), PhoneNumberParser.of("3월 5일").split(" "));
		assertEquals("a b", PhoneNumberParser.of("  a b\n").trim());
		assertArrayEquals(new String[]{"x", "y"}, PhoneNumberParser.of(new ArrayList<>(Arrays.asList("x", "y"))).toArray());
		assertTrue(PhoneNumberParser.wrap("가").matches("가"));
	}

	@Test
	public void comparesAndSortsPadded() {
		assertEquals(-1, StringComparisonUtil.compareText("apple", "banana").getResult());
		// With false the order is descending, so apple against banana gives 1 instead of -1.
		assertEquals(1, StringComparisonUtil.compareStrings("apple", "banana").order(false));
		// ofInts compares 10 and 2 as numbers, so 10 comes after 2 and the result is 1.
		assertEquals(1, StringComparisonUtil.ofInts(10, 2).ascending());
		// A null value sorts before any string.
		assertEquals(-1, StringComparisonUtil.compareValues(null, "a").toInt());
		// ZeroPadder sorts its items with StringComparisonUtil and pads the smallest.
		assertEquals("008", ZeroPadder.forWidth(3).add("9").add("7").add("8").padSmallest(true));
	}

	@Test
	public void matchesStrings() {
		assertTrue(StringMatcher.matchStrings("cat", "cat"));
		assertFalse(StringMatcher.matchStrings("", ""));
		assertTrue(StringMatcher.of("cat").is("cat"));
		assertFalse(StringMatcher.wrapString("cat").matches("Cat"));
		assertTrue(StringMatcher.wrapString("tower").equalsAnyOf("cat", "tower"));
		// From index 1 both strings read b.
		assertTrue(StringMatcher.matchIndexed("ab", 1, "cb", 1));
	}

	@Test
	public void checksText() {
		assertTrue(StringChecks.isNotEmpty("a"));
		assertFalse(StringChecks.isNotEmpty(""));
		assertFalse(StringChecks.isNotEmpty(null));
		assertTrue(PhoneNumberHelper.fromNumber("010-1234-5678").isValid());
		// getStripped drops the dashes and keeps only the digits.
		assertEquals("01012345678", PhoneNumberHelper.fromNumber("010-1234-5678").getStripped());
	}
}
