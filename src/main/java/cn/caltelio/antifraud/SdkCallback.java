/*
 * Two-method callback through which SDK calls report a result or error text.
 */
package cn.caltelio.antifraud;

import org.json.JSONObject;

public interface SdkCallback {

    /**
     * 结果回调
     */
    void onSuccess(JSONObject data);
    /**
     * 错误回调
     */
    void onError(String error);
}
