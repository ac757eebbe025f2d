/*
 * Requests a withholding verification code, authorizes a bank card for withholding, and reads,
 * lists the agreements of and submits an order's insurance, reporting each result to a
 * PusherStatusCallback. Every request builds a parameter map with a timestamp, signs it with
 * SignUtil.signParams and adds the result under "sign". Every response is checked with
 * SignUtil.verifySign before its "code" is read, and only "000" counts as success. Four requests
 * go through OkHttpManager with a JsonResponseHandler; the protocol request goes through
 * MmdJsonRequest and turns its array into beans with parseAgreements. Each request carries a
 * string tag, and cancelInsuranceRequests passes five such tags to OkHttpManager.cancelRequest.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanInsuranceBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashLoanInsuranceService {
    /**
     * Builds one AgreementBean per array object, with protocolName as the title and
     * protocolContent as the description; a missing key leaves that field unset. A null array
     * gives an empty list. A JSONException, such as an element that is not an object, ends the
     * loop and is logged, and the beans built before it are still returned.
     */
    private List<AgreementBean> parseAgreements(JSONArray arr) {
        List<AgreementBean> list = new ArrayList<>();
        if (arr != null) {
            try {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject item = arr.getJSONObject(i);
                    if (item != null) {
                        AgreementBean mRepayProtocols = new AgreementBean();
                        if (item.has("protocolName")) {
                            mRepayProtocols.setTitle(item.optString("protocolName"));
                        }
                        if (item.has("protocolContent")) {
                            mRepayProtocols.setDesc(item.optString("protocolContent"));
                        }
                        list.add(mRepayProtocols);
                    }
                }
            } catch (JSONException e) {
                DebugLogger.logError("[CashLoanConfirmModel],parse Protocol Json data error： " + e.getMessage());
            }
        }
        return list;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, leaves unchanged. The
        // RuntimeException return type lets callers write "throw sneakyThrow(th)" so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }

    /**
     * Posts the card id, card number, mobile number and order number. On code "000" it hands the
     * content's serialNo to onSuccess; withholdBankCardAuth sends a value under that same
     * "serialNo" key. The handler's onDisconnected is relayed as onStart, onCallFailedWithResponse
     * as onFailure with the request URL, and onFailure as onFinish.
     */
    public void sendWithholdVerifyCode(long mBankCardId, String mBankCardNo, String mMobileNo, String mOrderNo, final PusherStatusCallback<String> callback) {
        String VERIFY_CODE_TAG = "tag_request_verify_code";
        Map<String, Object> params = new HashMap<>();
        params.put("bankCardId", mBankCardId);
        params.put("bankCardNo", mBankCardNo);
        params.put("mobileNo", mMobileNo);
        params.put("orderNo", mOrderNo);
        // The timestamp is added before signing, so it is part of the signed input. The "sign"
        // entry is added afterwards, so it does not sign itself.
        params.put("timestamp", System.currentTimeMillis());
        String i = SignUtil.signParams(params);
        params.put("sign", i);
        // NO_CACHE keeps a stale code response from being replayed. The tag is what
        // cancelInsuranceRequests uses to cancel this call.
        OkHttpManager.postRequest(UrlConfig.bankCardBaseUrl + "bankCard/order/v2/getWithholdVerifyCode").cacheMode(CacheMode.NO_CACHE).params(params).tag(VERIFY_CODE_TAG).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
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
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                try {
                    // When the response signature fails, only onStatusChecked is called, and
                    // neither onSuccess nor onError runs.
                    if (!SignUtil.verifySign(jsonObject)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code = jsonObject.optString("code");
                    if ("000".equals(code)) {
                        String content = jsonObject.optString("content");
                        // "content" holds JSON as a string, so it is parsed a second time. If it
                        // is empty or not an object, the JSONException is rethrown unchecked by
                        // the catch below.
                        JSONObject contentJson = new JSONObject(content);
                        String serialNo = contentJson.optString("serialNo");
                        if (callback != null) {
                            callback.onSuccess(serialNo, code);
                        }
                    } else {
                        if (callback != null) {
                            String desc = jsonObject.optString("desc");
                            callback.onError(desc, code);
                        }
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }
        });
    }

    /**
     * Sends the serial number and the code the user typed, together with the card and order
     * fields, to authorize withholding. On "000" it reports onSuccess with no payload; any other
     * code goes to onError with the response's "desc".
     */
    public void withholdBankCardAuth(long mBankCardId, String mBankCardNo, String mMobileNo, String mOrderNo, String mSerialNo, String mVerifyCode, final PusherStatusCallback<Void> callback) {
        final String AUTH_BANK_CARD_TAG = "tag_request_bank_card_auth";
        Map<String, Object> params = new HashMap<>();
        params.put("bankCardId", mBankCardId);
        params.put("bankCardNo", mBankCardNo);
        params.put("mobileNo", mMobileNo);
        params.put("orderNo", mOrderNo);
        params.put("serialNo", mSerialNo);
        params.put("verifyCode", mVerifyCode);
        params.put("timestamp", System.currentTimeMillis());
        String i = SignUtil.signParams(params);
        params.put("sign", i);
        OkHttpManager.postRequest(UrlConfig.bankCardBaseUrl + "bankCard/order/v2/withholdBankCardAuth").cacheMode(CacheMode.NO_CACHE).params(params).tag(AUTH_BANK_CARD_TAG).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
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
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                // optString returns "" for a missing key, so this equals call cannot hit a null
                // code.
                if (code.equals("000")) {
                    if (callback != null) {
                        callback.onSuccess(null, code);
                        // This return sits inside the null check. With no callback, a "000"
                        // response falls through to the block below, whose own null check then
                        // does nothing.
                        return;
                    }
                }
                String desc = jsonObject.optString("desc");
                if (callback != null) {
                    callback.onError(desc, code);
                }
            }
        });
    }

    /**
     * Reads the insurance data for an order. The orderNo is sent only when it is not null, so a
     * null order is signed and posted without that key. Here the timestamp is sent as a string
     * rather than as a long.
     */
    public void getInsuranceInfo(String orderNo, final PusherStatusCallback<CashLoanInsuranceBean> callback) {
        final String INSURANCE_TAG = "tag_request_insurance_data";
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        String i = SignUtil.signParams(params);
        params.put("sign", i);
        OkHttpManager.postRequest(UrlConfig.cashLoanBaseUrl + "insurance/getUserInsuranceInfo").params(params).cacheMode(CacheMode.NO_CACHE).tag(INSURANCE_TAG).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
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
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                try {
                    if (!SignUtil.verifySign(jsonObject)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }
                    String code = jsonObject.optString("code");
                    if (code.equals("000")) {
                        String content = jsonObject.optString("content");
                        JSONObject contentJson = new JSONObject(content);
                        if (callback != null) {
                            // The parsed content is turned back into a string so Gson can map it
                            // onto CashLoanInsuranceBean. A content string that is not a JSON
                            // object throws before this line.
                            callback.onSuccess(new Gson().fromJson(contentJson.toString(), CashLoanInsuranceBean.class), code);
                        }
                    } else {
                        if (callback != null) {
                            String desc = jsonObject.optString("desc");
                            callback.onError(desc, code);
                        }
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                }
            }
        });
    }

    /**
     * Lists the insurance agreements through MmdJsonRequest with a retry count of 1. Unlike the
     * OkHttp calls, onStart and onFinish map straight through, and a VolleyError reports onFailure
     * with the base URL rather than the full endpoint.
     */
    public void getInsuranceProtocols(String orderNo, final PusherStatusCallback<List<AgreementBean>> callback) {
        final String INSURANCE_PROTOCOL_TAG = "tag_request_insurance_protocol";
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        String i = SignUtil.signParams(params);
        params.put("sign", i);
        new MmdJsonRequest.Builder().setUrl(UrlConfig.cashLoanBaseUrl + "insurance/getInsuranceProtocols").setRetryCount(1).setTag(INSURANCE_PROTOCOL_TAG).setParams(params).setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object jsonObject) {
                // The cast assumes the request delivers a JSONObject; any other type throws
                // ClassCastException here.
                handleResponse((JSONObject) jsonObject);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.cashLoanBaseUrl);
                }
            }

            public void handleResponse(JSONObject responseJson) {
                try {
                    // When there is no callback, all handling is skipped, including the signature
                    // check and the parsing.
                    if (callback != null) {
                        if (!SignUtil.verifySign(responseJson)) {
                            callback.onStatusChecked();
                            return;
                        }
                        String code = responseJson.optString("code");
                        String desc = responseJson.optString("desc");
                        if (code.equals("000")) {
                            String content = responseJson.optString("content");
                            // Here the content is a JSON array, one entry per agreement, which
                            // parseAgreements turns into beans.
                            JSONArray contentJson = new JSONArray(content);
                            List<AgreementBean> agreements = parseAgreements(contentJson);
                            callback.onSuccess(agreements, code);
                        } else {
                            callback.onError(desc, code);
                        }
                    }
                } catch (Throwable th) {
                    throw sneakyThrow(th);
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
        }).build().execute();
    }

    /**
     * Creates the insurance order for orderNo. The request is signed the same way as
     * getInsuranceInfo, and a "000" reply is reported as onSuccess with no payload.
     */
    public void submitInsuranceOrder(String orderNo, final PusherStatusCallback<Void> callback) {
        final String INSURANCE_SUBMIT_TAG = "tag_request_insurance_submit";
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        if (orderNo != null) {
            params.put("orderNo", orderNo);
        }
        String i = SignUtil.signParams(params);
        params.put("sign", i);
        OkHttpManager.postRequest(UrlConfig.cashLoanBaseUrl + "insurance/createInsuranceOrder").cacheMode(CacheMode.NO_CACHE).tag(INSURANCE_SUBMIT_TAG).params(params).execute(new JsonResponseHandler() {
            @Override
            public void onDisconnected(BaseRequest request) {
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
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                if (!SignUtil.verifySign(jsonObject)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                if (code.equals("000")) {
                    callback.onSuccess(null, code);
                } else {
                    callback.onError(desc, code);
                }
            }
        });
    }

    /**
     * Passes each of the five tags above to OkHttpManager.cancelRequest; the strings must match
     * the tags the requests were built with.
     */
    public void cancelInsuranceRequests() {
        OkHttpManager.cancelRequest("tag_request_insurance_data");
        OkHttpManager.cancelRequest("tag_request_insurance_protocol");
        OkHttpManager.cancelRequest("tag_request_insurance_submit");
        OkHttpManager.cancelRequest("tag_request_verify_code");
        OkHttpManager.cancelRequest("tag_request_bank_card_auth");
    }
}
