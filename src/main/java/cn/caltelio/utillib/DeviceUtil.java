package cn.caltelio.utillib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;

/**
 * Identifiers of the device, read from the system where it allows.
 */
public class DeviceUtil {

    /** The IMEI where the system gives it, else the Android id. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId2(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            if (id != null && id.length() > 0) {
                return id;
            }
        } catch (Exception e) {
            // no permission for it
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The IMSI of the SIM, or "" where the system does not give it. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSubscriberId3(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getSubscriberId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A random id kept in the file fileName in dirPath: made and written on the first call, read
     * on the next ones. "" if the file can be neither read nor written.
     */
    public static synchronized String getInstallationId(String dirPath, String fileName) {
        File file = new File(dirPath, fileName);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            try (FileInputStream in = new FileInputStream(file)) {
                byte[] bytes = new byte[(int) file.length()];
                int read = in.read(bytes);
                return new String(bytes, 0, Math.max(read, 0), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** The hardware address of wlan0 as "aa:bb:cc:dd:ee:ff", or "". */
    public static String getMacAddress() {
        try {
            NetworkInterface face = NetworkInterface.getByName("wlan0");
            byte[] mac = face == null ? null : face.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The address that the Wi-Fi service reports, or null. */
    @SuppressLint("HardwareIds")
    public static String getWifiMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    /** The access points of the last Wi-Fi scan as a JSON array of {bssid, level}. */
    @SuppressLint("MissingPermission")
    public static String getWifiScanInfo(Context context) {
        JSONArray array = new JSONArray();
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            List<ScanResult> results = wifi == null ? null : wifi.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    array.put(new JSONObject().put("bssid", result.BSSID).put("level", result.level));
                }
            }
        } catch (Exception e) {
            // no permission for it
        }
        return array.toString();
    }
}
