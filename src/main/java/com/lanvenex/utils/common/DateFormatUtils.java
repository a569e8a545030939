/*
 * Date helpers on SimpleDateFormat and Calendar in the default time zone: yyyy-MM-dd parsing and
 * formatting, the start of today or this week, and a watched-until duration message.
 */
package com.lanvenex.utils.common;

import android.annotation.SuppressLint;
import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateFormatUtils {
	
	private static final String DATE_FORMAT_SHORT = "yyyy-MM-dd";
	
	private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance.
	 */
	private static ThreadLocal<SimpleDateFormat> threadlocal = new ThreadLocal<SimpleDateFormat>() {
		protected SimpleDateFormat initialValue() {
			synchronized (this) {
				return new SimpleDateFormat(DATE_FORMAT_SHORT);
			}
		}
	};

	public static SimpleDateFormat getDateFormat() {
		return threadlocal.get();
	}

	/**
	 * Gives local midnight in milliseconds; text not matching yyyy-MM-dd throws ParseException.
	 */
	public static long parse(String str) throws ParseException {
		return getDateFormat().parse(str).getTime();
	}

	public static String format(Date date) {
		return getDateFormat().format(date);
	}

	/**
	 * Moves back to Monday of this week, with Sunday counted as day 7. The time of day is reset
	 * to midnight: on Wednesday, d = 3 and the date moves back 2 days.
	 */
	public static long getThisWeekDaybreak() {
		Calendar c = Calendar.getInstance();
		// 获得当前时间是星期几，需要减1
		int d = c.get(Calendar.DAY_OF_WEEK) - 1;
		// Sunday reads as 1, so d becomes 0, is mapped to 7, and the date moves back 6 days.
		if (d == 0)
			d = 7;
		c.add(Calendar.DATE, -d + 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static long getTodayDaybreak() throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT_SHORT);
		// Formatting to a date-only string and parsing it back yields today's local midnight.
		String date = df.format(new Date());
		return df.parse(date).getTime();
	}
	
	public static String formatTime(Context context, long totalTime) {
		// totalTime is in milliseconds: 3725000 gives h=1, m=2, s=5, so "1:02:05"; hours wrap at
		// 24.
		long l = totalTime / 1000;
		int s = (int) l % 60;
		int m = (int) (l / 60 % 60);
		int h = (int) (l / 60 / 60 % 24);
		if (m == 0 && h == 0) {
			return "观看不足1分钟";
		}

		String result = "观看至";
		String timeStr;

		if (h == 0) {
			timeStr = String.format("%d:%02d", m, s);
		} else {
			timeStr = String.format("%d:%02d:%02d", h, m, s);
		}
		result = result + timeStr;

		return result;
	}
	
	/**
	 * 计算当前的日期加减计算后的结果
	 * 
	 * @param day
	 *            如果day=-1,则表示当前日期前一天,day=1表示当前日期后一天...以此类推
	 * @return 指定日期加减后的日期
	 */
	public static String getDate(int day) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, day);
		SimpleDateFormat dataFormate = new SimpleDateFormat(DATE_FORMAT_SHORT);
		return dataFormate.format(c.getTime());
	}
	
	/**
	 * 得到当前时间
	 */
	public static String getTime() {
		Calendar c = Calendar.getInstance();
		SimpleDateFormat dataFormate = new SimpleDateFormat(DATE_FORMAT);
		return dataFormate.format(c.getTime());
	}
}
