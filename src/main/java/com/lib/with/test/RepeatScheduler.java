/*
 * Runs a listener callback at a fixed period on a java.util.Timer thread, a set number of times,
 * while start blocks the caller for the whole run. Intervals are given in seconds and converted to
 * whole milliseconds.
 */
package com.lib.with.test;

import java.util.Timer;
import java.util.TimerTask;

public class RepeatScheduler
{
	private RepeatScheduler()
	{

	}

	public static Repeater schedule(double interval, int count)
	{
		return new Repeater(interval, count);
	}

	public static class Repeater
	{
		TickListener listener;
		int			 repeatCount;
		int			 count;
		double		 period;
		double		 initialDelay;

		Timer 		 timer;

		private Repeater(double interval, int count)
		{
			this.period = interval;
			this.repeatCount = count;
		}

		public interface TickListener
		{
			public void onTick(int number);

			public void onFinished();
		}

		class TickTask extends TimerTask
		{
			@Override
			public void run()
			{
				// With a repeat count of 3 the listener gets onTick(1) and onTick(2); the third
				// run cancels the timer and calls onFinished instead.
				count++;
				if (count < repeatCount)
				{
					notifyTick(count);
				}
				else
				{
					Repeater.this.cancel();
					notifyDone();
				}
			}
		}

		private void notifyTick(int count)
		{
			if (this.listener != null)
			{
				this.listener.onTick(count);
			}
		}

		private void notifyDone()
		{
			if (this.listener != null)
			{
				this.listener.onFinished();
			}
		}

		public Repeater cancel()
		{
			this.timer.cancel();
			return this;
		}

		public Repeater start(TickListener listener)
		{
			this.listener = listener;
			this.count = 0;

			timer = new Timer();

			TickTask timerTask = new TickTask();
			timer.scheduleAtFixedRate(timerTask, (long) (initialDelay * 1000), (long) (period * 1000));
			try
			{
				// Sleeps for initialDelay plus period times repeatCount seconds; an interrupt ends
				// the wait early without error.
				Thread.sleep((long) (((initialDelay == 0) ? period * repeatCount : initialDelay + period * repeatCount) * 1000));
			}
			catch (InterruptedException e)
			{
			}
			return this;
		}

		/**
		 * Only takes effect if called before start.
		 */
		public void setInitialDelay(double initialDelay)
		{
			this.initialDelay = initialDelay;
		}
	}
}
