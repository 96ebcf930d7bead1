package com.lib.with.util;

/**
 * Counts down whole seconds over Timers.CountingTimer. From n, the listener hears n - 1 after one
 * second, then n - 2 and so on, and 0 with lastCheck true after n seconds.
 */
public class Countdowns {
	private Countdowns() {
	}

	public static Countdown of(int seconds) {
		return new Countdown(seconds);
	}

	public static class Countdown {
		private final int total;
		private TickListener listener;
		private Timers.CountingTimer timer;

		private Countdown(int total) {
			this.total = total;
		}

		public Countdown setListener(TickListener listener) {
			this.listener = listener;
			return this;
		}

		public Countdown start() {
			cancel();
			timer = Timers.countingSeconds(1, total).start(new Timers.CountingTimer.CountingListener() {
				@Override
				public void onTick(int tick) {
					if (listener != null) listener.onTick(tick, total - tick, false);
				}

				@Override
				public void onComplete() {
					if (listener != null) listener.onTick(total, 0, true);
				}
			});
			return this;
		}

		public void cancel() {
			if (timer != null) {
				timer.cancel();
			}
		}

		public interface TickListener {
			void onTick(int indexer, int count, boolean lastCheck);
		}
	}
}
