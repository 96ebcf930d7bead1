/*
 * Provides one shared, lazily created stopwatch that logs elapsed times through Logger at both
 * error and debug level. It keeps a start mark for totals and a lap mark for intervals, both read
 * from Clock. start sets both marks, while lap and getElapsedTime create any missing mark on
 * demand.
 */
package com.lib.with.util;

import java.util.GregorianCalendar;

public class TimerFactory {

	private static TimerFactory instance;
	private static Timer2 timer;

	private TimerFactory() {

	}

	private Timer2 newTimer() {

		return new Timer2();
	}

	public static Timer2 getInstance() {

		if (instance == null) {
			instance = new TimerFactory();
		}

		// All callers of getInstance share this one Timer2 and its marks.
		if (timer == null) {
			timer = instance.newTimer();
		}

		return timer;
	}

	public class Timer2 {

		private long elapsedMillis;
		private GregorianCalendar lapTime;
		private GregorianCalendar startTime;

		private Timer2() {

		}
		private void computeElapsed(boolean lap) {

			if (lap) {
				elapsedMillis =
                        Clock.getInstance().now().getTimeInMillis() - lapTime.getTimeInMillis();
			} else {
				elapsedMillis =
                        Clock.getInstance().now().getTimeInMillis() - startTime.getTimeInMillis();
			}
		}

		/**
		 * Example: 1234 ms gives 1 second and 234 millis, "1.234"; 1005 ms pads the millis to
		 * "1.005".
		 */
		private String formatElapsed() {

			int seconds = (int) (elapsedMillis / 1000.0);
			int millis = (int) elapsedMillis % 1000;

			return seconds + "." + (millis < 10 ? "00" : millis < 100 ? "0" : "") + millis;
		}

		/**
		 * Measures from the start mark, not from the last lap, and leaves both marks unchanged.
		 */
		public Timer2 stop() {

			computeElapsed(false);
			Logger.error("Total", formatElapsed());
			Logger.debug("Total", formatElapsed());

			return this;
		}

		public Timer2 start() {

			startTime = Clock.getInstance().now();
			lapTime = Clock.getInstance().now();

			return this;
		}

		/**
		 * Measures from the previous lap mark, then moves the mark to now, so successive laps
		 * report separate intervals.
		 */
		public Timer2 lap(String msg) {

			if (startTime == null) {
				startTime = Clock.getInstance().now();
			}

			if (lapTime == null) {
				lapTime = Clock.getInstance().now();
			}

			computeElapsed(true);
			if (StringChecks.isNotEmpty(msg)) {
				Logger.error(msg, formatElapsed());
				Logger.debug(msg, formatElapsed());
			} else {
				Logger.error("Elapsed", formatElapsed());
				Logger.debug("Elapsed", formatElapsed());
			}
			lapTime = Clock.getInstance().now();

			return this;
		}

		/**
		 * Measures since the last lap mark without moving it, so repeated calls report ever larger
		 * times.
		 */
		public String getElapsedTime() {

			if (startTime == null) {
				startTime = Clock.getInstance().now();
			}

			if (lapTime == null) {
				lapTime = Clock.getInstance().now();
			}

			computeElapsed(true);

			return formatElapsed();
		}
	}
}
