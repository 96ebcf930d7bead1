package com.lib.with.util;

/**
 * ShareUtils under the name its callers use.
 */
public class StoreHelper extends ShareUtils {

	private StoreHelper() {
		super(null);
	}

}
