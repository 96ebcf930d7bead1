/*
 * Delays work on Android Handlers. Static factories convert seconds to milliseconds and build four
 * timer kinds: RepeatTimer and CountingTimer tick at a fixed delay up to a count, LoopTimer has a
 * separate first delay and interval, and OneShotTimer fires once. Each timer keeps its own handler
 * and task. handler being non-null marks it as running, and cancel clears both fields. Each task
 * re-posts itself only while handler is still set, so a listener that cancels inside a callback
 * stops further ticks.
 */
package com.lib.with.util;

import android.os.Handler;
import android.os.Looper;

public class Timers {
	private Timers() {}
	
	/** Other names callers use for the listeners below. */
	public interface OneShot { interface OneShotListener extends OneShotTimer.OneShotListener {} }
	public interface Timer { interface Listener extends OneShotTimer.OneShotListener {} }
	public interface Counter { interface CountingListener extends CountingTimer.CountingListener {} }
	
	/**
	 * The (int) cast truncates toward zero: 1.5 s gives 1500 ms, and 0.0015 s gives (int) 1.5 = 1
	 * ms.
	 */
	public static RepeatTimer repeatSeconds(double s, int n) { return new RepeatTimer((int)(s * 1000), n); }
	public static OneShotTimer oneShotSeconds(double s) { return new OneShotTimer((int)(s * 1000)); }
	public static OneShotTimer oneShotSeconds(int s) { return new OneShotTimer(s * 1000); }
	public static OneShotTimer oneShotMillis(int delay) { return new OneShotTimer(delay); }
	public static OneShotTimer oneShotDelay(double s) { return oneShotSeconds(s); }
	public static LoopTimer loopSeconds(int initialDelay, int interval, int n) { return new LoopTimer(initialDelay * 1000, interval * 1000, n); }
	public static LoopTimer loopMillis(int initialDelay, int interval, int n) { return new LoopTimer(initialDelay, interval, n); }
	public static CountingTimer countingSeconds(double s, int n) { return new CountingTimer((int)(s * 1000), n); }
	public static CountingTimer countingSeconds(int s, int n) { return new CountingTimer(s * 1000, n); }
	public static CountingTimer countingMillis(int delay, int n) { return new CountingTimer(delay, n); }
	
	public static class RepeatTimer {
		private int delay, tickCount, totalCount;
		private Handler handler;
		private RepeatTask task;
		private RepeatListener listener;
		
		private RepeatTimer(int delayMS, int count) {
			this.delay = delayMS;
			this.totalCount = count;
		}
		
		public int getTotalCount() { return totalCount; }
		public int getDelay() { return delay; }
		public boolean isRunning() { return handler != null; }
		public void setDelay(int m) {
			delay = m;
		}
		
		/**
		 * Cancelling first means start or restart never leaves two tasks posted for one timer.
		 */
		private void schedule() {
			cancel();
			handler = new Handler(Looper.getMainLooper());
			task = new RepeatTask();
			handler.postDelayed(task, delay);
		}

		public void stop() { cancel(); }
		public void restart() { schedule(); }
		public void cancel() {
			if (handler != null) {
				try {
					handler.removeCallbacks(task);
					task = null;
					handler = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		/**
		 * The first onTick reports tickCount before it is reset: 0 on the first start, but on a
		 * later start it is whatever the previous run left.
		 */
		public RepeatTimer start(RepeatListener callback) {
			listener = callback;
			
			// 처음 시작을 알림
			if (listener != null) listener.onTick(tickCount, false);
			
			tickCount = 1;
			schedule();
			return this;
		}
		
		public class RepeatTask implements Runnable {
			@Override
			public void run() {
				// Trace with totalCount 3: start reports 0, then the ticks report 1 and 2, and the
				// third run takes the else branch and reports 3 with lastTick true. That is
				// totalCount + 1 callbacks in all.
				if (totalCount > tickCount) {
					if (listener != null) listener.onTick(tickCount, false);
					tickCount++;
					if (handler != null) handler.postDelayed(task, delay);
				}
				else {
					// Cancelling before the final callback clears handler, so the listener may
					// call restart or start from inside onTick.
					cancel();
					if (listener != null) listener.onTick(tickCount, true);
				}
			}
		}
		
		public interface RepeatListener {
			void onTick(int tick, boolean lastTick);
		}
	}
	
	public static class OneShotTimer {
		private int delay;
		private Handler handler;
		private OneShotTask task;
		private OneShotListener listener;
		
		private OneShotTimer(int delayMS) {
			this.delay = delayMS;
		}
		
		private void schedule() {
			cancel();
			handler = new Handler(Looper.getMainLooper());
			task = new OneShotTask();
			handler.postDelayed(task, delay);
		}

		public void cancel() {
			if (handler != null) {
				try {
					handler.removeCallbacks(task);
					task = null;
					handler = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public void clearCallback() {
			cancel();
			listener = null;
		}
		
		/**
		 * Both setCallback and then start the countdown at once, and a repeat call replaces the
		 * listener and restarts the full delay.
		 */
		public OneShotTimer setCallback(OneShotListener callback) { return start(callback); }
		public OneShotTimer then(Runnable action) { return start(action::run); }
		public OneShotTimer start(OneShotListener callback) {
			listener = callback;
			schedule();
			return this;
		}
		
		public class OneShotTask implements Runnable {
			@Override
			public void run() {
				// Clearing the state before onTimeout lets the listener call start again to
				// schedule another shot.
				cancel();
				if (listener != null) listener.onTimeout();
			}
		}
		
		public interface OneShotListener {
			void onTimeout();
		}
		public interface TimeoutListener extends OneShotListener {}
	}
	
	public static class LoopTimer {
		private int initialDelay, interval, tickCount, totalCount;
		private Handler handler;
		private LoopTask task;
		private LoopListener listener;
		
		private LoopTimer(int initialDelayMS, int intervalMS, int count) {
			this.initialDelay = initialDelayMS;
			this.interval = intervalMS;
			this.totalCount = count;
		}
		
		private void schedule() {
			cancel();
			// Unlike the other timers, each start resets the count to 0 here.
			tickCount = 0;
			// Handler() binds to the calling thread's Looper rather than the main one, so start
			// must run on a thread that has a Looper, or Android throws.
			handler = new Handler();
			task = new LoopTask();
			handler.postDelayed(task, initialDelay);
		}
		
		public void cancel() {
			if (handler != null) {
				try {
					handler.removeCallbacks(task);
					task = null;
					handler = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public LoopTimer start(LoopListener callback) {
			listener = callback;
			schedule();
			return this;
		}
		
		public class LoopTask implements Runnable {
			@Override
			public void run() {
				// Trace with totalCount 2: after initialDelay onTick(0), after interval onTick(1),
				// and after another interval onComplete. A count of 0 or less goes straight to
				// onComplete.
				if (totalCount > tickCount) {
					if (listener != null) listener.onTick(tickCount);
					tickCount++;
					if (handler != null) handler.postDelayed(task, interval);
				}
				else {
					cancel();
					if (listener != null) listener.onComplete();
				}
			}
		}
		
		public interface LoopListener {
			void onComplete();
			void onTick(int tick);
		}
	}
	
	public static class CountingTimer {
		private int delay, tickCount, totalCount;
		private Handler handler;
		private CountingTask task;
		private CountingListener listener;
		
		private CountingTimer(int delayMS, int count) {
			this.delay = delayMS;
			this.totalCount = count;
		}
		
		private void schedule() {
			cancel();
			handler = new Handler(Looper.getMainLooper());
			task = new CountingTask();
			handler.postDelayed(task, delay);
		}

		public void cancel() {
			if (handler != null) {
				try {
					handler.removeCallbacks(task);
					task = null;
					handler = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		
		public void stop() { cancel(); }
		/**
		 * restart reschedules without resetting tickCount, so counting resumes where it stopped.
		 */
		public void restart() { schedule(); }
		
		public CountingTimer start(CountingListener callback) {
			listener = callback;
			tickCount = 1;
			schedule();
			return this;
		}
		
		public int getTotalCount() { return totalCount; }
		public int getDelay() { return delay; }
		public boolean isRunning() { return handler != null; }
		public void setDelay(int m) { delay = m; }
		
		public class CountingTask implements Runnable {
			@Override
			public void run() {
				// Because start sets tickCount to 1, totalCount 3 gives onTick(1), onTick(2) and
				// then onComplete, which is totalCount - 1 ticks. A totalCount of 1 or less
				// completes on the first run.
				if (totalCount > tickCount) {
					if (listener != null) listener.onTick(tickCount);
					tickCount++;
					if (handler != null) handler.postDelayed(task, delay);
				}
				else {
					cancel();
					if (listener != null) listener.onComplete();
				}
			}
		}
		
		public interface CountingListener {
			void onTick(int tick);
			void onComplete();
		}
		public interface TickListener extends CountingListener {}
	}
}
