package com.lib.with.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A calendar with its text in the form "yyyy-MM-dd HH:mm:ss", for DateFormatter and the timers.
 * Text is read as "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" or "yyyyMMdd"; text that
 * none of these read gives the current time, as DateFormatter.parse does. Months are 1-based.
 */
public class Clock {
	private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"};
	private static Source source;
	private GregorianCalendar calendar;

	private Clock(GregorianCalendar calendar) {
		this.calendar = calendar;
	}

	public static Clock now() {
		return new Clock(new GregorianCalendar());
	}

	public static Clock ofCalendar(GregorianCalendar calendar) {
		return new Clock(calendar);
	}

	/**
	 * Today at 00:00:00 plus the given seconds, so 3725 reads as 01:02:05.
	 */
	public static Clock ofInt(int seconds) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, seconds);
		calendar.set(Calendar.MILLISECOND, 0);
		return new Clock(calendar);
	}

	public static Clock ofText(String text) {
		GregorianCalendar calendar = new GregorianCalendar();
		if (text != null) {
			for (String pattern : PATTERNS) {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.KOREA);
				format.setLenient(false);
				try {
					calendar.setTime(format.parse(text.trim()));
					break;
				} catch (ParseException ignored) {
				}
			}
		}
		return new Clock(calendar);
	}

	public static Clock parse(String text) {
		return ofText(text);
	}

	public static Source getInstance() {
		if (source == null) {
			source = new Source();
		}
		return source;
	}

	public static class Source {
		private Source() {
		}

		public GregorianCalendar now() {
			return new GregorianCalendar();
		}
	}

	public GregorianCalendar getCalendar() {
		return calendar;
	}

	public GregorianCalendar toCalendar() {
		return calendar;
	}

	public String toText() {
		return format(new SimpleDateFormat(PATTERNS[0], Locale.KOREA));
	}

	public String format(SimpleDateFormat format) {
		return format.format(calendar.getTime());
	}

	/**
	 * Text of a copy moved by the given days; this calendar is not changed.
	 */
	public String plusDaysText(int days) {
		GregorianCalendar copy = (GregorianCalendar) calendar.clone();
		copy.add(Calendar.DATE, days);
		return ofCalendar(copy).toText();
	}

	public int getWeek() {
		return calendar.get(Calendar.WEEK_OF_MONTH);
	}

	public int getYear() {
		return calendar.get(Calendar.YEAR);
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH) + 1;
	}

	public int getDay() {
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 1 is Sunday and 7 is Saturday, as in Calendar.
	 */
	public int getDayOfWeek() {
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	public int getDayOfYear() {
		return calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Year, month, day, hour, minute and second.
	 */
	public int[] toParts() {
		return new int[]{getYear(), getMonth(), getDay(), getHour(), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
	}

	public String firstDayOfMonthText() {
		GregorianCalendar copy = (GregorianCalendar) calendar.clone();
		copy.set(Calendar.DAY_OF_MONTH, 1);
		return ofCalendar(copy).toText();
	}

	public String lastDayOfMonthText() {
		GregorianCalendar copy = (GregorianCalendar) calendar.clone();
		copy.set(Calendar.DAY_OF_MONTH, copy.getActualMaximum(Calendar.DAY_OF_MONTH));
		return ofCalendar(copy).toText();
	}
}
