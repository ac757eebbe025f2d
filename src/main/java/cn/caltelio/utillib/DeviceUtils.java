package cn.caltelio.utillib;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The device's description that a payment carries.
 */
public class DeviceUtils {

    /** JSON of the device id, maker, model, Android release and network type. */
    public static String getDeviceInfo(Context context) {
        JSONObject info = new JSONObject();
        try {
            info.put("deviceId", DeviceUtil.getDeviceId2(context));
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("osVersion", Build.VERSION.RELEASE);
            info.put("netType", NetworkUtils.getNetWorkType(context));
        } catch (JSONException e) {
            // keys and values are all plain
        }
        return info.toString();
    }
}
