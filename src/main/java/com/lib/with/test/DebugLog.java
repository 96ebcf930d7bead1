package com.lib.with.test;

/**
 * The name some callers use for com.lib.with.util.Logger's debug log.
 */
public class DebugLog {
	private DebugLog() {
	}

	public static com.lib.with.util.Logger.LogBuilder debug(Object... objects) {
		return com.lib.with.util.Logger.debug(objects);
	}
}
