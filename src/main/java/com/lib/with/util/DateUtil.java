package com.lib.with.util;

/**
 * Today's date ("yyyy-MM-dd") and the current time ("HH:mm:ss"), from DateTimeFactory.
 */
public class DateUtil {
	private static DateUtil instance;

	private DateUtil() {
	}

	public static DateUtil getInstance() {
		if (instance == null) {
			instance = new DateUtil();
		}
		return instance;
	}

	public String getDateString() {
		return DateTimeFactory.now().formatDate();
	}

	public String getTimeString() {
		return DateTimeFactory.now().formatDateTime().substring(11);
	}
}
