/*
 * Builds DateTime values from the current clock, text, numbers, millis, Date, calendars and
 * compact yyyyMMddHHmmss strings, then reads, formats and shifts them. Each static entry point
 * creates one shared DateFormatter on first use, because DateTime is an inner class and each
 * instance needs that enclosing object. A DateTime keeps a GregorianCalendar and a "yyyy-MM-dd
 * HH:mm:ss" text side by side. Constructors and the add, subtract and set methods refresh both;
 * most getters slice fixed positions of the text, and the rest ask Clock about the calendar.
 * Truncating methods shorten only the text, so later text-based getters see the shorter value.
 */
package com.lib.with.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormatter {
    /**
     * Created on the first static call and reused by every later one; it serves only as the outer
     * object for new DateTime instances.
     */
    private static DateFormatter instance;

    private DateFormatter() {
    }

    private DateTime createNow() {
        return new DateTime();
    }

    private DateTime fromText(String text) {
        return new DateTime(text);
    }

    private DateTime fromInt(int value) {
        return new DateTime(value);
    }

    private DateTime fromYmdHm(int year, int month, int day, int hour) {
        return new DateTime(year, month, day, hour);
    }

    private DateTime fromYmdHms(int year, int month, int day, int hour, int minute) {
        return new DateTime(year, month, day, hour, minute);
    }

    private DateTime fromMillis(long millis) {
        return new DateTime(millis);
    }

    private DateTime fromDate(Date date) {
        return new DateTime(date);
    }

    private DateTime fromCalendar(GregorianCalendar calendar) {
        return new DateTime(calendar);
    }

    // yyyyMMddHHmmss -> yyyy-MM-dd HH:mm:ss
    private DateTime fromCompact(String compact) {
        // A non-empty argument needs at least 14 characters or substring throws, so
        // "yyyyMMdd093000" becomes "yyyy-MM-dd 09:30:00". An argument that StringChecks reports as
        // empty passes "" on to the text constructor.
        String value = StringChecks.isNotEmpty(compact) ? compact.substring(0, 4) + "-" + compact.substring(4, 6) + "-" + compact.substring(6, 8) + " " + compact.substring(8, 10) + ":" + compact.substring(10, 12) + ":" + compact.substring(12, 14) : "";
        return new DateTime(value);
    }

    /**
     * Each static factory below repeats this lazy-instance step before delegating to the matching
     * private builder.
     */
    public static DateTime now() {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.createNow();
    }

    public static DateTime ofInt(int value) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromInt(value);
    }

    public static DateTime ofYmdHm(int year, int month, int day, int hour) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromYmdHm(year, month, day, hour);
    }

    public static DateTime ofYmdHms(int year, int month, int day, int hour, int minute) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromYmdHms(year, month, day, hour, minute);
    }

    public static DateTime ofMillis(long millis) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromMillis(millis);
    }

    public static DateTime ofText(String text) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromText(text);
    }

    public static DateTime ofCalendar(GregorianCalendar calendar) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromCalendar(calendar);
    }

    public static DateTime ofDate(Date date) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromDate(date);
    }

    public static DateTime ofCompact(String compact) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        return instance.fromCompact(compact);
    }

    /**
     * Parses with the fixed pattern in the default time zone, then rebuilds the value through the
     * millis constructor. A ParseException is swallowed, so the calendar keeps the current moment
     * that new GregorianCalendar() starts with, and unparseable text yields now.
     */
    public static DateTime parse(String text) {
        if (instance == null) {
            instance = new DateFormatter();
        }
        SimpleDateFormat sdfData = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
        Calendar calendar = new GregorianCalendar();
        try {
            calendar.setTime(sdfData.parse(text));
        } catch (ParseException ignored) {
        }
        return instance.fromMillis(calendar.getTimeInMillis());
    }

    /**
     * Holds one moment as a calendar plus dateText. Text getters use the fixed offsets of
     * "yyyy-MM-dd HH:mm:ss": year 0-4, month 5-7, day 8-10, hour 11-13, minute 14-16 and second
     * 17-19. Mutating methods change this object in place and return either the new text or this,
     * for chaining.
     */
    public class DateTime {
        /**
         * When the value is built from a caller's GregorianCalendar, that same object is stored
         * here, so add and set calls also change the caller's calendar.
         */
        private GregorianCalendar calendar;
        /**
         * Kept in step with calendar by every constructor and calendar mutator; dateOnly,
         * truncateToHour, truncateToMinute, toMonthOnly and yearOnly rewrite only this field.
         */
        private String dateText;

        private DateTime() {
            calendar = Clock.now().getCalendar();
            dateText = Clock.ofCalendar(calendar).toText();
        }

        private DateTime(int value) {
            calendar = Clock.ofInt(value).getCalendar();
            dateText = Clock.ofCalendar(calendar).toText();
        }

        /**
         * Starts from Clock.now() and overwrites year, month, day and hour. The month argument is
         * 1-based and shifted down by one for Calendar, and fields not set here keep the values
         * Clock.now() supplied.
         */
        private DateTime(int year, int month, int day, int hour) {
            calendar = Clock.now().getCalendar();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            dateText = Clock.ofCalendar(calendar).toText();
        }

        /**
         * Same as the four-field form but also sets the minute; seconds and milliseconds keep the
         * values from Clock.now().
         */
        private DateTime(int year, int month, int day, int hour, int minute) {
            calendar = Clock.now().getCalendar();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            dateText = Clock.ofCalendar(calendar).toText();
        }

        /**
         * Formats the millis in the default time zone, so the text carries no milliseconds, then
         * builds the calendar back from that text.
         */
        private DateTime(long millis) {
            dateText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA).format(new Date(millis));
            calendar = Clock.ofText(dateText).getCalendar();
        }

        /**
         * Keeps the given text verbatim, so getters that slice fixed positions depend on its exact
         * layout.
         */
        private DateTime(String text) {
            calendar = Clock.ofText(text).getCalendar();
            dateText = text;
        }

        /**
         * Formats in fixed GMT+9 rather than the default zone, so on a device in another zone the
         * same instant can give a different text than the millis constructor does.
         */
        private DateTime(Date date) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+9"));
            dateText = formatter.format(date);
            calendar = Clock.ofText(dateText).getCalendar();
        }

        private DateTime(GregorianCalendar cal) {
            calendar = cal;
            dateText = Clock.ofCalendar(cal).toText();
        }

        /**
         * Left-pads values under 10 with one zero: 7 gives "07", while 12 stays "12".
         */
        private String padTwo(int value) {
            if (value < 10) {
                return "0" + String.valueOf(value);
            }
            return String.valueOf(value);
        }

        public String formatTime(int hour, int minute) {
            return padTwo(hour) + ":" + padTwo(minute);
        }

        /**
         * From "yyyy-MM-dd 09:07:30" this returns "09:07"; shorter or null text is returned
         * unchanged.
         */
        public String shortTime() {
            return dateText != null && dateText.length() >= 16 ? dateText.substring(11, 16) : dateText;
        }

        public String timeOfDay() {
            return dateText != null && dateText.length() >= 19 ? dateText.substring(11, 19) : dateText;
        }

        /**
         * Formats the calendar rather than dateText, as the AM/PM marker followed by a two-digit
         * 12-hour clock.
         */
        public String ampmTime() {
            return (String) android.text.format.DateFormat.format("aaa hh:mm", calendar.getTime());
        }

        /**
         * Returns {hour, minute}. When the text is null or shorter than 16 characters both stay 0,
         * which looks the same as midnight.
         */
        public int[] getHourMinute() {
            int[] values = new int[2];
            if (dateText != null && dateText.length() >= 16) {
                values[0] = Integer.parseInt(dateText.substring(11, 13));
                values[1] = Integer.parseInt(dateText.substring(14, 16));
            }
            return values;
        }

        /**
         * Builds a label with hour and minute units: "01:05" gives "1시간 5분", "02:00" gives "2시간",
         * "00:05" gives " 5분" with a leading space, and "00:00" gives "0분".
         */
        public String koreanTime() {
            if (dateText == null || dateText.length() < 16) {
                return dateText;
            }
            int hour = Integer.parseInt(dateText.substring(11, 13));
            String output = hour != 0 ? hour + "시간" : "";
            int minute = Integer.parseInt(dateText.substring(14, 16));
            if (minute != 0) {
                output = output + " " + Integer.parseInt(dateText.substring(14, 16)) + "분";
            }
            if (hour == 0 && minute == 0) {
                output = "0분";
            }
            return output;
        }

        /**
         * Same layout as koreanTime, but LocaleUtils picks the Korean units or the "h" and "m"
         * suffixes, so outside Korean "01:05" gives "1h 5m".
         */
        public String localizedTime(Context context) {
            if (dateText == null || dateText.length() < 16) {
                return dateText;
            }
            int hour = Integer.parseInt(dateText.substring(11, 13));
            String output = hour != 0 ? LocaleUtils.of(context).isKorean() ? hour + "시간" : hour + "h" : "";
            int minute = Integer.parseInt(dateText.substring(14, 16));
            if (minute != 0) {
                output = LocaleUtils.of(context).isKorean() ? output + " " + Integer.parseInt(dateText.substring(14, 16)) + "분" : output + " " + Integer.parseInt(dateText.substring(14, 16)) + "m";
            }
            if (hour == 0 && minute == 0) {
                output = LocaleUtils.of(context).isKorean() ? "0분" : "0m";
            }
            return output;
        }

        /**
         * Returns -1 for short or null text, unlike getHourMinute, which returns zeros.
         */
        public int getMinute() {
            return dateText != null && dateText.length() >= 16 ? Integer.parseInt(dateText.substring(14, 16)) : -1;
        }

        public int[] getMinuteSecond() {
            int[] values = new int[2];
            if (dateText != null && dateText.length() >= 19) {
                values[0] = Integer.parseInt(dateText.substring(14, 16));
                values[1] = Integer.parseInt(dateText.substring(17, 19));
            }
            return values;
        }

        public String minuteSecondText() {
            return dateText != null && dateText.length() >= 19 ? dateText.substring(14, 19) : dateText;
        }

        public int getMonth() {
            return dateText != null && dateText.length() >= 7 ? Integer.parseInt(dateText.substring(5, 7)) : -1;
        }

        public String monthDay() {
            return dateText != null && dateText.length() >= 10 ? dateText.substring(5, 10) : dateText;
        }

        public String monthDayHour() {
            return dateText != null && dateText.length() >= 13 ? dateText.substring(5, 13) : dateText;
        }

        public String monthDayMinute() {
            return dateText != null && dateText.length() >= 16 ? dateText.substring(5, 16) : dateText;
        }

        public String monthToSecond() {
            return dateText != null && dateText.length() >= 19 ? dateText.substring(5, 19) : dateText;
        }

        /**
         * getMonth and getDay give -1 on short text, and the hour comes from the calendar through
         * ampmHour.
         */
        public String koreanDateTime() {
            return getMonth() + "월 " + getDay() + "일 " + ampmHour() + "시";
        }

        public String dotDate() {
            return getMonth() + "." + getDay() + "(" + weekdayName() + ")";
        }

        public String koreanDate() {
            return getMonth() + "월 " + getDay() + "일";
        }

        /**
         * Unlike monthDay and the other slices, this returns "" rather than the raw text when the
         * text is too short.
         */
        public String monthText() {
            if (dateText != null && dateText.length() >= 7) {
                return dateText.substring(5, 7);
            }
            return "";
        }

        /**
         * Picks the coarsest unit still under its limit: a minute count of 0 gives the just-now
         * label, under 60 gives minutes, then under 24 hours gives hours, and otherwise days. Each
         * step calls DateDiff again with a fresh DateFormatter.now(), so the clock is read up to
         * three times.
         */
        public String timeAgo() {
            int minutesAgo = DateDiff.between(dateText, DateFormatter.now().getText()).getMinutes();
            if (minutesAgo == 0) {
                return "방금 전";
            } else if (minutesAgo < 60) {
                return minutesAgo + "분 전";
            } else {
                int hoursAgo = DateDiff.between(dateText, DateFormatter.now().getText()).getHours();
                if (hoursAgo < 24) {
                    return hoursAgo + "시간 전";
                } else {
                    int daysAgo = DateDiff.between(dateText, DateFormatter.now().getText()).getDays();
                    return daysAgo + "일 전";
                }
            }
        }

        public int getSecond() {
            return dateText != null && dateText.length() >= 19 ? Integer.parseInt(dateText.substring(17, 19)) : -1;
        }

        public String getText() {
            return dateText;
        }

        public String millisecondStamp() {
            // Examples: 7 ms gives "_07", 45 gives "_45", and 456 gives "_45", because values
            // of 100 and above are divided by 10 and the last digit is dropped.
            int millisecond = calendar.get(GregorianCalendar.MILLISECOND);
            String value = timeOfDay() + "_";
            if (millisecond < 10) {
                value = value + "0" + millisecond;
            } else if (millisecond < 100) {
                value = value + millisecond;
            } else {
                value = value + (millisecond / 10);
            }
            return value;
        }

        /**
         * Moves the calendar by whole days, where a negative count goes back, then regenerates the
         * full dateText; any earlier truncation of the text is lost.
         */
        public String addDays(int days) {
            calendar.add(Calendar.DATE, days);
            dateText = Clock.ofCalendar(calendar).toText();
            return dateText;
        }

        public String subtractDays(int days) {
            calendar.add(Calendar.DATE, -days);
            dateText = Clock.ofCalendar(calendar).toText();
            return dateText;
        }

        public String subtractMinutes(int minutes) {
            calendar.add(Calendar.MINUTE, -minutes);
            dateText = Clock.ofCalendar(calendar).toText();
            return dateText;
        }

        /**
         * Returns this rather than the text, so further DateTime calls can be chained; addSeconds
         * below works the same way.
         */
        public DateTime addHours(int hours) {
            calendar.add(Calendar.HOUR_OF_DAY, hours);
            dateText = Clock.ofCalendar(calendar).toText();
            return this;
        }

        public String subtractMonths(int months) {
            calendar.add(Calendar.MONTH, -months);
            dateText = Clock.ofCalendar(calendar).toText();
            return dateText;
        }

        public DateTime addSeconds(int seconds) {
            calendar.add(Calendar.SECOND, seconds);
            dateText = Clock.ofCalendar(calendar).toText();
            return this;
        }

        public String subtractYears(int years) {
            calendar.add(Calendar.YEAR, -years);
            dateText = Clock.ofCalendar(calendar).toText();
            return dateText;
        }

        /**
         * Cuts dateText to its first 10 characters in place. The calendar is untouched, so
         * afterwards getHour, getMinute and getSecond return -1 and toMillis returns -1.
         */
        public String dateOnly() {
            if (StringChecks.isNotEmpty(dateText)) {
                dateText = dateText.substring(0, 10);
            }
            return dateText;
        }

        /**
         * Removes dashes and colons, turns the space into "_" and appends milliseconds padded to
         * three digits, so "yyyy-MM-dd 09:07:30" with 7 ms gives "yyyyMMdd_090730007".
         */
        public String compactStamp() {
            int millisecond = calendar.get(GregorianCalendar.MILLISECOND);
            String suffix;
            if (millisecond < 10) {
                suffix = "00" + millisecond;
            } else {
                suffix = millisecond < 100 ? "0" + millisecond : millisecond + "";
            }
            return dateText.replace("-", "").replace(" ", "_").replace(":", "") + suffix;
        }

        /**
         * Formats the calendar, so the result still reflects the full moment after the text has
         * been truncated.
         */
        public String format2(SimpleDateFormat format) {
            return Clock.ofCalendar(calendar).format(format);
        }

        public String compactDateTime() {
            return dateText.replace("-", "").replace(" ", "_").replace(":", "");
        }

        /**
         * Lists each day from startOfWeek to endOfWeek, both included, as yyyyMMdd text. Both
         * arguments must be exactly 8 characters or the list stays empty, and an end earlier than
         * the start also gives an empty list.
         */
        public ArrayList<String> datesBetween(String startOfWeek, String endOfWeek) {
            ArrayList<String> listContainer = new ArrayList<>();
            if (startOfWeek != null && endOfWeek != null && startOfWeek.length() == 8 && endOfWeek.length() == 8) {
                GregorianCalendar startValue = Clock.ofText(startOfWeek).getCalendar();
                GregorianCalendar endValue = Clock.ofText(endOfWeek).getCalendar();
                // Caps the list at 1000 entries, so the loop still ends if the running date never
                // produces the end's text.
                long safetyLimit = 1000;
                if (endValue.getTimeInMillis() - startValue.getTimeInMillis() < 0) {
                    return listContainer;
                }
                listContainer.add(DateFormatter.ofCalendar(startValue).dateNoDashes());
                // Each round compares the last added text with the end's text, then advances
                // startValue by one day; startValue is a calendar local to this call.
                for (int index = 1; !listContainer.get(listContainer.size() - 1).equals(DateFormatter.ofCalendar(endValue).dateNoDashes()) && index < safetyLimit; index++) {
                    startValue.add(Calendar.DATE, 1);
                    listContainer.add(DateFormatter.ofCalendar(startValue).dateNoDashes());
                }
            }
            return listContainer;
        }

        /**
         * Parses dateText with the full pattern in the default time zone. Text that no longer
         * matches, for example after dateOnly, returns -1. The parsed Date is put into a Clock
         * calendar only to read its millis.
         */
        public long toMillis() {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            Date date;
            try {
                date = formatter.parse(dateText);
            } catch (Exception ignored) {
                return -1;
            }
            Calendar calendar = Clock.now().getCalendar();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        }

        /**
         * Works on its argument, not on this object, and needs at least 8 characters: "yyyyMMdd"
         * becomes "yyyy-MM-dd".
         */
        public String formatCompactDate(String compactDate) {
            return compactDate.substring(0, 4) + "-" + compactDate.substring(4, 6) + "-" + compactDate.substring(6, 8);
        }

        /**
         * Appends ":" and three-digit milliseconds to the full text, so 45 ms gives a text ending
         * in ":30:045".
         */
        public String timeWithMillis() {
            int millisecond = calendar.get(GregorianCalendar.MILLISECOND);
            String suffix;
            if (millisecond < 10) {
                suffix = "00" + millisecond;
            } else {
                suffix = millisecond < 100 ? "0" + millisecond : millisecond + "";
            }
            return dateText + ":" + suffix;
        }

        /**
         * Replaces the text with the date, a space and getHour() as a plain int, so hour 9 gives
         * "yyyy-MM-dd 9", with no leading zero and no minutes.
         */
        public String truncateToHour() {
            if (StringChecks.isNotEmpty(dateText)) {
                dateText = dateText.substring(0, 10) + " " + getHour();
            }
            return dateText;
        }

        public String spacesToUnderscore() {
            return dateText.replace(" ", "_");
        }

        /**
         * Keeps the date and HH:mm and drops the seconds: "yyyy-MM-dd 09:07:30" becomes
         * "yyyy-MM-dd 09:07".
         */
        public String truncateToMinute() {
            if (StringChecks.isNotEmpty(dateText)) {
                dateText = dateText.substring(0, 10) + " " + shortTime();
            }
            return dateText;
        }

        /**
         * Ignores this object's value and formats the system clock in the default time zone.
         */
        public String currentText() {
            long nowMillis = System.currentTimeMillis();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
            return format.format(new Date(nowMillis));
        }

        /**
         * Keeps only the yyyy-MM-dd part of the text that Clock.plusDaysText returns for the
         * calendar; an empty result becomes null.
         */
        public String dateOffset(int offset) {
            String text = Clock.ofCalendar(calendar).plusDaysText(offset);
            if (StringChecks.isNotEmpty(text)) {
                text = text.substring(0, 10);
            } else {
                text = null;
            }
            return text;
        }

        public int getYear() {
            return dateText != null && dateText.length() >= 4 ? Integer.parseInt(dateText.substring(0, 4)) : -1;
        }

        public String date30DaysLater() {
            String text = Clock.ofCalendar(calendar).plusDaysText(30);
            if (StringChecks.isNotEmpty(text)) {
                return text.substring(0, 10);
            }
            return null;
        }

        /**
         * Truncates the text in place to yyyy-MM, leaving the calendar unchanged.
         */
        public String toMonthOnly() {
            if (StringChecks.isNotEmpty(dateText)) {
                dateText = dateText.substring(0, 7);
            }
            return dateText;
        }

        public String dateWeekLater() {
            String text = Clock.ofCalendar(calendar).plusDaysText(7);
            if (StringChecks.isNotEmpty(text)) {
                return text.substring(0, 10);
            }
            return null;
        }

        /**
         * The order is week, year, month, which differs from the year, month, day order of
         * getDateParts.
         */
        public int[] getYmdWeek() {
            int[] values = {Clock.ofCalendar(calendar).getWeek(), Clock.ofCalendar(calendar).getYear(), Clock.ofCalendar(calendar).getMonth()};
            return values;
        }

        /**
         * Tries 1 to 7 days ahead on new DateTime objects built from dateText, so this object is
         * unchanged. It returns the date of the first day whose index equals weekdayIndex. The
         * current day is never returned, because its weekday only matches at offset 7, a week
         * later; an index that no day produces yields "".
         */
        public String nextWeekday(int weekdayIndex) {
            String value = "";
            for (int index = 0; index < 7; index++) {
                int offset = index + 1;
                String comparing = DateFormatter.ofText(dateText).addDays(offset);
                if (DateFormatter.ofText(comparing).getWeekdayIndex() == weekdayIndex) {
                    value = DateFormatter.ofText(comparing).dateOnly();
                    break;
                }
            }
            return value;
        }

        public int[] getClockParts() {
            return Clock.ofCalendar(calendar).toParts();
        }

        /**
         * Scans from six days back up to today, so today is returned when it already has that
         * weekday index; an index that no day produces yields "".
         */
        public String previousWeekday(int weekdayIndex) {
            String value = "";
            for (int offset = -6; offset < 1; offset++) {
                String comparing = DateFormatter.ofText(dateText).addDays(offset);
                if (DateFormatter.ofText(comparing).getWeekdayIndex() == weekdayIndex) {
                    value = DateFormatter.ofText(comparing).dateOnly();
                    break;
                }
            }
            return value;
        }

        /**
         * Truncates the text in place to the 4-character year.
         */
        public String yearOnly() {
            if (StringChecks.isNotEmpty(dateText)) {
                dateText = dateText.substring(0, 4);
            }
            return dateText;
        }

        /**
         * Returns the first 10 characters of Clock's first-day-of-month text, or null when that
         * text is empty; monthEndDate follows the same pattern.
         */
        public String monthStartDate() {
            String text = Clock.ofCalendar(calendar).firstDayOfMonthText();
            if (StringChecks.isNotEmpty(text)) {
                return text.substring(0, 10);
            }
            return null;
        }

        public String monthEndDate() {
            String text = Clock.ofCalendar(calendar).lastDayOfMonthText();
            if (StringChecks.isNotEmpty(text)) {
                return text.substring(0, 10);
            }
            return null;
        }

        /**
         * Calls dateOnly on this object, so its own text is cut to yyyy-MM-dd before being
         * compared with the other text's date.
         */
        public boolean isSameDay(String text) {
            if (StringMatcher.matchStrings(dateOnly(), DateFormatter.ofText(text).dateOnly())) {
                return true;
            }
            return false;
        }

        /**
         * Also truncates this object's text through dateOnly before the dashes are removed.
         */
        public String dateNoDashes() {
            String value = dateOnly();
            value = value.replace("-", "");
            return value;
        }

        /**
         * Compares millis and includes both ends: a moment equal to the start or the end counts as
         * between.
         */
        public boolean isBetween(String startText, String endText) {
            Calendar startCalendar = Clock.ofText(startText).getCalendar();
            Calendar endCalendar = Clock.ofText(endText).getCalendar();
            long after = calendar.getTimeInMillis() - startCalendar.getTimeInMillis();
            long before = calendar.getTimeInMillis() - endCalendar.getTimeInMillis();
            return after >= 0 && before <= 0;
        }

        public int getDay() {
            return dateText != null && dateText.length() >= 10 ? Integer.parseInt(dateText.substring(8, 10)) : -1;
        }

        public boolean isSameText(String text) {
            return StringMatcher.matchStrings(dateText, text);
        }

        public int[] getDateParts() {
            int[] values = {Clock.ofCalendar(calendar).getYear(), Clock.ofCalendar(calendar).getMonth(), Clock.ofCalendar(calendar).getDay()};
            return values;
        }

        /**
         * True when the text's time is at or after endHour:endMinute and strictly before
         * hour:minute, with hours compared first. For an upper bound of 18:00 and a lower bound of
         * 09:30, 09:30 gives true and 18:00 gives false. When endHour:endMinute is later than
         * hour:minute the result is always false.
         */
        public boolean isBeforeOrAt(int hour, int minute, int endHour, int endMinute) {
            int currentHour = DateFormatter.ofText(dateText).getHour();
            int currentMinute = DateFormatter.ofText(dateText).getMinute();
            if (currentHour < hour && currentHour > endHour) {
                return true;
            } else if (currentHour == hour && currentHour > endHour) {
                return currentMinute < minute;
            } else if (currentHour < hour && currentHour == endHour) {
                return currentMinute >= endMinute;
            } else if (currentHour == hour && currentHour == endHour) {
                return currentMinute < minute && currentMinute >= endMinute;
            } else {
                return false;
            }
        }

        public int[] getFullParts() {
            int[] values = {Clock.ofCalendar(calendar).getYear(), Clock.ofCalendar(calendar).getMonth(), Clock.ofCalendar(calendar).getDay(), Clock.ofCalendar(calendar).getHour()};
            return values;
        }

        /**
         * Checks only the calendar, so truncating the text does not affect the result.
         */
        public boolean isSet() {
            return calendar != null;
        }

        public String dayLabel() {
            return getDay() + "(" + weekdayName() + ")";
        }

        /**
         * Compares the first 10 characters with the text from Clock.now(), so dateText needs at
         * least 10 characters.
         */
        public boolean isToday() {
            String today = Clock.now().toText();
            if (dateText.substring(0, 10).equals(today.substring(0, 10))) {
                return true;
            }
            return false;
        }

        public int getWeekdayIndex() {
            return Clock.ofCalendar(calendar).getDayOfWeek();
        }

        public DateTime withDay(int day) {
            calendar.set(Calendar.DAY_OF_MONTH, day);
            dateText = Clock.ofCalendar(calendar).toText();
            return this;
        }

        /**
         * Maps values 1 to 7 from Clock.getDayOfWeek to one-character Korean day names. An
         * exception from Clock is printed and leaves 0, which, like any value outside 1 to 7,
         * gives "".
         */
        public String weekdayName() {
            int dayOfWeek = 0;
            try {
                dayOfWeek = Clock.ofCalendar(calendar).getDayOfWeek();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (dayOfWeek == 1) {
                return "일";
            } else if (dayOfWeek == 2) {
                return "월";
            } else if (dayOfWeek == 3) {
                return "화";
            } else if (dayOfWeek == 4) {
                return "수";
            } else if (dayOfWeek == 5) {
                return "목";
            } else if (dayOfWeek == 6) {
                return "금";
            } else if (dayOfWeek == 7) {
                return "토";
            } else {
                return "";
            }
        }

        /**
         * Sets 23:59:59 on the current date. Milliseconds keep their earlier value, so
         * compactStamp and timeWithMillis still show them; toStartOfDay behaves the same way at
         * 00:00:00.
         */
        public DateTime toEndOfDay() {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            dateText = Clock.ofCalendar(calendar).toText();
            return this;
        }

        public int getDayOfYear() {
            return Clock.ofCalendar(calendar).getDayOfYear();
        }

        public DateTime toStartOfDay() {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            dateText = Clock.ofCalendar(calendar).toText();
            return this;
        }

        /**
         * Returns "" on short or null text, instead of the -1 that getDay gives.
         */
        public String dayText() {
            return dateText != null && dateText.length() >= 10 ? dateText.substring(8, 10) : "";
        }

        public int getHour() {
            return dateText != null && dateText.length() >= 13 ? Integer.parseInt(dateText.substring(11, 13)) : -1;
        }

        /**
         * Formats the calendar as the AM/PM marker plus an unpadded 12-hour hour; koreanDateTime
         * uses it.
         */
        public String ampmHour() {
            return (String) android.text.format.DateFormat.format("aaa h", calendar.getTime());
        }
    }
}
