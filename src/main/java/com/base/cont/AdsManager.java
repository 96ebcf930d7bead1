package com.base.cont;

import android.content.Context;

/**
 * App-wide switches. debugMode skips the start-up work of the main screen, forceRebuild shows the
 * test and make tools, adsHidden is set once the no-ads item is owned.
 */
public class AdsManager {

	public static boolean debugMode = false;
	public static boolean forceRebuild = false;
	public static boolean adsHidden = false;
	public static boolean debugFlag = false;

	private static AdsManager instance;

	public static AdsManager getInstance(Context context) {
		if (instance == null)
			instance = new AdsManager();
		return instance;
	}

}
