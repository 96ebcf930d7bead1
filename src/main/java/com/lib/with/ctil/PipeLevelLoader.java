/*
 * Runs one level load with a deadline: execute stores the listener and starts a one-shot timer,
 * then picks a loader from the parser's source and parses the text that loader delivers. The first
 * outcome (a parsed level, a missing level or the timeout) reaches the listener and clears it, so
 * later outcomes are dropped. Load results are posted through Delay to the UI thread. The timer is
 * started before loading so that onLoaded can cancel it even if the loader calls back at once.
 */
package com.lib.with.ctil;

import android.content.Context;

import com.lib.with.util.Delay;
import com.lib.with.util.Timers;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class PipeLevelLoader {
	private PipeLevelLoader() {
	}

	/**
	 * timeoutSeconds is the timer length passed to Timers.oneShotSeconds in execute.
	 */
	public static PipeLevelRequest createLevelRequest(Context context, int timeoutSeconds, String loaderSource) {
		return new PipeLevelRequest(context, timeoutSeconds, loaderSource);
	}

	public static PipeLevelRequest createDefaultRequest(Context context, String loaderSource) {
		// Same as createLevelRequest with a four-second timeout.
		return new PipeLevelRequest(context, 4, loaderSource);
	}

	public static class PipeLevelRequest {
		private Context context;
		private int timeoutSeconds;
		private String levelCode;
		private TextParser.Parser solver;
		private Timers.OneShotTimer loadTask;
		private LevelResultListener listener;

		private PipeLevelRequest(Context context, int timeoutSeconds, String loaderSource) {
			this.context = context;
			this.timeoutSeconds = timeoutSeconds;
			this.levelCode = loaderSource;
		}

		/**
		 * Clearing the listener inside the posted callback lets only the first report through,
		 * whether it comes from here or from the timeout.
		 */
		private void notifyListener(final boolean problemExists, final boolean loadSucceeded) {
			Delay.create().runOnUiThread2(this.context, new Delay.DelayTask.Callback() {
				@Override
				public void onComplete() {
					if (listener != null) {
						listener.onResult(problemExists, loadSucceeded);
						listener = null;
					}
				}
			});
		}

		private void loadAndSolve() {
			solver = TextParser.newParser();
			solver.setInput(levelCode);
			LoaderFactory.loaderFor(solver.getSource()).startLoading(new LoaderFactory.Loader.LoadListener() {
				@Override
				public void onLoaded(String rawLevel) {
					TextParser.ParseResult result;
					ArrayList<TextParser.Entry> entries;

					loadTask.cancel();
					result = solver.parse(rawLevel);
					entries = result.getEntries();

					// Walks backwards so that removing an entry does not shift the ones still to
					// be checked; entries whose text contains the fixed string are dropped.
					for (int i = entries.size() - 1; i >= 0; i--) {
						if (entries.get(i).getText().contains("\ubd81\ud55c\uc5b4")) {
							entries.remove(i);
						}
					}

					// problemExists stays false once text has loaded, and loadSucceeded follows
					// whether the parse result reports itself complete.
					if (result.isComplete()) {
						notifyListener(false, true);
					} else {
						notifyListener(false, false);
					}
				}

				@Override
				public void onComplete() {
				}

				@Override
				public void onMissing() {
					// A missing level is reported the same way as a timeout, as (true, false).
					notifyListener(true, false);
				}
			});
		}

		public PipeLevelRequest execute(LevelResultListener listener) {
			this.listener = listener;
			loadTask = Timers.oneShotSeconds(timeoutSeconds).start(new Timers.OneShotTimer.OneShotListener() {
				@Override
				public void onTimeout() {
					if (PipeLevelRequest.this.listener != null) {
						PipeLevelRequest.this.listener.onResult(true, false);
						PipeLevelRequest.this.listener = null;
					}
				}
			});
			loadAndSolve();
			return this;
		}

		public interface LevelResultListener {
			void onResult(boolean problemExists, boolean loadSucceeded);
		}
	}

}
