package com.lib.frag.parent;

import android.content.Context;

/**
 * AudioHelperFactory under the name lib/media/SoundManager uses.
 */
public class FragmentState {

	public static class Tracker {

		private final AudioHelperFactory.AudioHelper helper;

		Tracker(Context context) {
			helper = AudioHelperFactory.get(context);
		}

		public boolean isPaused() {
			return helper.isBusy();
		}

	}

	public static Tracker get(Context context) {
		return new Tracker(context);
	}

}
