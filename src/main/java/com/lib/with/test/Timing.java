/*
 * Measures wall-clock time with one shared Stopwatch, reached through the static getStopwatch,
 * using Clock for the current time and Logger for output. The stopwatch keeps a start time and a
 * lap time. measure and stop compute the time since the start, while lap, getSeconds and
 * measureText compute the time since the last lap, each storing it in elapsedMillis. Call start or
 * reset first: lap, getSeconds and measureText set any missing time to now, but measure and stop
 * do not.
 */
package com.lib.with.test;

import com.lib.with.util.Clock;
import com.lib.with.util.DateFormatter;
import com.lib.with.util.StringChecks;

import java.util.GregorianCalendar;

public class Timing
{
    /**
     * Shared by every caller, so a lap or reset made by one caller affects all the others.
     */
    private static Stopwatch stopwatch;
    private static Timing instance;

    private Timing()
    {

    }

    private Stopwatch newStopwatch()
    {
        return new Stopwatch();
    }

    public static Stopwatch getStopwatch()
    {
        if (Timing.instance == null)
        {
            Timing.instance = new Timing();
        }

        if (Timing.stopwatch == null)
        {
            Timing.stopwatch = Timing.instance.newStopwatch();
        }

        return Timing.stopwatch;
    }

    public class Stopwatch
    {
        private GregorianCalendar startTime;
        private GregorianCalendar lapTime;
        private long              elapsedMillis;

        private Stopwatch()
        {
        }

        private void updateElapsed(boolean fromLap)
        {
            // fromLap chooses the reference point: true measures from lapTime, false from
            // startTime.
            elapsedMillis = (fromLap == true) ? Clock.getInstance().now().getTimeInMillis() - lapTime.getTimeInMillis() : Clock.getInstance().now().getTimeInMillis() - startTime.getTimeInMillis();
        }

        private double totalSeconds()
        {
            return elapsedMillis / 1000.0;
        }

        private String formatElapsed()
        {
            // 65432 ms gives "65.432"; the millisecond part is zero-padded to three digits, so 5
            // ms gives "0.005".
            return (int) this.totalSeconds() + "." + String.format("%03d", (int) this.elapsedMillis % 1000);
        }

        public Stopwatch measure()
        {
            this.updateElapsed(false);
            return this;
        }

        /**
         * Calculates time elapsed since start and logs it.
         */
        public Stopwatch stop()
        {
            this.measure();
            Logger.d("==> End", this.getFormattedTime());
            return this;
        }

        /**
         * Resets timer
         */
        public Stopwatch reset()
        {
            startTime = Clock.getInstance().now();
            lapTime = Clock.getInstance().now();
            return this;
        }

        /**
         * Starts timer
         */
        public Stopwatch start()
        {
            reset();
            Logger.d("==> Start");

            return this;
        }

        /**
         * Calculates partial elapsed time.
         * 
         * @param label
         */
        public Stopwatch lap(String label)
        {
            // On a first call with no start, both times are set to now, so the time reported is
            // near zero.
            if (startTime == null)
            {
                startTime = Clock.getInstance().now();
            }

            if (lapTime == null)
            {
                lapTime = Clock.getInstance().now();
            }

            this.updateElapsed(true);
            if (StringChecks.isNotEmpty(label))
            {
                Logger.d(label, formatElapsed());
            }
            else
            {
                Logger.d("Elapsed", formatElapsed());
            }
            // Resetting lapTime here makes the next lap report only the time since this one.
            lapTime = Clock.getInstance().now();
            return this;
        }

        /**
         * Returns int seconds elapsed between lap calls.
         * 
         * @return int seconds.
         */
        public int getSeconds()
        {
            if (startTime == null)
            {
                startTime = Clock.getInstance().now();
            }

            if (lapTime == null)
            {
                lapTime = Clock.getInstance().now();
            }

            this.updateElapsed(true);
            int seconds = (int) this.totalSeconds();
            lapTime = Clock.getInstance().now();

            return seconds;
        }

        public String getFormattedTime()
        {
            // Uses the last computed elapsedMillis, cut to whole seconds, so it reflects the most
            // recent measure or lap rather than the current time.
            int totalSeconds = (int) this.totalSeconds();
            return DateFormatter.ofInt(totalSeconds).timeOfDay();
        }

        public String measureText()
        {
            if (startTime == null)
            {
                startTime = Clock.getInstance().now();
            }

            if (lapTime == null)
            {
                lapTime = Clock.getInstance().now();
            }

            // Unlike lap, this leaves lapTime unchanged and logs nothing, so repeated calls keep
            // counting from the same lap.
            this.updateElapsed(true);
            return formatElapsed();
        }
    }
}
