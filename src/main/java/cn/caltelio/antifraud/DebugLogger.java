/*
 * Thin wrapper over Logger that forwards a message only while the private isDebug flag is true.
 * The log* methods are longer-named aliases of the one-letter ones.
 */
package cn.caltelio.antifraud;

import cn.caltelio.log.Logger;

public class DebugLogger {
    /**
     * Nothing in this class assigns the flag after this initialiser.
     */
    private static boolean isDebug = false;

    public static void W(String log) {
        if (isDebug) {
            Logger.warn(log);
        }
    }

    public static void d(String log) {
        if (isDebug) {
            Logger.debug(log);
        }
    }

    public static void d(String tag, String log) {
        if (isDebug) {
            Logger.tag(tag).debug(log);
        }
    }

    public static void e(String log) {
        if (isDebug) {
            Logger.error(log);
        }
    }

    public static void i(String log) {
        if (isDebug) {
            Logger.info(log);
        }
    }

    public static void logDebug(String log) {
        d(log);
    }

    public static void logDebugTagged(String tag, String log) {
        d(tag, log);
    }

    public static void logInfo(String log) {
        i(log);
    }

    public static void logWarn(String log) {
        W(log);
    }

    public static void logError(String log) {
        e(log);
    }
}
