package cn.caltelio.log;

import android.util.Log;

/**
 * Console log under the tag "MMD"; tag(name) gives a logger that writes under another tag.
 */
public class Logger {
    private static final String TAG = "MMD";

    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static void debug(String log) {
        Log.d(TAG, log);
    }

    public static void info(String log) {
        Log.i(TAG, log);
    }

    public static void warn(String log) {
        Log.w(TAG, log);
    }

    public static void error(String log) {
        Log.e(TAG, log);
    }

    public static class Tagged {
        private final String mTag;

        Tagged(String tag) {
            mTag = tag;
        }

        public void debug(String log) {
            Log.d(mTag, log);
        }
    }
}
