/*
 * Wraps two signed-POST endpoints, one for the agreement texts tied to a bank card and one for the
 * user's latest order, and converts each JSON reply into a bean. Each call forwards the network
 * handler's stages to a PusherStatusCallback: request start goes to onStart, a failure with a
 * response goes to onFailure with the request URL, the handler's onFailure goes to onFinish, a
 * reply with code "000" goes to onSuccess, and any other code goes to onError with the server's
 * desc. The agreement request parses its reply inside parseResponse and never checks a signature,
 * while the order request checks the signature before it reads the code.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatusBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgreementApi {
    /**
     * Cancels only requests tagged "get_bank_card_protocol", which covers getBankCardProtocols;
     * getLatestOrder uses the tag "tag_get_order_no", so this call does not touch it.
     */
    public void cancelRequest() {
        OkHttpManager.cancelRequest("get_bank_card_protocol");
    }

    /**
     * The caller's params are posted as given, with no timestamp or sign added here. The reply
     * body is decoded in parseResponse, and onSuccess then only routes the decoded code and data
     * to the callback.
     */
    public void getBankCardProtocols(Map<String, Object> params, final PusherStatusCallback<List<AgreementBean>> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue02 + "agreement/v2/getProtocolsV3").tag("get_bank_card_protocol").params(params).cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler<List<AgreementBean>>() {

            @Override
            public void onRequestStart(BaseRequest request) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFailure(MmdResponse<List<AgreementBean>> mmdResponse, Exception exception) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<AgreementBean>> mmdResponse, Call call, Response response) {
                // data is filled only when parseResponse saw code "000", so the onError branch
                // never carries a list, only desc and code.
                if (mmdResponse.code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    }
                } else if (callback != null) {
                    callback.onError(mmdResponse.desc, mmdResponse.code);
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // Passes the full request URL, including the endpoint path, so the callback
                    // can tell which call failed.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public MmdResponse<List<AgreementBean>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List<AgreementBean>> mmdResponse = new MmdResponse<>();
                // With no body, the MmdResponse is returned with none of its fields set by this
                // method.
                if (response.body() != null) {
                    // string() reads the whole body in one go; the code and desc fields come from
                    // optString, which gives "" when a key is missing.
                    JSONObject responseJson = new JSONObject(response.body().string());
                    mmdResponse.code = responseJson.optString("code");
                    mmdResponse.desc = responseJson.optString("desc");
                    if (mmdResponse.code.equals("000")) {
                        // "content" holds a JSON array written as a string, so it is parsed a
                        // second time. If content is not a valid array, the JSONException leaves
                        // parseResponse, and parseProtocolArray is never reached.
                        mmdResponse.data = AgreementApi.this.parseProtocolArray(new JSONArray(responseJson.optString("content")));
                    }
                }
                return mmdResponse;
            }
        });
    }

    /**
     * Builds one AgreementBean per array element, taking protocolName as the title and
     * protocolContent as the desc. A parse error stops the loop but keeps the beans already added,
     * and a null array gives an empty list.
     */
    private List<AgreementBean> parseProtocolArray(JSONArray jsonArray) {
        List<AgreementBean> result = new ArrayList<>();
        if (jsonArray != null) {
            try {
                AgreementBean agreementBean;
                JSONObject json;
                // For [{"protocolName":"A"}, 5], index 0 adds a bean titled "A", then
                // getJSONObject(1) throws on the number. The catch logs the error, and the list
                // comes back with one bean.
                for (int i = 0; i < jsonArray.length(); i++) {
                    json = jsonArray.getJSONObject(i);
                    if (json != null) {
                        agreementBean = new AgreementBean();
                        // A missing key skips its setter, so that bean field keeps its default
                        // rather than getting "".
                        if (json.has("protocolName")) {
                            agreementBean.setTitle(json.optString("protocolName"));
                        }
                        if (json.has("protocolContent")) {
                            agreementBean.setDesc(json.optString("protocolContent"));
                        }
                        result.add(agreementBean);
                    }
                }
            } catch (JSONException e) {
                DebugLogger.logError("[CashLoanConfirmModel],parse Protocol Json data error： " + e.getMessage());
            }
        }
        return result;
    }

    /**
     * Signs a timestamp-only parameter map, posts it, and turns a verified "000" reply into an
     * OrderStatusBean built from the nested content object.
     */
    public void getLatestOrder(final PusherStatusCallback<OrderStatusBean> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        // the signature covers the parameters added so far
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager.postRequest(UrlConfig.urlValue02 + "order/v2/getUserLatestOrder").params(params).cacheMode(CacheMode.NO_CACHE).tag("tag_get_order_no").execute(new JsonResponseHandler() {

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

            // @SneakyThrows lets the checked JSONException from new JSONObject(content) escape
            // this override without a throws clause.
            @SneakyThrows
            @Override
            public void onJsonSuccess(JSONObject json, Call call) {
                // A reply whose signature does not verify is never read further; the callback only
                // gets onStatusChecked.
                if (SignUtil.verifySign(json)) {
                    String code = json.optString("code");
                    if ("000".equals(code)) {
                        String content = json.optString("content");
                        JSONObject contentJson = new JSONObject(content);
                        OrderStatusBean orderStatusBean = new OrderStatusBean();
                        String orderNo = contentJson.optString("orderNo");
                        // optBoolean gives false for a missing or non-boolean key, so an empty
                        // content object yields false for both flags and "" for orderNo.
                        boolean needUserInputPassword = contentJson.optBoolean("needUserInputPassword");
                        boolean needVerifyCode = contentJson.optBoolean("needVerifyCode");
                        // The server flags are stored under the bean's own names:
                        // needUserInputPassword goes through setPaid, and needVerifyCode goes
                        // through setCancelable. Code that reads the bean must use those getters.
                        orderStatusBean.setPaid(needUserInputPassword);
                        orderStatusBean.setCancelable(needVerifyCode);
                        orderStatusBean.setOrderNo(orderNo);
                        if (callback != null) {
                            callback.onSuccess(orderStatusBean, code);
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
}
