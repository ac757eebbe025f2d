package cn.caltelio.antifraud;

import android.content.Context;

import cn.caltelio.utillib.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the network the device is on to a ReportThread event body.
 */
public class NetworkInfoCollector {
    private static final NetworkInfoCollector INSTANCE = new NetworkInfoCollector();

    public static NetworkInfoCollector getInstance() {
        return INSTANCE;
    }

    public void collect(JSONObject body, Context context) throws JSONException {
        body.put("network_type", DeviceUtils.getNetworkType(context));
        body.put("wifi_mac", DeviceUtil.getWifiMacAddress(context));
    }
}
