/*
 * Opens the app's default settings file through PrefsStore. get and with each build a new wrapper
 * around it.
 */
package com.comm.init;

import android.content.Context;

import com.lib.base.cont.PrefsStore;

/**
 * The app's settings file.
 */
public class Preferences extends PrefsStore {

	private Preferences(Context context) {
		super(context);
	}

	public static Preferences get(Context context) {
		return new Preferences(context);
	}

	public static Preferences with(Context context) {
		return get(context);
	}

}
