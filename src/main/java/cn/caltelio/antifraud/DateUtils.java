/*
 * Formats epoch milliseconds as a date, a date-time or a day/hour/minute duration, and parses a
 * date-time string back to milliseconds. Each call builds its own SimpleDateFormat with the China
 * locale and the default time zone.
 */
package cn.caltelio.antifraud;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatDate(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date(time);
        sdf.format(date);
        return sdf.format(date);
    }

    public static String formatDateTime(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = new Date(time);
        sdf.format(date);
        return sdf.format(date);
    }

    public static String formatDuration(long time) {
        long remaining = time;
        // Splits milliseconds into whole days, hours and minutes, dropping the leftover seconds.
        // For example, 90,061,000 ms gives 1 day, 1 hour and 1 minute, printed as 1天01时01分.
        long day = remaining / (24 * 60 * 60 * 1000);
        remaining = remaining % (24 * 60 * 60 * 1000);
        long hour = remaining / (60 * 60 * 1000);
        remaining = remaining % (60 * 60 * 1000);
        long minute = remaining / (60 * 1000);

        StringBuilder sb = new StringBuilder("");
        sb.append(String.valueOf(day)).append("天");
        // Hours and minutes are zero-padded to two digits; days are not padded.
        if (hour < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(hour)).append("时");
        if (minute < 10) {
            sb.append("0");
        }
        sb.append(String.valueOf(minute)).append("分");

        return sb.toString();
    }

    public static String formatDateWithPattern(long time, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    public static long parseDateTime(String time) {
        // Starts as the current time, so a string that fails to parse yields the moment of the
        // call instead of an exception.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            DebugLogger.e("parse date, throw an error = [" + e.getMessage() + "]");
        }
        return date.getTime();
    }

}
