package com.lib.with.util;

import android.content.Context;

/**
 * Where the app keeps its files on shared storage: a folder named after the app's package.
 */
public class AppStorage {
	private final Context context;

	private AppStorage(Context context) {
		this.context = context;
	}

	public static AppStorage of(Context context) {
		return new AppStorage(context);
	}

	/**
	 * The folder name, relative to the external storage root.
	 */
	public String getLocation() {
		return context.getPackageName();
	}
}
