package com.lib.with.util;

/**
 * ShareUtils under the name its callers use.
 */
public class BrowserLauncher extends ShareUtils {

	private BrowserLauncher() {
		super(null);
	}

}
