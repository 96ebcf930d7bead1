package com.lib.with.util;

/**
 * ActivityLauncher under the name its callers use.
 */
public class ActivityHelper extends ActivityLauncher {

	private ActivityHelper() {
		super(null, null);
	}

}
