package cn.caltelio.antifraud;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Description: 设备信息
 */
public class DeviceUtils {
    /** 设备ID  */
    private static String deviceId;

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context == null) {
            return "";
        }
        deviceId = DeviceInfoUtils.getKdfValue(context, "DEVICE_ID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = tm.getDeviceId();
            if (deviceId == null) {
                deviceId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            DeviceInfoUtils.saveKdfValue(context, "DEVICE_ID", deviceId);
        } catch (Exception e) {
            deviceId = DeviceInfoUtils.getKdfValue(context, "DEVICE_ID", "");
            if ("".equals(deviceId)) {
                DeviceInfoUtils.saveKdfValue(context, "DEVICE_ID", "No_" + UUID.randomUUID().toString());
                deviceId = DeviceInfoUtils.getKdfValue(context, "DEVICE_ID", "");
            }
        }
        return deviceId;

    }

    /**
     * 获取Android操作系统版本
     *
     */
    public static String getOsVersion(Context mContext) {
        String versoion = "";
        try {
            versoion = Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versoion;
    }

    /**
     * 获取应用程序版本名称
     */
    public static String getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace(System.err);
            return "";
        }
    }

    /**
     * 获取软件包名
     */
    public static synchronized String getPackageName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return packageInfo.packageName;
    }
}
