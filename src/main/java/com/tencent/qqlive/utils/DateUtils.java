/*
 * Formats millisecond timestamps with one shared date-time pattern, and compares times either by
 * calendar day or by parsing two strings with that same pattern. Each call builds its own
 * SimpleDateFormat or Calendar, so no formatter state is shared between calls.
 */
package com.tencent.qqlive.utils;

import android.annotation.SuppressLint;

import com.lanvenex.utils.log.TVCommonLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 带时间的时间格式化工具类
 *
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils {

	private static String defaultTime = "";
	/**
	 * Shared by formatTime and isDateAfter, so strings given to isDateAfter must follow this
	 * pattern to parse.
	 */
	private static String datePattern = "yyyy年MM月dd日    HH:mm:ss";

	/**
	 * 将毫秒时间戳格式化为 yyyy年MM月dd日    HH:mm:ss 的时间
	 */
	public static String formatTime(long mill) {
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		String date = sdf.format(new Date(mill));
		return date;
	}

	/**
	 * 
	 * @param time1 时间戳1 秒
	 * @param time2 时间戳2 秒
	 * @return 是同一天 return true;
	 */
	public static boolean isSameDay(long time1, long time2) {
		// Inputs are seconds; multiplying by 1000 gives the milliseconds Date expects, e.g. 86400
		// becomes 86400000.
		Date d1 = new Date(time1 * 1000);
		Date d2 = new Date(time2 * 1000);
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(d1);
		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(d2);
		// Both day-of-year and year must match, so day 1 of two different years is not the same
		// day; days are judged in the default time zone.
		return (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR) && cal1
				.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
	}

	/*
	 * date 大于 defaultTime return true;
	 */
	public static boolean isAfterDefaultTime(String date) {
		return isDateAfter(date, defaultTime);
	}

	public static boolean isDateAfter(String date1, String date2) {
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		try {
			Date d1 = sdf.parse(date1);
			Date d2 = sdf.parse(date2);
			if (d1 != null && d2 != null) {
				return d1.after(d2);
			} else {
				return false;
			}
		} catch (Exception e) {
			// Any parse failure is logged and reported as not-after, the same result as a null
			// date.
			TVCommonLog.e("DateUtils","date parse error");
			return false;
		}
	}
}
