package com.lib.frag.parent;

import android.content.Context;

/**
 * Tells sound players whether the screen behind their context is paused.
 */
public class AudioHelperFactory {

	public static class AudioHelper {

		private final Context context;

		AudioHelper(Context context) {
			this.context = context;
		}

		public boolean isBusy() {
			return context instanceof ParentAct && ((ParentAct) context).paused;
		}

	}

	public static AudioHelper get(Context context) {
		return new AudioHelper(context);
	}

}
