/*
 * Posts a signed, uncached cancel-apply request and turns the JSON reply into RequestCallback
 * events; cancelWalletActive aborts it through the shared tag "cancel_wallet_active".
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 取消申请API
 */
public class CancelApplyApi {

    /**
     * The result arrives only through callback, and each callback use is null-guarded, so a null
     * callback still sends the request but hears nothing back.
     */
    public void cancelApply(final RequestCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The sign is computed over the map before "sign" itself is added, so any parameter put
        // after this line would not be covered by it.
        params.put("sign", SignUtil.signParams(params));

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "apply/cancelApply")
                .tag("cancel_wallet_active")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        // Only "000" counts as success; the success call carries an empty string
                        // as data because the reply's content is never read.
                        if (code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess("", code);
                            }
                        } else if (callback != null) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }

                    @Override
                    public void onFailure(JSONObject data, Exception error) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        if (callback != null) {
                            // Reports the full request URL, that is urlValue01 followed by
                            // "apply/cancelApply", rather than the error itself.
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    public void cancelWalletActive() {
        OkHttpManager.cancelRequest("cancel_wallet_active");
    }
}
