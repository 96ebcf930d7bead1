package com.lib.with.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time values for the app's records, over DateFormatter and Clock. Full text has the form
 * "yyyy-MM-dd HH:mm:ss", dates "yyyy-MM-dd" and date keys "yyyyMMdd". Text is read in the forms
 * that Clock reads; text that it cannot read gives the current time, and isDate tells the two
 * apart.
 */
public class DateTimeFactory {
	private static final String[] DATE_PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyyMMdd"};
	private final String text;
	private final GregorianCalendar calendar;
	private final DateFormatter.DateTime dateTime;

	private DateTimeFactory(String text, GregorianCalendar calendar) {
		this.text = text;
		this.calendar = calendar;
		this.dateTime = DateFormatter.ofCalendar(calendar);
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


	/**
	 * "yyyy-MM-dd HH:mm:ss"; a date alone gets 00:00:00.
	 */
	public String formatDateTime() {
		return dateTime.getText();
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
		return dateTime.compactStamp();
	}

	/**
	 * "yyyyMMdd_HHmmss".
	 */
	public String formatCompact() {
		return dateTime.compactDateTime();
	}

	public String toFileName() {
		return formatCompact() + ".csv";
	}

	/**
	 * The date of the next given weekday (Calendar.SUNDAY to Calendar.SATURDAY) after this date,
	 * one to seven days on.
	 */
	public String formatWeekday(int dayOfWeek) {
		return dateTime.nextWeekday(dayOfWeek);
	}

	/**
	 * The full text moved by the given days.
	 */
	public String addDays(int days) {
		return Clock.ofCalendar(calendar).plusDaysText(days);
	}

	public String formatShiftedDate(int days) {
		return dateTime.dateOffset(days);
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
		return dateTime.getYear();
	}

	public int getMonth() {
		return dateTime.getMonth();
	}

	public int getDay() {
		return dateTime.getDay();
	}

	public int getDayOfMonth() {
		return getDay();
	}

	public int getHour() {
		return dateTime.getHour();
	}

	public int getMinute() {
		return dateTime.getMinute();
	}
}
