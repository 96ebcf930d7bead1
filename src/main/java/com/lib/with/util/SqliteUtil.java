package com.lib.with.util;

/**
 * The name some callers use for CursorUtil; its static helpers are CursorUtil's.
 */
public class SqliteUtil extends CursorUtil {
	private SqliteUtil() {
	}
}
