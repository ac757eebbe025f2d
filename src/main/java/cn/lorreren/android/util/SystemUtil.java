/*
 * Android version checks, plus a permission check that uses the runtime self check when both the
 * device and the target SDK are at least M.
 */
package cn.lorreren.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class SystemUtil {

    public static boolean isApiLevelAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
    public static boolean isLegacyApi() {
        // True on FROYO (API 8) or older.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO;
    }
    private static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static boolean hasPermission(Context context, String permission) {
        // The self check applies only to the three listed permissions; any other permission, or an
        // older device or target, goes through checkCallingOrSelfPermission.
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M && SystemUtil.isApiLevelAtLeast(Build.VERSION_CODES.M) && StringUtil.contains(permission, PERMISSIONS))
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        else
            return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
