/*
 * Keeps one RingerModeReader per process, created by the first synchronized getInstance call with
 * that caller's context and reused afterwards. It turns AudioManager's current ringer mode into
 * two separate numeric codes. The MODE_ constants hold the same numbers as AudioManager's own
 * RINGER_MODE values.
 */
package com.lib.with.util;

import android.content.Context;
import android.media.AudioManager;

public class RingerModeManager {
	private static RingerModeReader instance;
	public static final String VIB_MODE_TAG = "VibMode";
	public static final int MODE_NORMAL = 2;
	public static final int MODE_VIBRATE = 1;
	public static final int MODE_SILENT = 0;

	private RingerModeManager() {
	}

	public static class RingerModeReader {
		private AudioManager audioManager;
		private RingerModeReader(Context context) {
			this.audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		}

		/**
		 * Silent gives 4, vibrate 2, and normal or any other value 1.
		 */
		public int getModeCode() {
			switch(audioManager.getRingerMode()) {
				case AudioManager.RINGER_MODE_SILENT:
					return 4;

				case AudioManager.RINGER_MODE_VIBRATE:
					return 2;

				case AudioManager.RINGER_MODE_NORMAL:
					return 1;

				default:
					return 1;
			}
		}

		/**
		 * Normal or any other value gives 0, silent 1, and vibrate 2.
		 */
		public int getAltModeCode() {
			switch(audioManager.getRingerMode()) {
				case AudioManager.RINGER_MODE_NORMAL:
					return 0;

				case AudioManager.RINGER_MODE_VIBRATE:
					return 2;

				case AudioManager.RINGER_MODE_SILENT:
					return 1;

				default:
					return 0;
			}
		}
	}

	public static synchronized RingerModeReader getInstance(Context context) {
		if (instance == null) {
			instance = new RingerModeReader(context);
		}

		return instance;
	}
}
