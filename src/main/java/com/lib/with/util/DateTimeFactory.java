package com.lib.with.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time values for the app's records, over Clock. Full text has the form
 * "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd" and date keys "yyyyMMdd". Text is read in the forms
 * that Clock reads; text that it cannot read gives the current time, and isDate tells the two
 * apart.
 */
public class DateTimeFactory {
	private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"};
	private final String text;
	private final GregorianCalendar calendar;

	private DateTimeFactory(String text, GregorianCalendar calendar) {
		this.text = text;
		this.calendar = calendar;
	}

	public static DateTime now() {
		return new DateTime(null, Clock.now().getCalendar());
	}

	public static DateTime ofText(String text) {
		return new DateTime(text, Clock.ofText(text).getCalendar());
	}

	public static DateTime of(String text) {
		return ofText(text);
	}

	public static DateTime ofMillis(long millis) {
		GregorianCalendar calendar = new GregorianCalendar();
		calendar.setTimeInMillis(millis);
		return new DateTime(null, calendar);
	}

	/**
	 * month is 1-based.
	 */
	public static DateTime ofYmdHm(int year, int month, int day, int hour) {
		GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day, hour, 0, 0);
		return new DateTime(null, calendar);
	}

	public static DateTime parse(String text) {
		return ofText(text);
	}

	public static class DateTime extends DateTimeFactory {
		private DateTime(String text, GregorianCalendar calendar) {
			super(text, calendar);
		}
	}

	private String format(String pattern) {
		return Clock.ofCalendar(calendar).format(new SimpleDateFormat(pattern, Locale.KOREA));
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"; a date alone gets 00:00:00.
	 */
	public String formatDateTime() {
		return Clock.ofCalendar(calendar).toText();
	}

	public String toText() {
		return formatDateTime();
	}

	public String getDateTime() {
		return formatDateTime();
	}

	public String toDateTimeString() {
		return formatDateTime();
	}

	public String format() {
		return formatDateTime();
	}

	public String formatDate() {
		return formatDateTime().substring(0, 10);
	}

	public String getDate() {
		return formatDate();
	}

	public String getDateKey() {
		return formatDate().replace("-", "");
	}

	public long toMillis() {
		return calendar.getTimeInMillis();
	}

	public long getTimestamp() {
		return toMillis();
	}

	/**
	 * "yyyyMMdd_HHmmss" followed by three millisecond digits.
	 */
	public String formatTimestamp() {
		return format("yyyyMMdd_HHmmssSSS");
	}

	/**
	 * "yyyyMMdd_HHmmss".
	 */
	public String formatCompact() {
		return format("yyyyMMdd_HHmmss");
	}

	public String toFileName() {
		return formatCompact() + ".csv";
	}

	/**
	 * The date of the next given weekday (Calendar.SUNDAY to Calendar.SATURDAY) after this date,
	 * one to seven days on.
	 */
	public String formatWeekday(int dayOfWeek) {
		GregorianCalendar day = (GregorianCalendar) calendar.clone();
		do {
			day.add(Calendar.DATE, 1);
		} while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
		return Clock.ofCalendar(day).toText().substring(0, 10);
	}

	/**
	 * The full text moved by the given days.
	 */
	public String addDays(int days) {
		return Clock.ofCalendar(calendar).plusDaysText(days);
	}

	public String formatShiftedDate(int days) {
		return Clock.ofCalendar(calendar).plusDaysText(days).substring(0, 10);
	}

	public String formatTomorrow() {
		return formatShiftedDate(1);
	}

	public String formatYesterday() {
		return formatShiftedDate(-1);
	}

	/**
	 * True when the whole text reads as a date in one of the forms above; a value not made from
	 * text is a date.
	 */
	public boolean isDate() {
		if (text == null) {
			return true;
		}
		for (String pattern : DATE_PATTERNS) {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.KOREA);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			if (format.parse(text, position) != null && position.getIndex() == text.length()) {
				return true;
			}
		}
		return false;
	}

	public String getTimeZoneId() {
		return TimeZone.getDefault().getID();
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

	public int getDayOfMonth() {
		return getDay();
	}

	public int getHour() {
		return calendar.get(Calendar.HOUR_OF_DAY);
	}

	public int getMinute() {
		return calendar.get(Calendar.MINUTE);
	}
}
