/*
 * Serializes one analytics event to a JSON string: setEvent and setParams fill the object, then
 * toJson adds a fixed version 1, the channel, client and request ids from DeviceInfoCollector, and
 * the current time in milliseconds.
 */
package cn.caltelio.antifraud;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsEvent {
    private String event;
    private Map<String, Object> params;


    public String toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("v", 1);
            obj.put("channel", DeviceInfoCollector.getChannel());
            obj.put("client_id", DeviceInfoCollector.getDeviceId());
            obj.put("ts", System.currentTimeMillis());
            obj.put("event", event);
            obj.put("request_id", DeviceInfoCollector.getImei());

            // Params are nested under "params" only when the map has entries, so a null or empty
            // map leaves the key out.
            if(params != null && params.size() > 0) {
                JSONObject pObj = new JSONObject();
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    pObj.put(entry.getKey(), entry.getValue());
                }

                obj.put("params", pObj);
            }

            return obj.toString();

        } catch (JSONException e) {
            // A JSONException makes toJson return null, so callers must handle a missing payload.
            Logger.logDebug("create jsonobject's exception");
            return null;
        }
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }
}
