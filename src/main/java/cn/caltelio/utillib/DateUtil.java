package cn.caltelio.utillib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** The time now in the given SimpleDateFormat pattern, e.g. "yyMMddHHmmss". */
    public static String formatCurrentTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }
}
