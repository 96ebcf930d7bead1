package com.lib.with.util;

import android.os.Handler;

/**
 * Handler 기반 진행 타이머
 */

public class ProgressTimer
{
	private ProgressTimer()
	{
	}

	/**
	 * 타이머 생성
	 *
	 * @param timeout
	 * @param interval
	 * @return
	 */
	public static Timer2 create(int timeout, double interval)
	{
		return new Timer2(timeout, interval);
	}

	/**
	 * Timer
	 */
	public static class Timer2
	{
		private int elapsed;
		private int intervalMs;
		private int total;
		private double interval;
		private Handler handler;
		private TickTask tickTask;
		private ProgressListener listener;

		/**
		 * 타이머 생성 시 지정한 시간과 진행될 초 값으로 생성
		 *
		 * @param timeout  타이머를 유지할 초
		 * @param interval 타이머를 증가시킬 간격 초
		 */
		private Timer2(int timeout, double interval)
		{
			// total is the tick count, timeout * (int)(1/interval). For example, 10 s at 0.5 gives
			// 10*2 = 20 ticks of 500 ms. An interval above 1 uses (int)(timeout/interval) instead,
			// so 10 s at 2 gives 5 ticks.
			this.total = interval <= 1 ? timeout * (int) (1 / interval) : (int) (timeout / interval);
			this.interval = interval;
			this.intervalMs = (int) (interval * 1000);
		}

		/**
		 * TickTask 세팅 및 스케줄링 시작
		 */
		private void schedule()
		{
			cancel();
			tickTask = new TickTask();
			// The no-argument Handler binds to the calling thread's Looper, so scheduling must run
			// on a Looper thread.
			handler = new Handler();
			// The first tick waits a fixed 100 ms rather than intervalMs.
			handler.postDelayed(tickTask, 100);
		}

		/**
		 * 타이머 중지
		 */
		public Timer2 cancel()
		{
			if (handler != null)
			{
				try
				{
					handler.removeCallbacks(tickTask);
					tickTask = null;
					handler = null;
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			return this;
		}

		/**
		 * 타이머 종료
		 */
		public Timer2 stop()
		{
			cancel();
			return this;
		}

		/**
		 * 타이머 시작
		 */
		public Timer2 start()
		{
			// elapsed is not reset here, so this resumes after stop(). It does nothing once
			// elapsed has reached total.
			if (elapsed < total)
			{
				schedule();
			}
			return this;

		}

		/**
		 * 타이머 시작 및 리스너 세팅
		 *
		 * @param listener
		 */
		public Timer2 startWith(ProgressListener listener)
		{
			this.listener = listener;
			// Starting at -1 makes the first tick report elapsed 0 with the full time remaining.
			this.elapsed = -1;

			schedule();
			return this;

		}

		/**
		 * 타이머 진행 횟수 리턴
		 *
		 * @return 타이머의 경과 틱 수
		 */
		public int getElapsed()
		{
			return elapsed;
		}

		/**
		 * TickTask
		 */
		public class TickTask implements Runnable
		{

			@Override
			public void run()
			{
				elapsed = elapsed + 1;
				double remainSec = NumberFormatter.of((total - elapsed) * interval).round(1);
				// With total 20, elapsed 5 and interval 0.5: remainSec = 15*0.5 = 7.5 and
				// remainPercent = 75.0.
				double remainPercent = NumberFormatter.of((double) ((total - elapsed) * 100) / total).round(1);


				// cancel() runs before the final onTick, so no further tick is queued.
				if (total == elapsed)
				{
					cancel();
					if (listener != null)
					{
						listener.onTick(elapsed, remainSec, remainPercent, true);
					}
				}
				else
				{
					if (listener != null)
					{
						listener.onTick(elapsed, remainSec, remainPercent, false);
					}

					if (handler != null)
					{
						handler.postDelayed(tickTask, intervalMs);
					}
				}
			}
		}

		/**
		 * ProgressListener
		 */
		public interface ProgressListener
		{
			public void onTick(int tickCount, double remainSec, double remainPercent, boolean isFinished);
		}
	}


}
