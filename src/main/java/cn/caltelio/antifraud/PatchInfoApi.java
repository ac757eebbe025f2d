/*
 * Posts caller-supplied member patch information to the v2/memberInfo/submitPatchInfo endpoint and
 * reports the outcome to a PusherStatusCallback. The parameters are sent as given, with nothing
 * signed or added here, under the tag "flag_submit_patch_info". Each handler event goes to one
 * callback method, and a reply counts as successful only when its signature verifies and its code
 * is "000".
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONObject;

public class PatchInfoApi {

    public void submitPatchInfo(HashMap<String, Object> params, final PusherStatusCallback<Void> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/memberInfo/submitPatchInfo").tag("flag_submit_patch_info").params(params).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception exception) {
                if (callback != null) {
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject response, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject response, Call call) {
                // A reply that fails signature verification goes only to onStatusChecked and is
                // not read further.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                        return;
                    }
                    return;
                }
                String code = response.optString("code");
                if ("000".equals(code)) {
                    if (callback != null) {
                        // The callback's type is Void, so success carries null as its payload
                        // along with the code.
                        callback.onSuccess(null, code);
                    }
                    return;
                }
                // Any other code, or "" when the key is missing, goes to onError with the server's
                // desc.
                String desc = response.optString("desc");
                if (callback != null) {
                    callback.onError(desc, code);
                }
            }
        });
    }
}
