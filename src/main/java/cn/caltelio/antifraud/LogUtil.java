/*
 * Static debug and error log hooks taking one message string; Md5Util sends its failure messages
 * to logError.
 */
package cn.caltelio.antifraud;

public class LogUtil {
    public static void logDebug(String info) {
    }

    public static void logError(String info) {
    }

}
