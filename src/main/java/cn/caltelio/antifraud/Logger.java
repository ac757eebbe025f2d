package cn.caltelio.antifraud;

import android.util.Log;

/**
 * The console log that most classes call: Logger2's gated debug, warning and error output, with
 * the short names and the info level beside them.
 */
public class Logger extends Logger2 {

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
