package cn.caltelio.antifraud;

import android.util.Log;

/**
 * 网络层的日志
 */
public class OkLogger {
    private static String tag = "OkHttp";
    private static boolean isLogEnable = false;

    public static void setLogging(String logTag, boolean show) {
        tag = logTag;
        isLogEnable = show;
    }

    public static void d(String msg) {
        if (isLogEnable) {
            Log.d(tag, msg);
        }
    }
}
