/*
 * Drives countdowns, a one-shot timer, a progress timer and an update schedule. The timers post to
 * the main looper, so each test moves that looper's clock forward with idleFor and then checks
 * what fired in that span. The schedule test compares the next run time with the real clock.
 */
package com.lib.with.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilTimerTest {

	@Test
	public void countsDownEachSecondAndStopsOnCancel() {
		ArrayList<String> ticks = new ArrayList<>();
		// The listener gets the count and a last flag, recorded as the count with ! added on the
		// final tick.
		Countdowns.Countdown countdown = Countdowns.of(3).setListener((indexer, count, last) -> ticks.add(count + (last ? "!" : ""))).start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// After 1.5 seconds one tick has fired; the rest, down to 0 with the last flag, arrive
		// within the next five seconds.
		assertEquals(1, ticks.size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(java.util.Arrays.asList("2", "1", "0!"), ticks);
		ticks.clear();
		// Cancelling straight after start stops every tick, even the first.
		Countdowns.of(3).setListener((indexer, count, last) -> ticks.add("x")).start().cancel();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(ticks.isEmpty());
		countdown.cancel();
	}

	@Test
	public void firesOneShotAfterDelay() {
		boolean[] fired = {false};
		// The delay is in seconds: nothing has fired at 400 ms, and it has fired by 600 ms.
		Timers.oneShotDelay(0.5).start(() -> fired[0] = true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(fired[0]);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(fired[0]);
	}

	@Test
	public void progressTimerCountsDownTicksLongerThanASecond() {
		ArrayList<String> ticks = new ArrayList<>();
		// Ten seconds in two-second steps gives six ticks from 10.0 down to 0.0, and only the last
		// is marked finished.
		ProgressTimer.create(10, 2).startWith((count, remainSec, remainPercent, finished) -> ticks.add(remainSec + (finished ? "!" : "")));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(java.util.Arrays.asList("10.0", "8.0", "6.0", "4.0", "2.0", "0.0!"), ticks);
	}

	@Test
	public void schedulesTheNextRun() {
		UpdateScheduler.UpdateSchedule schedule = UpdateScheduler.getSchedule(RuntimeEnvironment.getApplication());
		// 24 is out of range as an hour, so setDaily refuses it.
		assertFalse(schedule.setDaily(24, 0, 0));
		assertTrue(schedule.setDaily(3, 30, 0));
		long wait = schedule.getNextTimeMillis() - System.currentTimeMillis();
		// The next daily run is at most one day away, and the next hourly run at most one hour,
		// with an interval of one hour.
		assertTrue(wait > 0 && wait <= 24 * 60 * 60 * 1000L);
		assertTrue(schedule.setHourly(15, 0));
		wait = schedule.getNextTimeMillis() - System.currentTimeMillis();
		assertTrue(wait > 0 && wait <= 60 * 60 * 1000L);
		assertEquals(60 * 60 * 1000L, schedule.getIntervalMillis());
	}
}
