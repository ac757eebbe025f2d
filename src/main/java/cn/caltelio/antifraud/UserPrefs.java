/*
 * Stores credential strings, a push ID lookup and a counter in one SharedPreferences file named
 * after the package. saveCredentials clears the old entries and then writes five values.
 * loadCredentials reads them back and clears them all when any required one is missing. The
 * counter is read and rewritten through the same file.
 */
package cn.caltelio.antifraud;

import cn.caltelio.utillib.StringUtils;
import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    private static String callbackBodyKey = "callbackBody";
    private static String trKey = "tr";

    private static String mkKey = "mk";
    private static String loKey = "lo";

    private static String qmKey = "qm";

    public static boolean saveCredentials(Context context, String followUrl, String os, String sd, String ssd, int su) {
        // Clearing first means a save never leaves entries from an earlier save behind.
        clearCredentials(context); //清空原有的配置项
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(callbackBodyKey, followUrl);
        editor.putString("key", os);
        editor.putString(trKey, sd);
        editor.putString(mkKey, ssd);
        editor.putInt(loKey, su);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    //获取getui或者IMEI、
    public static String[] getPushIdInfo(Context context) {
        SharedPreferences prefs = getPrefs(context);
        // The first key wins when it is non-empty and is reported as IMEI; otherwise the second
        // key is read and reported as GETUI, even if it is also empty.
        String key = prefs.getString("0xff0b", "");
        String os = "IMEI";
        if (StringUtils.isEmpty(key)) {
            key = prefs.getString("0xff01", "");
            os = "GETUI";
        }

        return new String[]{os, key};
    }

    public static String[] loadCredentials(Context context) {
        SharedPreferences prefs = getPrefs(context);
        String followUrl = prefs.getString(callbackBodyKey, "");
        String os = prefs.getString("key", "");
        String sd = prefs.getString(trKey, "");
        String ssd = prefs.getString(mkKey, "");
        int su = prefs.getInt(loKey, 0);
        // The value stored under "key" is not checked, so it may be empty; an su of 0 counts as
        // missing because 0 is also the default.
        if (StringUtils.isEmpty(followUrl)
                || StringUtils.isEmpty(sd)
                || StringUtils.isEmpty(ssd)
                || su == 0) {
            clearCredentials(context);
            return null;
        }

        // Order is followUrl, os, sd, ssd, then su as text; for example, su 3 becomes "3".
        String[] str = {followUrl, os, sd, ssd, String.valueOf(su)};
        return str;
    }

    public static void clearCredentials(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.remove(callbackBodyKey);
        editor.remove("key");
        editor.remove("SD");
        editor.remove("SSD");
        editor.remove("key");
        editor.remove(trKey);
        editor.remove(mkKey);
        editor.remove(loKey);
        editor.commit();
    }

    /**
     * 重置计数器
     */
    public static void resetCounter(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(qmKey, 0);
        editor.commit();
    }

    /**
     * 累加计数器
     */
    public static void incrementCounter(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // Adds one to the stored value, starting from 0 when unset, so the first call stores 1.
        editor.putInt(qmKey, getCounter(context) + 1);
        editor.commit();
    }

    /**
     * 获取计数器
     */
    public static int getCounter(Context context) {
        return getPrefs(context).getInt(qmKey, 0);
    }

    /**
     * 获取配置文件
     */
    private static SharedPreferences getPrefs(Context context) {
        // Every method shares this one file, named by the package plus _preferences and opened in
        // multi-process mode.
        return context.getSharedPreferences(context.getPackageName()
                + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    public static String getTrValue(Context context) {
        String sd = getPrefs(context).getString(trKey, "");
        // An empty or missing value is returned as null rather than an empty string.
        if (StringUtils.isEmpty(sd))
            sd = null;
        return sd;
    }


}
