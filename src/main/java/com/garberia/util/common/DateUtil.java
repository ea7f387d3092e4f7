/*
 * Turns times into display strings. formatNow renders the current moment with a pattern, or with a
 * millisecond timestamp when none is given. getRelativeTime parses a "yyyy-MM-dd HH:mm:ss" string
 * and returns a Chinese relative label: "just now", minutes, hours or days ago, or a plain date
 * for older times.
 */
package com.garberia.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtil {
	public static String formatNow(String format) {
		Date now = new Date();
		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss.SSS";
		}
		SimpleDateFormat df = new SimpleDateFormat(format);
		String dateFormatStr = df.format(now);
		return dateFormatStr;
	}

	public static String getRelativeTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String result = "";
		Date now;
		Date date = null;
		long diff = 0;
		int nyear = 0;
		int byear = 0;
		long day = 0;
		long hour = 0;
		long min = 0;
		long sec = 0;

		try {
			now = new Date();

			date = sdf.parse(time);
			nyear = now.getYear();
			byear = date.getYear();
			long time1 = now.getTime();
			System.out.println("time1" + time1);
			long time2 = date.getTime();
			System.out.println("time2" + time2);

			// The difference is taken as an absolute value, so a time in the future gets the same
			// label as one equally far in the past.
			if (time1 < time2) {
				diff = time2 - time1;
			} else
				diff = time1 - time2;
			System.out.println("diff" + diff);

			// Each unit is a whole count of that unit, not a remainder: a 90-minute gap gives min
			// = 90 and hour = 1.
			day = diff / (24 * 60 * 60 * 1000);
			hour = (diff / (60 * 60 * 1000));
			min = ((diff / (60 * 1000)));
			sec = diff / 1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Example: a 3-hour gap gives sec 10800 (at least 60) and min 180 (not under 60), then
		// hour 3 (under 24), so the result is "3小时前".
		if (sec >= 60) {
			if (min<60) {
				result=min+"分钟前";
			}else{
				if (hour >= 24) {
					// Only 1 or 2 days give a "天前" label. From 3 days on, the date itself is
					// shown, without the year when both dates fall in the same year.
					if (day > 2) {
						if (nyear == byear) {
							SimpleDateFormat pastSdf = new SimpleDateFormat(
									"MM/dd");
							result = pastSdf.format(date);

						} else {
							SimpleDateFormat pastSdf = new SimpleDateFormat(
									"yyyy/MM/dd");
							result = pastSdf.format(date);
						}

					} else {
						result = day + "天前";
					}
				} else {
					result = hour + "小时前";
				}
			}
			

		} else {
			result = "刚刚";
		}
		return result;
	}
}
