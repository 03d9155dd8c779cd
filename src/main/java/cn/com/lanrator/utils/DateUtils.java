/*
 * Converts between date text and epoch milliseconds with SimpleDateFormat in the default time
 * zone, and shifts times by whole hours or days. A new formatter is made on every call.
 */
package cn.com.lanrator.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	// "yyyy-MM-dd HH:mm:ss"
	public static long dateTimeString2Long(String dateTime) {
		return dateTimeString2Long(dateTime, "yyyy-MM-dd HH:mm:ss");
	}

	// 0 when the text does not parse
	public static long dateTimeString2Long(String dateTime, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(dateTime).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	// "yyyy-MM-dd"
	public static long dateString2Long(String date) {
		return dateTimeString2Long(date, "yyyy-MM-dd");
	}

	public static String long2DateString(long millis) {
		return long2TimeString(millis, "yyyy-MM-dd");
	}

	// the time of day "HH:mm" that the create-room time field holds
	public static String long2DateTimeString(long millis) {
		return long2TimeString(millis, "HH:mm");
	}

	public static String long2TimeString(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static long getMoveHourDate(long millis, int hours) {
		// The long literal makes the product long, so large hour counts do not overflow int. For
		// example, 2 hours adds 7200000.
		return millis + hours * 3600000L;
	}

	public static long getEndValidDate4Day(long millis, int days) {
		// For example, 3 days adds 259200000, and negative counts move the time back.
		return millis + days * 86400000L;
	}
}
