/*
 * Static helpers that read and write single values in the app's default SharedPreferences, looked
 * up again on each call from the context stored by init. init must run before any other method,
 * since appContext starts out null.
 */
package cn.caltelio.antifraud;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsUtils {
    /**
     * Kept in a static field, so the context passed to init stays referenced for as long as the
     * class is loaded.
     */
    private static Context appContext;

    public static void putString(String key, String value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns whether it succeeded, and that result is ignored
        // here. The other writers use apply, which updates memory at once and writes to disk in
        // the background.
        editor.commit();
    }


    public static String getString(String key, String defValue) {
        String value = defValue;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        value = sp.getString(key, defValue);
        return value;
    }

    public static long getLong(String key, long defValue) {
        long value = defValue;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A value of another type stored under the same key makes getLong throw
        // ClassCastException. The default is returned only when the key is absent.
        value = sp.getLong(key, defValue);
        return value;
    }

    public static void removeKey(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void putLong(String key, long value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        boolean value = defValue;
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        value = sp.getBoolean(key, defValue);
        return value;
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void init(Context context) {
        appContext = context;
    }
}
