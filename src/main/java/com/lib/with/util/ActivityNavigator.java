package com.lib.with.util;

/**
 * ActivityLauncher under the name its callers use.
 */
public class ActivityNavigator extends ActivityLauncher {

	private ActivityNavigator() {
		super(null, null);
	}

}
