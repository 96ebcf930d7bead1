package com.lib.with.util;

/**
 * ActivityLauncher under the name its callers use.
 */
public class NavigationHelper extends ActivityLauncher {

	private NavigationHelper() {
		super(null, null);
	}

}
