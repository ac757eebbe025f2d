package cn.caltelio.antifraud;

import android.content.Context;
import android.os.Build;

import cn.caltelio.utillib.DeviceUtil;

/**
 * The device fields of a ReportThread event.
 */
public class DeviceInfo {

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getDeviceId(Context context) {
        return DeviceUtil.getDeviceId2(context);
    }

    public String getSubscriberId2(Context context) {
        return DeviceUtil.getSubscriberId3(context);
    }

    public String getWifiMac() {
        return DeviceUtil.getMacAddress();
    }

    /**
     * "1" when the ids are the ones an emulator gives (a device id of zeros, the emulator's test
     * IMSI) or the build says it is one, else "0".
     */
    public String checkEmulatorFlag(String deviceId, String imsi) {
        boolean emulator = (deviceId != null && deviceId.matches("0+"))
                || "310260000000000".equals(imsi)
                || Build.FINGERPRINT.startsWith("generic")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu");
        return emulator ? "1" : "0";
    }
}
