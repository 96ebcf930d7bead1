package com.lib.with.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateDiff
{
	private static DateDiff instance;

	// 생성자
	private DateDiff()
	{

	}

	// Interval 생성
	private DateInterval createInterval(String sDate, String eDate)
	{
		return new DateInterval(sDate, eDate);
	}

	// Interval 소환
	public static DateInterval between(String s, String e)
	{
		if(instance == null)
		{
			instance = new DateDiff();
		}

		return instance.createInterval(s, e);
	}

	// Interval Model
	public class DateInterval
	{
		private String startDate;
		private String endDate;
		private GregorianCalendar startCalendar;
		private GregorianCalendar endCalendar;

		// 생성자
		private DateInterval(String s, String e)
		{
			this.startDate = s;
			this.endDate = e;
			// Parsed once from the full strings. The hour, minute, second and millisecond
			// differences use these timestamps.
			startCalendar = Clock.parse(s).toCalendar();
			endCalendar = Clock.parse(endDate).toCalendar();
		}

		// 날짜 차이 구하기
		public int getDays()
		{
			// Keeps the first 10 characters as the date and sets the time to midnight. A time of
			// 23:59 one day and 00:01 the next therefore counts as 1 day.
			startDate = startDate.length() <= 10
					? startDate + " 00:00:00"
					: startDate.substring(0, 10) + " 00:00:00";

			endDate = endDate.length() <= 10
					? endDate + " 00:00:00"
					: endDate.substring(0, 10) + " 00:00:00";

			Calendar start = Clock.parse(startDate).toCalendar();
			Calendar end = Clock.parse(endDate).toCalendar();

			long timeStart = start.getTimeInMillis();      //start day 불러옴
			long timeEnd = end.getTimeInMillis();          //end day 불러옴
			int seconds = (int) ((timeStart - timeEnd) / 1000);
			return Math.abs(seconds / (24 * 60 * 60));
		}

		// 시간 차이 구하기
		public int getHours()
		{
			// The result is truncated, then made positive, so times 90 minutes apart give 1.
			return Math.abs((int) ((startCalendar.getTimeInMillis() - endCalendar.getTimeInMillis()) / (1000 * 60 * 60.0)));
		}

		// 시간 차이 구하기(밀리세컨드)
		public int millisBetween()
		{
			// The difference is made positive as a long, then capped at Integer.MAX_VALUE
			// because the result is an int.
			return (int) Math.min(Math.abs(startCalendar.getTimeInMillis() - endCalendar.getTimeInMillis()), Integer.MAX_VALUE);
		}

		// 분 차이 구하기
		public int minutes() { return getMinutes(); }

		public int getMinutes()
		{
			return Math.abs((int) ((startCalendar.getTimeInMillis() - endCalendar.getTimeInMillis()) / (1000 * 60.0)));
		}

		// 초 차이 구하기
		public int secondsBetween()
		{
			return Math.abs((int) ((startCalendar.getTimeInMillis() - endCalendar.getTimeInMillis()) / 1000.0));
		}

		// 끝 시간이 시작 시간 이후인지 확인
		public boolean isEndAfterStart()
		{
			long endMillis = endCalendar.getTimeInMillis();
			long startMillis = startCalendar.getTimeInMillis();
			// Equal times give false.
			return (endMillis - startMillis) > 0;
		}

		// 밀리세컨드 단위 제거된 상태로 끝날짜가 시작날짜 이후인지 체크
		public boolean isEndAfterStartTruncated()
		{
			// This zeroes milliseconds on the stored calendars for good. Every later difference
			// uses the truncated values.
			endCalendar.set(GregorianCalendar.MILLISECOND, 0);
			startCalendar.set(GregorianCalendar.MILLISECOND, 0);
			return isEndAfterStart();
		}
	}
}
