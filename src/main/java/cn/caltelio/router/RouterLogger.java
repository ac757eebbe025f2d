/*
 * Writes router messages to Logcat under the tag Router; info and warn print only when
 * debugEnabled is true, while error always prints.
 */
package cn.caltelio.router;

import android.util.Log;

class RouterLogger {
    private static boolean debugEnabled;
    
    public static void info(String message) {
        if (debugEnabled) {
            Log.i("Router", message);
        }
    }
    
    public static void warn(String message) {
        if (debugEnabled) {
            Log.w("Router", message);
        }
    }
    
    public static void error(String message) {
        Log.e("Router", message);
    }
}
