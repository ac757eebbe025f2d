/*
 * Gathers device, app and network details for the SDK from Android system services, Build fields,
 * the package manager and helper libraries. Most lookups catch their own failures and return an
 * empty string, null or -1 instead of throwing, so callers must check for those values. The device
 * id is the only value cached. It is kept in a static field and also persisted through
 * DeviceInfoUtils under "DEVICE_ID", so later calls and later runs skip the system lookups.
 */
package cn.caltelio.antifraud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.utillib.DeviceUtil;
import cn.caltelio.utillib.StringUtils;

/**
 * Description: 设备信息
 */
public class DeviceUtils {
    /** 设备ID  */
    private static String deviceId;

    /**
     * Tries, in order, the in-memory cache, the stored "DEVICE_ID" value, the telephony device id,
     * then ANDROID_ID. If the telephony path throws, the stored value is read again; if that is
     * still empty, a random UUID prefixed "No_" is generated, saved and read back. A null context
     * returns "" and caches nothing.
     */
    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        if (context == null) {
            return "";
        }
        // A value saved by an earlier run is preferred over a fresh hardware lookup, which keeps
        // the id stable across launches.
        deviceId = DeviceInfoUtils.getKdfValue(context, "DEVICE_ID", "");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // A SecurityException from the telephony call, or a null TelephonyManager, lands in the
        // catch below.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            deviceId = tm.getDeviceId();
            // ANDROID_ID is used only when the telephony id is null; whichever value is chosen is
            // saved, so later calls stop at the stored value.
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
        // Reads versionName for the context's own package; any exception, including one from a
        // null context, gives "".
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
        // Returns null rather than "" on failure, unlike the version lookups beside it.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return packageInfo.packageName;
    }

    /**
     * Looks up AppConfig.APPLICATION_ID, not the context's own package. Returns -1 on any failure.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AppConfig.APPLICATION_ID, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            DebugLogger.e("get version code failed ! the exception is " + e.getMessage());
        }
        return versionCode;
    }

    /**
     * Also reads AppConfig.APPLICATION_ID. Returns "" when the lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(AppConfig.APPLICATION_ID, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            DebugLogger.e("get version code failed ! the exception is " + e.getMessage());
        }
        return versionName;
    }

    /**
     * Tries DeviceUtil.getMacAddress first and the Wi-Fi address only if that is empty. Never
     * returns null.
     */
    public static String getMacAddressOrDefault(Context context) {
        String macAddress = DeviceUtil.getMacAddress();
        if (StringUtils.isEmpty(macAddress)) {
            macAddress = DeviceUtil.getWifiMacAddress(context);
        }
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

    /**
     * The id file named "INSTALLATION" lives in the parent of the resolved cache directory.
     */
    public static String getInstallationId(Context context) {
        File installation = CacheDirectories.resolveCacheDir(context, true);
        String strInstallationId = DeviceUtil.getInstallationId(installation.getParent(), "INSTALLATION");
        return strInstallationId;
    }

    /**
     * Returns "" when there is no active or connected network, when the type is neither Wi-Fi nor
     * mobile, or when the SecurityException is caught.
     */
    @SuppressLint("MissingPermission")
    public static String getNetworkType(Context context) {
        String networkType = "";
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when no network is active, which the next check
            // handles.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();

            if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkType = "wifi";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    String subTypeName = info.getSubtypeName();
                    // The subtype name is read first because the default branch may return it as
                    // the label.
                    DebugLogger.i("Netwoek getSubTypeName : " + subTypeName);
                    int subType = info.getSubtype();
                    // Maps mobile subtype codes to "2g", "3g" or "4g" labels.
                    switch (subType) {
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            networkType = "2g";
                            break;
                        // Example: HSPA+ (NETWORK_TYPE_HSPAP) is labelled "3g" here, not "4g".
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            networkType = "3g";
                            break;
                        // LTE is the only subtype mapped to "4g"; subtypes not listed here, such
                        // as NETWORK_TYPE_NR, fall through to the default branch.
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            networkType = "4g";
                            break;
                        // Unlisted subtypes count as "3g" only for these three names. Otherwise
                        // the raw subtype name is returned, which may be null.
                        default:
                            if ("TD-SCDMA".equals(subTypeName)
                                    || "WCDMA".equals(subTypeName)
                                    || "CDMA2000".equals(subTypeName)) {
                                networkType = "3g";
                            } else {
                                networkType = subTypeName;
                            }
                            break;
                    }
                }
            }
        } catch (SecurityException e) {
            // DebugLogger prints nothing unless its isDebug flag is set.
            DebugLogger.W("getNetworkType has no network state access");
        }
        return networkType;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        // Removes all whitespace, inside too: "Pixel 7" becomes "Pixel7". A null model gives "".
        return null != Build.MODEL ? Build.MODEL.trim().replaceAll("\\s*", "") : "";
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Returns the same value as getOsVersion(Context), without the try block.
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
