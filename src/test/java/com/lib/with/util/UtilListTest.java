/*
 * Covers list queries, random draws, permutation generation and option picking. The random checks
 * are statistical: 500 draws from 1 to 6 must all stay in range and, between them, hit all six
 * values. The permutation checks record each order shown to the scorer, and count calls to see
 * that a stop score ends generation.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilListTest {

	@Test
	public void filtersAndDedupes() {
		ArrayList<Integer> cells = new ArrayList<>(Arrays.asList(1, 2, 2, 4, 5, 1));
		// Two cells equal 2; filterAtLeast keeps 4 and 5 in order, and distinct keeps first
		// occurrences, giving 1, 2, 4, 5.
		assertEquals(2, ListQuery.of(cells).filterEquals(2).size());
		assertEquals(Arrays.asList(4, 5), ListQuery.of(cells).filterAtLeast(4));
		assertEquals(Arrays.asList(1, 2, 4, 5), ListQuery.of(cells).distinct());
		// The queries leave the source list at six items.
		assertEquals(6, cells.size());
	}

	@Test
	public void drawsWithinBoundsAndWithoutRepeats() {
		RandomUtil random = RandomUtil.getInstance();
		HashSet<Integer> seen = new HashSet<>();
		for (int i = 0; i < 500; i++) {
			int value = random.nextInt(1, 6);
			assertTrue(value >= 1 && value <= 6);
			seen.add(value);
			int weighted = WeightedRandom.getInstance().nextWeighted(0, 30, 2);
			assertTrue(weighted >= 0 && weighted <= 30);
		}
		assertEquals(6, seen.size());
		// Two indices are drawn below 9, and a set of size 2 proves they differ.
		ArrayList<Integer> indices = random.randomIndices(9, 2);
		assertEquals(2, new HashSet<>(indices).size());
		assertTrue(indices.get(0) < 9 && indices.get(1) < 9);
		assertEquals(7, RandomStrings.get().next(7).length());
	}

	@Test
	public void permutesEveryOrderingAndStopsOnRequest() {
		HashSet<String> seen = new HashSet<>();
		Permutations.ofString("abc").withScorer(order -> {
			seen.add(String.join("", order));
			return -1;
		}).generate();
		assertEquals(new HashSet<>(Arrays.asList("abc", "acb", "bac", "bca", "cab", "cba")), seen);
		int[] visits = {0};
		// The scorer returns STOP_SCORE on its second call, and generation ends there with visits
		// at 2.
		Permutations.ofCount(4).withScorer(order -> ++visits[0] == 2 ? Permutations.STOP_SCORE : -1).generate();
		assertEquals(2, visits[0]);
		assertEquals(Arrays.asList(1, 2, 3), ListFactory.ofInts(1, 2, 3).toList());
	}

	@Test
	public void picksAnOption() {
		OptionPicker.Options options = OptionPicker.create().add(15).add(10).add(5);
		// With nothing selected, the first option added, 15, is returned; selecting 7, which is no
		// option, leaves 5 selected.
		assertEquals(15, options.getSelected());
		assertEquals(5, options.select(5).getSelected());
		assertEquals(5, options.select(7).getSelected());
	}
}
