/*
 * Sends the phone-bill authorization request and turns the JSON reply into PusherStatusCallback
 * calls. The caller's source type picks the host and path. A reply that fails SignUtil.verifySign
 * goes to onStatusChecked. Code "000" yields a TypeBean through onSuccess, any other code goes to
 * onError with the desc text, and transport errors go to onFailure with the base URL. The request
 * tag shared with cancelRequests lets a caller abort the call, and getSessionKey reads a locally
 * stored value with an empty-string default.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.TypeBean;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.DefaultRetryPolicy;
import cn.caltelio.volley.VolleyError;

import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class CellphoneBillApi {
    public CellphoneBillApi() {
    }

    /**
     * 手机账单认证接口.
     */
    public void authCellphoneBill(final String fromType, Map<String, Object> params, final PusherStatusCallback<TypeBean> callback) {
        String baseUrl = UrlConfig.urlValue01;
        String subUrl = "jxl/authOperator";
        // Only the cash-loan source changes both host and path; any other value, null included,
        // keeps the urlValue01 endpoint.
        if ("where_from_type_cash_loan".equals(fromType)) {
            baseUrl = UrlConfig.urlValue04;
            subUrl = "v2/jxl/phoneBillAuthVer3";
        }
        MmdJsonRequest request = new MmdJsonRequest(baseUrl + subUrl, "request_cellphone_bill_data");
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        // Volley-style policy: a 120000 ms (2 * 60 * 1000) timeout, zero retries and a 1.0 backoff
        // multiplier, so a slow authorization is not resent by the retry policy.
        request.setRetryPolicy(new DefaultRetryPolicy(2 * 60 * 1000, 0, 1.0F));
        // Copied into a final local so the anonymous listener can report which host was used; for
        // the cash-loan source onFailure receives urlValue04 without the path.
        final String errorUrl = baseUrl;
        request.setResponseListener(new HttpRequest.SimpleCallback<JSONObject>() {
            @SneakyThrows
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                if (code.equals("000")) {
                    TypeBean typeBean = new TypeBean();
                    JSONObject json = null;
                    // Content is parsed only when this check passes; otherwise the TypeBean
                    // reaches onSuccess with no setter called, while malformed content throws
                    // JSONException out of the listener via @SneakyThrows.
                    if(!StringUtils.isNull(jsonObject.optString("content"))){
                        json = new JSONObject(jsonObject.optString("content"));
                    }
                    if (json != null) {
                        typeBean.setType(json.optString("type"));
                        typeBean.setBankName(json.optString("website"));
                    }
                    if (callback != null) {
                        callback.onSuccess(typeBean, code);
                    }
                } else {
                    String desc = jsonObject.optString("desc");
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(errorUrl);
                }
            }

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
        });
        request.executeDefault();
    }
    
    /**
     * 取消网络请求.
     */
    public void cancelRequests() {
        MmdJsonRequest.cancelByTag("request_cellphone_bill_data");
    }

    /**
     * 读取本地保存的数据.
     */
    public String getSessionKey() {
        return PreferenceStore.loadSessionKey("");
    }
}
