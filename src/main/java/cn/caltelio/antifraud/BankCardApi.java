/*
 * Wraps the server calls for bank-card binding: last used card, ID details, bank name lookup, SMS
 * verify code, the bind itself, and agreement text. Two transports are used: MmdJsonRequest with a
 * SimpleCallback, and the OkHttpManager builder with a JsonResponseHandler or
 * BaseMmdResponseHandler. Each method fills in parameters, tags the request so it can be cancelled
 * later, and sends the result to the caller's callback. A response code of "000" goes to onSuccess
 * and any other code goes to onError along with the server's desc text. MmdJsonRequest responses
 * must first pass SignUtil.verifySign, and a failed check reports only onStatusChecked.
 */
package cn.caltelio.antifraud;

import java.io.IOException;

import cn.caltelio.antifraud.HttpRequest.SimpleCallback;
import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.cashloan.model.bean.TitleContentBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BankCardApi {
    /**
     * Set and read only through setAuthToken and getAuthToken; none of the request methods below
     * read it.
     */
    private String authToken;

    /**
     * Cancels MmdJsonRequest work by the tag strings passed to the request constructors and
     * builders in this class, so a screen can drop its in-flight calls together. A tag renamed in
     * a request method must also be renamed here or that request stops being cancelled. The
     * "bindBankCardProtocol" tag is not in this list; it goes through OkHttpManager in
     * cancelBindBankCardProtocol instead.
     */
    public void cancelRequests() {
        MmdJsonRequest.cancelByTag("request_card_add_data");
        MmdJsonRequest.cancelByTag("request_card_code_data");
        MmdJsonRequest.cancelByTag("request_id_name");
        MmdJsonRequest.cancelByTag("request_last_use_bank_data");
        MmdJsonRequest.cancelByTag("request_bank_name");
        MmdJsonRequest.cancelByTag("takeOutCommission");
        MmdJsonRequest.cancelByTag("get_bank_card_protocol");
        MmdJsonRequest.cancelByTag("set_protocol_security");
    }

    /**
     * Sends a signed request that carries no business fields, only a timestamp and its signature.
     * The result reports only the response code, never any content.
     */
    public void setProtocolSecurity(final PusherStatusCallback<String> callback) {
        HashMap<String, String> params = new HashMap();
        // The current epoch milliseconds, as a decimal string, are part of the signed input, so
        // each call signs a different parameter set.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature is computed before "sign" is put into the map, so it covers only the
        // timestamp. Swapping these two steps would make the signature part of its own input.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/protocol/setProtocolSecurity")
                .tag("set_protocol_security")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new JsonResponseHandler() {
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
                    public void onFailure(JSONObject responseJson, final Exception throwable) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject respJson, Call call) {
                        // optString returns "" when "code" is missing, so a response without a
                        // code takes the onError branch with an empty code instead of throwing.
                        String code = respJson.optString("code");
                        if (code.equals("000")) {
                            if (callback != null) {
                                // Success carries an empty string as its payload; callers learn
                                // only that the code was "000".
                                callback.onSuccess("", code);
                            }
                        } else if (callback != null) {
                            String desc = respJson.optString("desc");
                            callback.onError(desc, code);
                        }
                    }
                });
    }

    public String getAuthToken() {
        return this.authToken;
    }

    public void cancelBankNameRequest() {
        MmdJsonRequest.cancelByTag("request_bank_name");
    }

    public void cancelBindBankCardProtocol() {
        OkHttpManager.cancelRequest("bindBankCardProtocol");
    }

    /**
     * Every entry of the caller's map is copied onto the request unchanged, so the caller supplies
     * all request fields. Nothing is signed here; the response's signature is checked instead.
     */
    public void getLastUsedBankCard(Map<String, Object> params, final PusherStatusCallback<WalletBankCardBean> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "bankCard/v3/getLastUsedBankCard", "request_last_use_bank_data");
        for (String paramName : params.keySet()) {
            request.addParam(paramName, params.get(paramName));
        }
        request.setCallback(new SimpleCallback<JSONObject>() {
            @Override
            @SneakyThrows
            public void onSuccess(JSONObject restResponse) {
                // The whole response must pass the signature check before its code is read. When
                // the check fails, neither onSuccess nor onError runs, and only onStatusChecked is
                // called.
                if (SignUtil.verifySign(restResponse)) {
                    String code = restResponse.optString("code");
                    if (code.equals("000")) {
                        // The bean is created before content is checked, so a "000" response with
                        // empty content still reaches onSuccess with a bean whose fields are all
                        // unset.
                        WalletBankCardBean bankCardBean = new WalletBankCardBean();
                        JSONObject jsonObject = null;
                        if (!StringUtils.isNull(restResponse.optString("content"))) {
                            // "content" is a JSON object held as a string and parsed a second
                            // time. A malformed string throws JSONException, which @SneakyThrows
                            // lets leave onSuccess without being declared.
                            jsonObject = new JSONObject(restResponse.optString("content"));
                            bankCardBean.setIdNo(jsonObject.optString("idNo"));
                            bankCardBean.setName(jsonObject.optString("name"));
                            bankCardBean.setBankName(jsonObject.optString("bankName"));
                            bankCardBean.setBankCardNo(jsonObject.optString("bankCardNo"));
                            // optLong yields 0 when "cardId" is missing or not numeric, so 0 means
                            // no card id.
                            bankCardBean.setCardId(jsonObject.optLong("cardId"));
                            bankCardBean.setProvince(jsonObject.optString("province"));
                            bankCardBean.setPhone(jsonObject.optString("phone"));
                            bankCardBean.setCity(jsonObject.optString("city"));
                        }
                        if (callback != null) {
                            callback.onSuccess(bankCardBean, code);
                        }
                    } else {
                        String desc = restResponse.optString("desc");
                        if (callback != null) {
                            callback.onError(desc, code);
                        }
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    // A transport error reports the service base URL, not the endpoint. The OkHttp
                    // handlers in this class report the full request URL instead.
                    callback.onFailure(UrlConfig.urlValue04);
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
        // getBankName and getIdCardInfo make the same setMethod(1) call; bindBankCard and
        // getVerifyCode do not call setMethod.
        request.setMethod(1);
        request.executeDefault();
    }

    /**
     * The caller's map is posted as-is. Unlike setProtocolSecurity and getWithholdingProtocol, no
     * timestamp or sign is added here, and no response signature is checked.
     */
    public void showProtocol(Map<String, Object> params, final PusherStatusCallback<TitleContentBean> callback) {
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/protocol/showProtocol")
                .tag("get_bank_card_protocol")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new BaseMmdResponseHandler<TitleContentBean>() {
                    @Override
                    public MmdResponse<TitleContentBean> parseResponse(Response response) throws JSONException, IOException {
                        // The body is read once into a string; parseResponse is where that single
                        // read happens before the handler's onSuccess sees the result.
                        JSONObject responseJson = new JSONObject(response.body().string());
                        MmdResponse<TitleContentBean> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = responseJson.optString("code");
                        mmdResponse.desc = responseJson.optString("desc");
                        // data is always a non-null bean, so onSuccess never passes null. When the
                        // code is not "000" or the array is empty, the title and content stay
                        // unset.
                        mmdResponse.data = new TitleContentBean();
                        if (mmdResponse.code.equals("000")) {
                            String content = responseJson.optString("content");
                            // "content" holds JSON array text. When it is missing, optString gives
                            // "" and new JSONArray("") throws JSONException, which parseResponse
                            // declares.
                            JSONArray array = new JSONArray(content);
                            if (array.length() > 0) {
                                // Only the first agreement is used. For example, a two-element
                                // array gives the title and content of element 0, and element 1 is
                                // ignored.
                                JSONObject json = (JSONObject) array.get(0);
                                mmdResponse.data.setTitle(json.optString("agreementName"));
                                mmdResponse.data.setContent(json.optString("agreementContent"));
                            }
                        }
                        return mmdResponse;
                    }

                    @Override
                    public void onSuccess(MmdResponse<TitleContentBean> mmdResponse, Call call, Response response) {
                        // The code is checked again here because parseResponse returns normally
                        // for non-"000" codes as well. This check is what splits the outcome into
                        // onSuccess and onError.
                        if (mmdResponse.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(mmdResponse.data, mmdResponse.code);
                            }
                        } else if (callback != null) {
                            callback.onError(mmdResponse.desc, mmdResponse.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<TitleContentBean> mmdResponse, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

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
                });
    }

    /**
     * Posts a signed request for the withholding agreements of one order and scene. The result is
     * a list with one AgreementBean per array element.
     */
    public void getWithholdingProtocol(String orderNo, String scene, final PusherStatusCallback<List<AgreementBean>> callback) {
        Map<String, String> params = new HashMap();
        params.put("orderNo", orderNo);
        params.put("scene", scene);
        // As in setProtocolSecurity, the timestamp is added before signing and "sign" is added
        // after, so the signature covers orderNo, scene and timestamp.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);
        // The "bindBankCardProtocol" tag is cancelled only by cancelBindBankCardProtocol through
        // OkHttpManager.cancelRequest, not by cancelRequests.
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "v2/protocol/getWithholdingProtocol")
                .tag("bindBankCardProtocol")
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .enqueue(new BaseMmdResponseHandler<List<AgreementBean>>() {
                    @Override
                    public MmdResponse<List<AgreementBean>> parseResponse(Response response) throws JSONException, IOException {
                        JSONObject responseJson = new JSONObject(response.body().string());
                        MmdResponse<List<AgreementBean>> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = responseJson.optString("code");
                        mmdResponse.desc = responseJson.optString("desc");
                        // The list is always non-null. It stays empty for non-"000" codes and for
                        // a "000" response whose array has no elements.
                        List<AgreementBean> list = new ArrayList();
                        if (mmdResponse.code.equals("000")) {
                            String content = responseJson.optString("content");
                            JSONArray array = new JSONArray(content);
                            // Array order is kept, so the list order matches the server's array
                            // order, with one bean per element.
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                AgreementBean agreementBean = new AgreementBean();
                                agreementBean.setTitle(json.optString("agreementName"));
                                // The agreement body goes into the bean's desc field, and the
                                // agreement name goes into its title.
                                agreementBean.setDesc(json.optString("agreementContent"));
                                list.add(agreementBean);
                            }

                        }
                        mmdResponse.data = list;
                        return mmdResponse;
                    }

                    @Override
                    public void onSuccess(MmdResponse<List<AgreementBean>> mmdResponse, Call call, Response response) {
                        if (mmdResponse.code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess(mmdResponse.data, mmdResponse.code);
                            }
                        } else if (callback != null) {
                            callback.onError(mmdResponse.desc, mmdResponse.code);
                        }
                    }

                    @Override
                    public void onFailure(MmdResponse<List<AgreementBean>> mmdResponse, Exception exception) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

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
                });
    }

    /**
     * Looks up a bank name from the caller's parameters. Only a signed "000" response with content
     * reaches the callback; every other outcome ends silently.
     */
    public void getBankName(Map<String, Object> params, final RequestCallback<String> callback) {
        // Any earlier lookup still pending under "request_bank_name" is cancelled first, so
        // back-to-back calls leave only the newest request able to answer.
        cancelBankNameRequest();
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "v2/dict/getBankName", "request_bank_name");
        for (String paramName : params.keySet()) {
            request.addParam(paramName, params.get(paramName));
        }
        request.setCallback(new SimpleCallback<JSONObject>() {
            @Override
            @SneakyThrows
            public void onSuccess(JSONObject restResponse) {
                if (SignUtil.verifySign(restResponse)) {
                    String code = restResponse.optString("code");
                    // Non-"000" codes and failed signature checks fall through without any
                    // callback, unlike the PusherStatusCallback methods, which report onError or
                    // onStatusChecked.
                    if (code.equals("000")) {
                        // Unlike getVerifyCode and getIdCardInfo, content is parsed without an
                        // empty check. For an empty content string, new JSONObject throws, and
                        // @SneakyThrows carries that out of onSuccess.
                        JSONObject jsonObject = new JSONObject(restResponse.optString("content"));
                        callback.onSuccess(jsonObject.optString("bankName"), code);
                    }
                }
            }

            // Transport errors, start and finish are all ignored here, so the caller gets no
            // progress or failure events from this lookup.
            @Override
            public void onError(VolleyError volleyError) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
        request.setMethod(1);
        request.executeDefault();
    }

    /**
     * Submits the caller's bind parameters unchanged. The response is split into success, error
     * and signature failure in the same way as getLastUsedBankCard.
     */
    public void bindBankCard(Map<String, Object> params, final PusherStatusCallback<String> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "bankCard/v3/bindBankCard", "request_card_add_data");
        for (String paramName : params.keySet()) {
            request.addParam(paramName, params.get(paramName));
        }
        request.setCallback(new SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject restResponse) {
                // No JSON is parsed in this handler, so it needs no @SneakyThrows, unlike the
                // others.
                if (SignUtil.verifySign(restResponse)) {
                    String code = restResponse.optString("code");
                    if (code.equals("000")) {
                        if (callback != null) {
                            // On success, the server's desc text is the payload and no content is
                            // read. For example, a response with code "000" and a desc string
                            // delivers that string and "000".
                            callback.onSuccess(restResponse.optString("desc"), code);
                        }
                    } else if (callback != null) {
                        String desc = restResponse.optString("desc");
                        callback.onError(desc, code);
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue04);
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
        // Executes right after the callback is attached. The callback must be set before
        // executeDefault, or its events would be missed.
        request.executeDefault();
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    /**
     * Requests a verification code. On success, the caller receives the "serialNo" value from the
     * response content.
     */
    public void getVerifyCode(Map<String, Object> params, final PusherStatusCallback<String> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "bankCard/v3/getVerifyCode", "request_card_code_data");
        for (String paramName : params.keySet()) {
            request.addParam(paramName, params.get(paramName));
        }
        request.setCallback(new SimpleCallback<JSONObject>() {
            @Override
            @SneakyThrows
            public void onSuccess(JSONObject restResponse) {
                if (SignUtil.verifySign(restResponse)) {
                    String code = restResponse.optString("code");
                    if (code.equals("000")) {
                        JSONObject jsonObject = null;
                        // StringUtils.isNull guards the parse, so an empty content string leaves
                        // jsonObject null instead of throwing.
                        if (!StringUtils.isNull(restResponse.optString("content"))) {
                            jsonObject = new JSONObject(restResponse.optString("content"));
                        }
                        // A "000" response with empty content calls neither onSuccess nor onError.
                        // Only onStart and onFinish reach the caller for that request.
                        if (jsonObject != null && callback != null) {
                            callback.onSuccess(jsonObject.optString("serialNo"), code);
                        }
                    } else {
                        String desc = restResponse.optString("desc");
                        if (callback != null) {
                            callback.onError(desc, code);
                        }
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue04);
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
     * Fetches the ID number and name tied to the caller's parameters. They are returned in a
     * WalletBankCardBean with only those two fields set.
     */
    public void getIdCardInfo(Map<String, Object> params, final PusherStatusCallback<WalletBankCardBean> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.urlValue04 + "bankCard/v3/getIdCardInfo", "request_id_name");
        for (String paramName : params.keySet()) {
            request.addParam(paramName, params.get(paramName));
        }
        request.setCallback(new SimpleCallback<JSONObject>() {
            @Override
            @SneakyThrows
            public void onSuccess(JSONObject restResponse) {
                if (SignUtil.verifySign(restResponse)) {
                    String code = restResponse.optString("code");
                    if (code.equals("000")) {
                        JSONObject jsonObject = null;
                        // The bean is created only when content is present, unlike
                        // getLastUsedBankCard, which always creates one. This keeps a null bean
                        // from ever reaching onSuccess.
                        WalletBankCardBean bankCardBean = null;
                        if (!StringUtils.isNull(restResponse.optString("content"))) {
                            jsonObject = new JSONObject(restResponse.optString("content"));
                            bankCardBean = new WalletBankCardBean();
                            bankCardBean.setIdNo(jsonObject.optString("idNo"));
                            bankCardBean.setName(jsonObject.optString("name"));
                        }
                        // jsonObject and bankCardBean are set together, so this check also
                        // guarantees the bean is non-null. Empty content on "000" produces no
                        // success or error callback.
                        if (jsonObject != null) {
                            if (callback != null) {
                                callback.onSuccess(bankCardBean, code);
                            }
                        }
                    } else {
                        String desc = restResponse.optString("desc");
                        if (callback != null) {
                            callback.onError(desc, code);
                        }
                    }
                } else if (callback != null) {
                    callback.onStatusChecked();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    // As in the other MmdJsonRequest methods, a transport error reports the base
                    // URL only.
                    callback.onFailure(UrlConfig.urlValue04);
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
        // setMethod(1) is called, matching getLastUsedBankCard and getBankName, and it comes
        // before executeDefault.
        request.setMethod(1);
        request.executeDefault();
    }
}
