/*
 * Keeps one ScreenStateReader, created by the first synchronized getInstance call with that
 * caller's context and reused afterwards. It reports PowerManager's screen state as a boolean or
 * as the SCREEN_ON and SCREEN_OFF codes.
 */
package com.lib.with.util;

import android.content.Context;
import android.os.PowerManager;

public class ScreenManager {
	private static ScreenStateReader instance;
	public static final String SCREEN_TAG = "Screen";
	public static final int SCREEN_OFF = 0;
	public static final int SCREEN_ON = 1;

	private ScreenManager() {
	}

	public static class ScreenStateReader {
		private PowerManager powerManager;
		private ScreenStateReader(Context context) {
			this.powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		}

		public boolean isScreenOn() {
			return powerManager.isScreenOn();
		}

		/**
		 * A screen that is on gives SCREEN_ON (1), and one that is off gives SCREEN_OFF (0).
		 */
		public int getScreenStateCode() {
			if (!isScreenOn()) {
				return SCREEN_OFF;
			}

			return SCREEN_ON;
		}
	}

	public static synchronized ScreenStateReader getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenStateReader(context);
		}

		return instance;
	}
}
