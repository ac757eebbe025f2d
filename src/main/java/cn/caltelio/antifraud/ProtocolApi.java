/*
 * Fetches the user-facing protocol texts from the urlValue03 host using a signed timestamp-only
 * request, and returns them as AgreementBeans. The handler checks the reply's signature first,
 * then the code, and only a "000" reply has its "content" string decoded into a list by
 * parseProtocolList. The other handler stages are forwarded to the PusherStatusCallback: start, a
 * failure with a response (with the request URL), and failure mapped to onFinish.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolApi {
    /**
     * Cancels getUserProtocol, the one request that carries this tag.
     */
    public void cancelRequest() {
        OkHttpManager.cancelRequest("tag_request_protocol");
    }

    public void getUserProtocol(final PusherStatusCallback<List<AgreementBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        // Milliseconds since the epoch; this timestamp is the only value the signature is computed
        // over.
        params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        // the signature covers the parameters added so far
        params.put("sign", SignUtil.signParams(params));
        // Uses the urlValue03 base rather than urlValue02, which the other protocol endpoint uses.
        OkHttpManager.postRequest(UrlConfig.urlValue03 + "protocol/getUserProtocol").cacheMode(CacheMode.NO_CACHE)
                .params(params).tag("tag_request_protocol")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest request) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject json, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject json, Call call) {
                        // A reply that fails verification only triggers onStatusChecked; its code
                        // and content are ignored.
                        if (SignUtil.verifySign(json)) {
                            String code = json.optString("code");
                            if ("000".equals(code)) {
                                // The parse happens only on "000". A malformed "content" still
                                // produces onSuccess, with an empty or partial list rather than an
                                // error.
                                List<AgreementBean> agreementBeans = ProtocolApi.this.parseProtocolList(json.optString("content"));
                                if (callback != null) {
                                    callback.onSuccess(agreementBeans, code);
                                }
                            } else if (callback != null) {
                                String desc = json.optString("desc");
                                callback.onError(desc, code);
                            }
                        } else if (callback != null) {
                            callback.onStatusChecked();
                        }
                    }
                });
    }

    /**
     * Turns a string holding a JSON array into beans, taking protocolName as the title and
     * protocolContent as the desc. It never returns null and never throws.
     */
    private List<AgreementBean> parseProtocolList(String jsonArrayString) {
        List<AgreementBean> beans = new ArrayList<>();
        try {
            // A string that is not an array, including "" from a missing "content" key, throws
            // here, and the result is an empty list.
            JSONArray jsonArray = new JSONArray(jsonArrayString);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                // optJSONObject returns null for elements that are not objects, so those elements
                // are skipped and the loop goes on. For example, [5, {"protocolName":"A"}] yields
                // one bean.
                JSONObject json = jsonArray.optJSONObject(i);
                if (json != null) {
                    AgreementBean bean = new AgreementBean();
                    // Both setters are always called, so a missing key gives the bean "" rather
                    // than leaving the field unset.
                    bean.setTitle(json.optString("protocolName"));
                    bean.setDesc(json.optString("protocolContent"));
                    beans.add(bean);
                }
            }
        } catch (JSONException e) {
            DebugLogger.logError("parse protocol array string to json error: " + e.getMessage());
        }
        return beans;
    }
}
