package cn.caltelio.antifraud;

import org.json.JSONObject;

/**
 * Answer of a ReportThread report: the server's reply, or null when the event could not be built
 * or sent.
 */
public interface VtCallback {
    void onResult(JSONObject result);
}
