package com.lib.with.util;

import java.util.Calendar;

/**
 * Range checks for the parts of a clock time: hour 0-23, minute and second 0-59, and weekday
 * Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
 */
public class TimeValidator {
	private static TimeValidator instance;

	private TimeValidator() {
	}

	public static TimeValidator getInstance() {
		if (instance == null) {
			instance = new TimeValidator();
		}
		return instance;
	}

	public boolean isValidHour(int hour) {
		return hour >= 0 && hour <= 23;
	}

	public boolean isValidMinute(int minute) {
		return minute >= 0 && minute <= 59;
	}

	public boolean isValidSecond(int second) {
		return second >= 0 && second <= 59;
	}

	public boolean isValidWeekDay(int day) {
		return day >= Calendar.SUNDAY && day <= Calendar.SATURDAY;
	}
}
