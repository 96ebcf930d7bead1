/*
 * Turns free Korean text into a formatted date string, or null when no usable date is found.
 * getParser builds a fresh DateValueParser per call from a lazily created holder, and toDateString
 * tries, in order, a weekday name, a "N월 N일" form, then tokens split on "/", "-" or ".". The three
 * private helpers parse a number and, on failure, retry on a fixed-width slice before falling back
 * to a field of the current date. A month and day are accepted only when they fall in 1 to 12 and
 * 1 to 31.
 */
package com.comm.neural;

import com.lib.with.util.DateTimeFactory;
import com.lib.with.util.PhoneNumberParser;

import java.util.ArrayList;
import java.util.Calendar;

public class DateParser {
	private static DateParser instance;
	private DateParser() {
	}
	private DateValueParser newParser(String text) {
		return new DateValueParser(text);
	}
	public static DateValueParser getParser(String text) {
		if (instance == null) {
			instance = new DateParser();
		}
		return instance.newParser(text);
	}
	public class DateValueParser {
		private String text;
		private DateValueParser(String text) {
			this.text = text;
		}
		/**
		 * Parses the whole string, then its first two characters, then its first one, and finally
		 * uses the current month; "12x" gives 12 and "3x" gives 3. A failing string shorter than
		 * two characters throws from substring, which the callers' try blocks absorb.
		 */
		private int parseMonth(String digitString) {
			int result;
			try {
				result = Integer.parseInt(digitString);
			} catch (Exception e1) {
				String x = digitString.substring(0, 2);
				try {
					result = Integer.parseInt(x);
				} catch (Exception e2) {
					try {
						result = Integer.parseInt(x.substring(0, 1));
					} catch (Exception e3) {
						result = DateTimeFactory.now()
								.getMonth();
					}
				}
			}
			return result;
		}
		/**
		 * Mirror of parseMonth from the right end: "x25" gives 25, "ab7" tries "b7" and then gives
		 * 7, and a total failure yields today's day of month.
		 */
		private int parseDay(String digitString) {
			int result;
			try {
				result = Integer.parseInt(digitString);
			} catch (Exception e1) {
				String x = digitString.substring(digitString.length() - 2, digitString.length());
				try {
					result = Integer.parseInt(x);
				} catch (Exception e2) {
					try {
						result = Integer.parseInt(x.substring(x.length() - 1, x.length()));
					} catch (Exception e3) {
						result = DateTimeFactory.now()
								.getDayOfMonth();
					}
				}
			}
			return result;
		}
		/**
		 * Tries the whole string, then its last four characters, then the current year; "ab1234"
		 * gives 1234, and a failing input shorter than four characters throws from substring.
		 */
		private int parseYear(String digitString) {
			int result;
			try {
				result = Integer.parseInt(digitString);
			} catch (Exception e1) {
				String x = digitString.substring(digitString.length() - 4, digitString.length());
				try {
					result = Integer.parseInt(x);
				} catch (Exception e2) {
					result = DateTimeFactory.now()
							.getYear();
				}
			}
			return result;
		}
		public String toDateString() {
			/*
			 * 날짜형식 찾기 yyyy/mm/dd yyyy-mm-dd yyyy.mm.dd mm/dd 'mm월 dd일'
			 * '월요일, 화요일, 수요일, 목요일, 금요일, 토요일, 일요일'
			 */
			int month = 0, day = 0, year = 0;
			// Weekday names are checked before the 월/일 form because each also contains 일, and 월요일
			// contains 월; the first name found returns that weekday formatted from now.
			if (text.contains("일요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.SUNDAY);
			} else if (text.contains("월요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.MONDAY);
			} else if (text.contains("화요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.TUESDAY);
			} else if (text.contains("수요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.WEDNESDAY);
			} else if (text.contains("목요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.THURSDAY);
			} else if (text.contains("금요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.FRIDAY);
			} else if (text.contains("토요일")) {
				return DateTimeFactory.now()
						.formatWeekday(Calendar.SATURDAY);
			} else if (text.contains("월") && text.contains("일")) {
				// Inserting a space after 월 separates joined forms, so "3월5일" becomes "3월 5일" and
				// splits into "3월" and "5일", giving month 3 and day 5. The field text is
				// overwritten here, and a token with other characters fails to parse, leaving its
				// value at 0.
				text = text.replace("월", "월 ");
				ArrayList<String> frag = PhoneNumberParser.fromText(text)
						.split(" ");
				for (int i = 0; i < frag.size(); i++) {
					if (frag.get(i)
							.contains("월")) {
						try {
							month = Integer.parseInt(frag.get(i)
									.replace("월", ""));
						} catch (Exception e) {
						}
					} else if (frag.get(i)
							.contains("일")) {
						try {
							day = Integer.parseInt(frag.get(i)
									.replace("일", ""));
						} catch (Exception e) {
						}
					}
				}
			} else if (text.contains("/") || text.contains("-") || text.contains(".")) {
				ArrayList<String> frag = PhoneNumberParser.fromText(text)
						.split(" ");
				for (int i = 0; i < frag.size(); i++) {
					if (frag.get(i)
							.contains("/")) {
						try {
							ArrayList<String> converted = PhoneNumberParser.fromText(frag.get(i))
									.split("/");
							// A three-part token fills year, month and day, a two-part token fills
							// month and day without a year; parse failures are swallowed and leave
							// the fields at 0.
							if (converted.size() == 3) {
								year = parseYear(converted.get(0));
								month = Integer.parseInt(converted.get(1));
								day = parseMonth(converted.get(2));
							} else if (converted.size() == 2) {
								month = parseDay(converted.get(0));
								day = parseMonth(converted.get(1));
							}
						} catch (Exception e) {
						}
					} else if (frag.get(i)
							.contains("-")) {
						try {
							ArrayList<String> converted = PhoneNumberParser.fromText(frag.get(i))
									.split("-");
							if (converted.size() == 3) {
								year = parseYear(converted.get(0));
								month = Integer.parseInt(converted.get(1));
								day = parseMonth(converted.get(2));
							} else if (converted.size() == 2) {
								month = parseDay(converted.get(0));
								day = parseMonth(converted.get(1));
							}
						} catch (Exception e) {
						}
					} else if (frag.get(i)
							.contains(".")) {
						try {
							ArrayList<String> converted = PhoneNumberParser.fromText(frag.get(i))
									.split("\\.");
							if (converted.size() == 3) {
								year = parseYear(converted.get(0));
								month = Integer.parseInt(converted.get(1));
								day = parseMonth(converted.get(2));
							} else if (converted.size() == 2) {
								month = parseDay(converted.get(0));
								day = parseMonth(converted.get(1));
							}
						} catch (Exception e) {
						}
					}
				}
			}
			// Only the range is checked, not the month's length; a year of 0, meaning none was
			// parsed, becomes the current year, and the current hour is passed to ofYmdHm before
			// the date is formatted.
			if (month <= 12 && month > 0) {
				if (day <= 31 && day > 0) {
					return DateTimeFactory
							.ofYmdHm(year == 0 ? DateTimeFactory.now()
									.getYear() : year, month, day, DateTimeFactory.now()
									.getHour())
							.formatDate();
				}
			}
			// Reached when no pattern matched or a field stayed 0 or out of range; "13/40" gives
			// month 13 and day 40 and ends here.
			return null;
		}
	}
}
