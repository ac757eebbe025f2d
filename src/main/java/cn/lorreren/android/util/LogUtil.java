/*
 * Logging helpers over android.util.Log that are silenced by static flags, all of which start
 * false. A formatter also reduces an exception to its first stack frame inside the
 * cn.lorreren.android packages.
 */
package cn.lorreren.android.util;

import android.util.Log;

import java.util.Calendar;

public final class LogUtil {

    private static boolean debugEnabled = false;
    private static boolean infoEnabled = false;
    public static boolean stackTraceEnabled = false;

    public static void info(String key, String value) {
        if (infoEnabled)
            Log.i(key, value);
    }

    /**
     * startAt must be in epoch milliseconds; e.g. startAt 1000 with now 1250 logs event:250ms and
     * returns 250, even when info logging is off.
     */
    public static long logElapsed(String key, String event, long startAt) {
        long endAt = Calendar.getInstance().getTimeInMillis();
        long elapsed = endAt - startAt;
        info(key, event + ":" + elapsed + "ms");
        return elapsed;
    }

    /**
     * 格式化异常：取第一个业务包内栈帧的行号与方法名
     */
    public static String formatException(Exception e) {
        StringBuffer buffer = new StringBuffer();
        StackTraceElement[] elements = e.getStackTrace();
        // If no frame matches, an empty string is returned.
        for (int i = 0; i < elements.length; i++) {
            // 查找第1个业务包
            if (elements[i].getClassName().contains("cn.lorreren.android")) {
                buffer.append("line: ");
                buffer.append(elements[i].getLineNumber());
                buffer.append(", method: ");
                buffer.append(elements[i].getMethodName());
                buffer.append(", ");
                buffer.append(e.toString());
                break;
            }
        }
        return buffer.toString();
    }

    public static void debug(String key, String value) {
        if (LogUtil.debugEnabled)
            Log.d(key, value);
    }

}
