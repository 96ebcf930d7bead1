/*
 * Describes repeating update times in two forms. UpdateSchedule is a calendar rule (hourly, daily
 * or weekly) whose next occurrence is computed as text in the time zone captured at creation.
 * Interval is a plain value-times-unit span in seconds. The static getters lazily create one
 * shared outer instance and return a new object each time. A schedule's next-time and
 * rule-specific interval values depend on a setter having succeeded first.
 */
package com.lib.with.util;

import android.content.Context;
import android.os.SystemClock;

public class UpdateScheduler {
    private static UpdateScheduler instance;

    private UpdateScheduler() {}

    private Interval newInterval() {
        return new Interval();
    }

    public static Interval getInterval() {
        if (instance == null) {
            instance = new UpdateScheduler();
        }
        return instance.newInterval();
    }

    private UpdateSchedule newSchedule(Context context) {
        return new UpdateSchedule(context);
    }

    public static UpdateSchedule getSchedule(Context context) {
        if (instance == null) {
            instance = new UpdateScheduler();
        }
        return instance.newSchedule(context);
    }

    public class UpdateSchedule{
        private static final int TYPE_HOURLY = 1;
        private static final int TYPE_DAILY = 2;
        private static final int TYPE_WEEKLY = 3;

        private int type;
        private int dailyHour;
        private int hourlyMinute;
        private int weeklyDay;
        private int minute;
        private int second;
        private String nextTimeText;
        private String timeZoneId;

        private UpdateSchedule(Context context){
            // The zone is fixed at construction, so a later change of the device zone does not
            // affect this schedule.
            timeZoneId = DateTimeFactory.now().getTimeZoneId();
        }

        /**
         * Returns null when no setter has succeeded, since type is then still 0.
         */
        private String computeNextTime(String timezoneId){
            if(type == TYPE_HOURLY){
                return DeviceInfoTimeFormat.forTimeZone(timezoneId).nextHourly(hourlyMinute, second);
            }else if(type == TYPE_DAILY){
                return DeviceInfoTimeFormat.forTimeZone(timezoneId).nextDaily(dailyHour, minute, second);
            }else if(type == TYPE_WEEKLY){
                return DeviceInfoTimeFormat.forTimeZone(timezoneId).nextWeekly(weeklyDay, minute, second);
            }
            return null;
        }
        /**
         * Hourly gives 3,600,000, daily 86,400,000 and weekly 604,800,000 ms; the weekly product
         * still fits in an int. With no rule set, the daily length is returned.
         */
        public long getIntervalMillis(){
            if(type == TYPE_HOURLY){
                return 60 * 60 * 1000;
            }else if(type == TYPE_DAILY){
                return 24 * 60 * 60 * 1000;
            }else if(type == TYPE_WEEKLY){
                return 7 * 24 * 60 * 60 * 1000;
            }
            return 24 * 60 * 60 * 1000;
        }
        /**
         * Parses the text stored by the last successful setter; before any setter succeeds,
         * nextTimeText is null.
         */
        public long getNextTimeMillis(){
            return  DateTimeFactory.ofText(nextTimeText).toMillis();
        }
        /**
         * All three values must pass TimeValidator. On failure, nothing changes and the previous
         * rule stays in force.
         */
        public boolean setDaily(int dailyHour, int minute, int second){
            if(TimeValidator.getInstance().isValidHour(dailyHour) &&
                    TimeValidator.getInstance().isValidMinute(minute) &&
                    TimeValidator.getInstance().isValidSecond(second)){
                type = TYPE_DAILY;
                this.dailyHour = dailyHour;
                this.minute = minute;
                this.second = second;
                nextTimeText = computeNextTime(timeZoneId);
                return true;
            }
            return false;
        }
        public boolean setHourly(int hourlyMinute, int second){
            // hourlyMinute is checked with the minute rule.
            if(TimeValidator.getInstance().isValidMinute(hourlyMinute) &&
                    TimeValidator.getInstance().isValidSecond(second)){
                type = TYPE_HOURLY;
                this.hourlyMinute = hourlyMinute;
                this.second = second;
                nextTimeText = computeNextTime(timeZoneId);
                return true;
            }
            return false;
        }
        /**
         * Weekly rules pass weeklyDay, minute and second to the formatter; any hour stored by
         * setDaily is not used here.
         */
        public boolean setWeekly(int weeklyDay, int minute, int second){
            if(TimeValidator.getInstance().isValidWeekDay(weeklyDay) &&
                    TimeValidator.getInstance().isValidMinute(minute) &&
                    TimeValidator.getInstance().isValidSecond(second)){
                type = TYPE_WEEKLY;
                this.weeklyDay = weeklyDay;
                this.minute = minute;
                this.second = second;
                nextTimeText = computeNextTime(timeZoneId);
                return true;
            }
            return false;
        }
    }

    public class Interval{
        private int value;
        private int unit;

        private Interval(){}

        public long getIntervalMillis(){
            // The cast to long comes before multiplying, so large spans do not overflow int. For
            // example, set(5, 60) gives 300,000 ms.
            return (long) value * unit * 1000;
        }
        public long getNextTimeMillis(){
            // Based on the elapsed-realtime clock (time since boot), not wall-clock time. After
            // setSeconds(30), this is now + 30,000 ms, matching getIntervalMillis.
            return SystemClock.elapsedRealtime() + value * 1000;
        }
        public void set(int value, int unit){
            this.value = value;
            this.unit = unit;
        }
        public void setSeconds(int value){
            this.value = value;
            this.unit = 1;
        }
    }
}
