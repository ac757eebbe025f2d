/*
 * Static helpers that gather device, app and network attributes for the launch report and for the
 * request key. When a value is missing or a lookup throws, most string getters return "" instead
 * of null. Device id, subscriber id and MAC are stored in preferences after the first non-empty
 * read, so later calls skip the system services. getImei falls back to a random UUID and stores
 * that too. Every helper relies on DataMaster.getContext, so DataMaster.init must already have
 * run.
 */
package cn.caltelio.antifraud;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DeviceInfoCollector {
    /**
     * Default is "Android". setChannel replaces it with no check.
     */
    private static String channel = "Android";

    private static String readMetaData(Context context, String str) {
        String str2 = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // 128 is PackageManager.GET_META_DATA, and without it metaData is not filled in.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
                if (!(applicationInfo == null || applicationInfo.metaData == null)) {
                    str2 = applicationInfo.metaData.getString(str);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("channel cannot be determined, throw an error = [" + e.getMessage() + "]");
        }
        // A missing or empty entry yields "".
        return CommonUtils.isEmpty(str2) ? "" : str2;
    }

    public static void setChannel(String str) {
        channel = str;
    }

    public static String getChannel() {
        return channel;
    }

    @SuppressLint("HardwareIds")
    public static String getImei() {
        // Once a value is stored, the telephony service is not asked again.
        String pref = CommonUtils.getPref(DataMaster.getContext(), "pref_device_imei", "");
        if (CommonUtils.isEmpty(pref)) {
            TelephonyManager telephonyManager = (TelephonyManager) DataMaster.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                // Throws if the telephony manager is null or access is refused, and the catch
                // turns that into the UUID fallback below.
                pref = telephonyManager.getDeviceId();
            } catch (Exception e) {
                Logger.logError("imei cannot be determined, throw an error = [" + e.getMessage() + "]");
            }
            if (CommonUtils.isEmpty(pref)) {
                // A random UUID without its four hyphens is 32 hex characters. It is stored, so
                // the id stays the same across calls.
                pref = UUID.randomUUID().toString().trim().replaceAll("-", "");
            }
            CommonUtils.setPref(DataMaster.getContext(), "pref_device_imei", pref);
        }
        return pref;
    }

    /**
     * A separately stored UUID is used only when getImei returns an empty value.
     */
    public static String getDeviceId() {
        String imei = getImei();
        if (CommonUtils.isEmpty(imei)) {
            imei = CommonUtils.getPref(DataMaster.getContext(), "pref_device_uuid", "");
            if (CommonUtils.isEmpty(imei)) {
                imei = UUID.randomUUID().toString().trim().replaceAll("-", "");
                CommonUtils.setPref(DataMaster.getContext(), "pref_device_uuid", imei);
            }
        }
        return imei;
    }

    private static String getResolution() {
        String str2 = "";
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager) DataMaster.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            StringBuilder sb = new StringBuilder();
            // Built as width "x" height, for example "1080x1920".
            sb.append(displayMetrics.widthPixels);
            sb.append("x");
            sb.append(displayMetrics.heightPixels);
            str2 = sb.toString();
        } catch (Exception e) {
            Logger.logError("device resolution cannot be determined, throw an error = [" + e.getMessage() + "]");
        }
        return CommonUtils.isEmpty(str2) ? "" : str2;
    }

    private static String getCarrierName() {
        TelephonyManager telephonyManager = (TelephonyManager) DataMaster.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony manager gives "".
        String networkOperatorName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
        return CommonUtils.isEmpty(networkOperatorName) ? "" : networkOperatorName;
    }

    private static String getCountry2() {
        String country = Locale.getDefault().getCountry();
        return CommonUtils.isEmpty(country) ? "" : country;
    }

    private static String getLanguage2() {
        String language = Locale.getDefault().getLanguage();
        return CommonUtils.isEmpty(language) ? "" : language;
    }

    private static String getAppVersion() {
        String str = "";
        try {
            str = DataMaster.getContext().getPackageManager().getPackageInfo(DataMaster.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logError("app version cannot be determined, throw an error = [" + e.getMessage() + "]");
        }
        return CommonUtils.isEmpty(str) ? "" : str;
    }

    @SuppressLint("HardwareIds")
    private static String getImsi() {
        String pref = CommonUtils.getPref(DataMaster.getContext(), "pref_device_imsi", "");
        if (CommonUtils.isEmpty(pref)) {
            TelephonyManager telephonyManager = (TelephonyManager) DataMaster.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            try {
                pref = telephonyManager.getSubscriberId();
            } catch (Exception e) {
                Logger.logError("imsi cannot be determined, throw an error = [" + e.getMessage() + "]");
            }
            if (CommonUtils.isEmpty(pref)) {
                // Unlike getImei there is no fallback id. An empty result is not stored, so the
                // next call asks again.
                pref = "";
            } else {
                CommonUtils.setPref(DataMaster.getContext(), "pref_device_imsi", pref);
            }
        }
        return pref;
    }

    @SuppressLint("HardwareIds")
    private static String getMacAddress2() {
        String pref = CommonUtils.getPref(DataMaster.getContext(), "pref_device_mac", "");
        if (CommonUtils.isEmpty(pref)) {
            // Only a non-empty MAC is stored, so an empty one is looked up again on every call.
            pref = ((WifiManager) DataMaster.getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            if (CommonUtils.isEmpty(pref)) {
                pref = "";
            } else {
                CommonUtils.setPref(DataMaster.getContext(), "pref_device_mac", pref);
            }
        }
        return pref;
    }

    private static int getNetworkType2() {
        ConnectivityManager connectivityManager = (ConnectivityManager) DataMaster.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Result codes: 1 for WIFI, 5 for no connected network, a code from getMobileNetworkType
        // for mobile without a proxy, and 4 otherwise or on error. Example: mobile with a default
        // proxy host set stays 4.
        int i = 4;
        try {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                i = 5;
            } else {
                String typeName = activeNetworkInfo.getTypeName();
                if (typeName.equalsIgnoreCase("WIFI")) {
                    i = 1;
                } else if (typeName.equalsIgnoreCase("MOBILE") && CommonUtils.isEmpty(Proxy.getDefaultHost())) {
                    i = getMobileNetworkType();
                }
            }
        } catch (Exception e) {
            Logger.logError("NetworkInfo cannot be determined, throw an error = [" + e.getMessage() + "]");
        }
        return i;
    }

    private static int getMobileNetworkType() {
        // Maps the TelephonyManager network type: 13 (NETWORK_TYPE_LTE) gives 2, 1 to 12, 14 and
        // 15 give 3, and 0 or any other value gives 4.
        switch (((TelephonyManager) DataMaster.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {
            case 0:
                return 4;
            case 1:
                return 3;
            case 2:
                return 3;
            case 3:
                return 3;
            case 4:
                return 3;
            case 5:
                return 3;
            case 6:
                return 3;
            case 7:
                return 3;
            case 8:
                return 3;
            case 9:
                return 3;
            case 10:
                return 3;
            case 11:
                return 3;
            case 12:
                return 3;
            case 13:
                return 2;
            case 14:
                return 3;
            case 15:
                return 3;
            default:
                return 4;
        }
    }

    /**
     * Parameters of the launch report. appkey comes from the manifest meta-data key
     * "MIME_DATA_APP_KEY", and net is the code from getNetworkType2. Each call queries the sources
     * again, apart from the identifiers stored in preferences.
     */
    public static Map<String, Object> getCommonParams() {
        HashMap hashMap = new HashMap();
        hashMap.put("appkey", readMetaData(DataMaster.getContext(), "MIME_DATA_APP_KEY"));
        hashMap.put("appversion", getAppVersion());
        hashMap.put("system", "Android");
        hashMap.put("systemversion", Build.VERSION.RELEASE);
        hashMap.put("imei", getImei());
        hashMap.put("sp", getCarrierName());
        hashMap.put("mac", getMacAddress2());
        hashMap.put("locale", getCountry2());
        hashMap.put("resolution", getResolution());
        hashMap.put("language", getLanguage2());
        StringBuilder sb = new StringBuilder();
        sb.append(Build.BRAND);
        sb.append(" ");
        sb.append(Build.MODEL);
        // Brand and model separated by a space.
        hashMap.put("devicename", sb.toString());
        hashMap.put("channel", getChannel());
        hashMap.put("imsi", getImsi());
        hashMap.put("net", Integer.valueOf(getNetworkType2()));
        return hashMap;
    }
}
