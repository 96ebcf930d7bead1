package com.lib.with.test;

/**
 * The name some callers use for com.lib.with.util.Logger's debug log.
 */
public class Logger {
	private Logger() {
	}

	public static com.lib.with.util.Logger.LogBuilder d(Object... objects) {
		return com.lib.with.util.Logger.debug(objects);
	}
}
