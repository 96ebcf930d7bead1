/*
 * Checks a counter measured against a total, score ratings of a delay, and the eight-neighbour
 * test on a grid point.
 */
package com.lib.with.ctil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Counters and scores of com.lib.with.ctil. */
@RunWith(RobolectricTestRunner.class)
public class CtilCounterScoreTest {

	@Test
	public void counterCountsTowardItsTotalAndThenLosesPercent() {
		CounterFactory.Counter counter = CounterFactory.get(10);
		for (int i = 0; i < 15; i++) {
			counter.increment();
		}
		// Fifteen counts against a total of 10 leave -5, so remaining is the total minus the count
		// and can go negative.
		assertEquals(-5, counter.remaining());
		// At 15 counts the reading is 50, and at 25 it is 0; the overshoot of 15 does not give a
		// negative percent.
		assertEquals(50, counter.percentRemaining());
		for (int i = 0; i < 10; i++) {
			counter.increment();
		}
		assertEquals(0, counter.percentRemaining());
		// increment and decrement return the counter, so they chain; one up and one down leave the
		// full 100.
		assertEquals(100, CounterFactory.get(3).increment().decrement().percentRemaining());
	}

	@Test
	public void scoresRateTheDelayByThreshold() {
		assertEquals(86, ScoreFactory.getScore().rateFor(130));
		assertEquals(0, ScoreFactory.getScore().rateFor(-5));
		DelayScoreFactory.DelayScore score = DelayScoreFactory.getScore();
		score.update(1350, 1000);
		// update(1350, 1000) gives the same 86 as rateFor(130).
		assertEquals(86, score.getScore());
		score.update(1000, 1005);
		// An update whose first value is below its second scores 0, like rateFor(-5).
		assertEquals(0, score.getScore());
	}

	@Test
	public void neighbourIsAnyOfTheEightCellsAround() {
		// (1,3) is diagonal to (2,2) and counts; (2,2) itself and (0,2), two rows up, do not.
		assertTrue(NeighbourFactory.of(2, 2).isNeighbour(1, 3));
		assertTrue(NeighbourFactory.of(2, 2).isAdjacent(3, 2));
		assertEquals(false, NeighbourFactory.of(2, 2).isNeighbour(2, 2));
		assertEquals(false, NeighbourFactory.of(2, 2).isNeighbour(0, 2));
	}
}
