package cn.caltelio.antifraud;

import android.content.Context;

/**
 * Values the bank-login bridge and the device id keep on the device (script timestamps, the id).
 */
public class DeviceInfoUtils {

    private static final String PREFS = "kdf_values";

    public static String getKdfValue(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void saveKdfValue(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
