package com.lib.with.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The next time, after now, that a repeating schedule fires, as "yyyy-MM-dd HH:mm:ss" text in the
 * given time zone. A time equal to now counts as passed.
 */
public class DeviceInfoTimeFormat {
	private final TimeZone timeZone;

	private DeviceInfoTimeFormat(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public static DeviceInfoTimeFormat forTimeZone(String timeZoneId) {
		return new DeviceInfoTimeFormat(TimeZone.getTimeZone(timeZoneId));
	}

	private Calendar at(int minute, int second) {
		Calendar calendar = Calendar.getInstance(timeZone);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	private String next(Calendar calendar, int field, int amount) {
		while (!calendar.after(Calendar.getInstance(timeZone))) {
			calendar.add(field, amount);
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
		format.setTimeZone(timeZone);
		return format.format(calendar.getTime());
	}

	/**
	 * Every hour at minute:second.
	 */
	public String nextHourly(int minute, int second) {
		return next(at(minute, second), Calendar.HOUR_OF_DAY, 1);
	}

	/**
	 * Every day at hour:minute:second.
	 */
	public String nextDaily(int hour, int minute, int second) {
		Calendar calendar = at(minute, second);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		return next(calendar, Calendar.DATE, 1);
	}

	/**
	 * Every week on the weekday (Calendar.SUNDAY to Calendar.SATURDAY) at 00:minute:second.
	 */
	public String nextWeekly(int weekday, int minute, int second) {
		Calendar calendar = at(minute, second);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.DAY_OF_WEEK, weekday);
		return next(calendar, Calendar.DATE, 7);
	}
}
