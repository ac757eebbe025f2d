package cn.caltelio.antifraud;

import android.util.Log;

/**
 * 控制台日志工具类
 */
public class Logger2 {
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

}
