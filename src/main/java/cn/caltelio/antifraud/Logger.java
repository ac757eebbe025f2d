package cn.caltelio.antifraud;

import android.util.Log;

/**
 * 控制台日志工具类
 * The console log that most classes call: gated debug, warning and error output, with
 * the short names and the info level beside them.
 */
public class Logger {
    private static boolean debugEnabled;

    public static void logDebug(String log) {
        if (debugEnabled) {
            Log.d("MIME", log);
        }
    }
    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }
    public static void logWarning(String log) {
        if (debugEnabled) {
            Log.w("MIME", log);
        }
    }

    public static void logError(String log) {
        if (debugEnabled) {
            Log.e("MIME", log);
        }
    }

    public static void logInfo(String log) {
        Log.i("MIME", log);
    }

    public static void logWarn(String log) {
        logWarning(log);
    }

    public static void W(String log) {
        logWarning(log);
    }

    public static void e(String log) {
        logError(log);
    }

    public static void i(String log) {
        logInfo(log);
    }
}
