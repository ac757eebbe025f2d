/*
 * Updates one personal data field on the member API with a signed request and reports the outcome
 * through PusherStatusCallback. The sign is computed from a separate map that mirrors the sent
 * parameters, so both must hold the same values. Replies are signature-checked, and code "000" is
 * the only success code.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PersonalDataApi {


    /**
     * 修改用户信息
     * @param type
     * @param value
     */
    public static void updatePersonalData(int type, String value, final PusherStatusCallback<String> callback) {
        String url = UrlConfig.memberApiUrl + "v2/memberInfo/updatePersonalData";
        HttpRequest request = new MmdJsonRequest(url, "tag_update_personal_data");
        request.setMethod(1);
        // One timestamp string is reused for the sign map and the sent parameter so both carry the
        // same value.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        params.put("type", type);
        // This map exists only as input to signParams; a parameter added to the request but not
        // here would not be covered by the sign.
        params.put("value", value);
        request.addParam("timestamp", timestamp);
        request.addParam("type", type);
        request.addParam("value",value );
        // The sign is computed over timestamp, type and value and added last, so it does not cover
        // itself.
        request.addParam("sign", SignUtil.signParams(params));
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onStart() {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                // A reply failing signature verification triggers onStatusChecked and nothing
                // else.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    if (callback != null) {
                        // The success data is the fixed text "success".
                        callback.onSuccess("success", code);
                    }
                } else {
                    if (callback != null) {
                        String desc = response.optString("desc");
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.memberApiUrl);
                }
            }
        });
        request.executeDefault();
    }


    /**
     * 取消请求
     */
    public static void cancelPersonalDataRequest(){
        // Passes the tag that updatePersonalData gives its request to OkHttpManager.cancelRequest.
        OkHttpManager.cancelRequest("tag_update_personal_data");
    }


}
