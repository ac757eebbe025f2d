package cn.caltelio.antifraud;

import android.content.Context;

/**
 * The data collector's text check and its own preferences file, "mmd_data_collector".
 */
class CommonUtils {
    private static final String PREFS = "mmd_data_collector";

    static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    static String getPref(Context context, String key, String defValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defValue);
    }

    static void setPref(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
