package cn.caltelio.antifraud;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the parameters a web page hands to the JS bridge and builds the results sent back to it:
 * {"code": ..., "data": ..., "msg": ...}, with code "0" for success, "1" for an error and "-1"
 * when the user cancelled.
 */
public class JsParamUtil {

    public static final String CODE_SUCCESS = "0";
    public static final String CODE_ERROR = "1";
    public static final String CODE_CANCEL = "-1";

    /** The fields of a JSON object as strings; empty for null or malformed JSON. */
    public static HashMap<String, String> toMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            DebugLogger.e("bridge parameters are not JSON: " + json);
        }
        return map;
    }

    /** One field of a JSON object, null when it is missing or the JSON is malformed. */
    public static String getParam(String json, String key) {
        String value = toMap(json).get(key);
        return value == null || value.isEmpty() ? null : value;
    }

    public static JSONObject toJson(Map<String, String> map) {
        return new JSONObject(map);
    }

    public static String buildResult(String code, Object data, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("data", data == null ? "" : data);
            result.put("msg", msg == null ? "" : msg);
        } catch (JSONException e) {
            DebugLogger.e("bridge result not built: " + e);
        }
        return result.toString();
    }

    public static String successResult() {
        return buildResult(CODE_SUCCESS, "", "success");
    }

    public static String dataResult(Object data) {
        return buildResult(CODE_SUCCESS, data, "success");
    }

    public static String errorResult(String msg) {
        return buildResult(CODE_ERROR, "", msg);
    }

    public static String cancelResult() {
        return buildResult(CODE_CANCEL, "", "cancel");
    }
}
