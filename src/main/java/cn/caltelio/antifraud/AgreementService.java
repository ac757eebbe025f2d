/*
 * Fetches the agreement texts for an order from the server and hands them to a
 * PusherStatusCallback. Each request builds a parameter map with a timestamp, signs the map with
 * SignUtil and posts it. Each response is checked with SignUtil.verifySign before its code is
 * read. A code of "000" means success, and the "content" field, itself a JSON string, is parsed
 * into AgreementBean objects; other codes go to onError with the server's "desc". Requests carry
 * string tags that cancelAgreementRequests passes to OkHttpManager.cancelRequest.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgreementService {
    /**
     * 查询订单协议信息
     *
     * @param orderNo           订单号
     * @param couponId          优惠券ID，可传null
     */
    public void queryAgreement(String orderNo, int registerOrAffirm, String couponId, final PusherStatusCallback<List<AgreementBean>> listener) {
        // orderNo and registerOrAffirm are sent as given, while a null couponId is left out of the
        // map entirely rather than sent empty.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("registerOrAffirm", registerOrAffirm);
        if (couponId != null) {
            paramsMap.put("couponId", couponId);
        }
        // The signature is computed over every entry already in the map, so it must be the last
        // put; a parameter added after this line would not be covered by it.
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        // The request goes through MmdJsonRequest with a callback object, and its onStart and
        // onFinish events are forwarded to the listener when one is given.
        MmdJsonRequest request = new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.baseUrl + "agreement/queryAgreement").setTag("query_agreement_tag")
                .setParams(paramsMap)
                .setCallback(new HttpRequest.SimpleCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((JSONObject) object);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // A transport error reports the base URL, not the VolleyError, to
                        // onFailure.
                        if (listener != null) {
                            listener.onFailure(UrlConfig.baseUrl);
                        }
                    }

                    // SneakyThrows lets a JSONException from parsing content escape unchecked
                    // instead of becoming an onError call; for example, content that is not a JSON
                    // array throws here.
                    @SneakyThrows
                    public void handleResponse(JSONObject response) {
                        // A response whose signature does not verify is dropped: the listener
                        // hears only onStatusChecked and gets neither success nor error.
                        if (!SignUtil.verifySign(response)) {
                            if (listener != null) {
                                listener.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");
                        // optString yields an empty string for a missing code, so a response
                        // without one falls to the error branch rather than throwing.
                        if (code.equals("000")) {
                            String contentStr = response.optString("content");
                            // The content field holds a JSON array encoded as a string, so it is
                            // read as text and parsed a second time. An empty array yields an
                            // empty list passed to onSuccess.
                            JSONArray content = new JSONArray(contentStr);
                            List<AgreementBean> agreements = new ArrayList<>();
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject item = content.getJSONObject(i);
                                AgreementBean agreement = new AgreementBean();
                                // optString turns missing fields into empty strings, so each array
                                // item produces a bean even when it is incomplete.
                                agreement.setTitle(item.optString("agreementName"));
                                agreement.setDesc(item.optString("agreement"));
                                agreements.add(agreement);
                            }
                            if (listener != null) {
                                listener.onSuccess(agreements, code);
                            }
                        } else {
                            String desc = response.optString("desc");
                            if (listener != null) {
                                listener.onError(desc, code);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                })
                .build();
        request.execute();
    }

    /**
     * @param orderNo           订单号
     */
    public void fetchAgreements(String orderNo, final PusherStatusCallback<List<AgreementBean>> listener) {
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        paramsMap.put("orderNo", orderNo);
        // The scene code is fixed at "1" for this call, and unlike queryAgreement no coupon or
        // register flag is sent.
        paramsMap.put("agreementSceneCode", "1");
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        // Same request and response flow as queryAgreement, with only the endpoint and the tag
        // changed.
        MmdJsonRequest request = new MmdJsonRequest.Builder()
                .setUrl(UrlConfig.baseUrl + "agreement/getAgreement").setTag("get_agreement_tag")
                .setParams(paramsMap)
                .setCallback(new HttpRequest.SimpleCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        handleResponse((JSONObject) object);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        if (listener != null) {
                            listener.onFailure(UrlConfig.baseUrl);
                        }
                    }

                    @SneakyThrows
                    public void handleResponse(JSONObject response) {
                        if (!SignUtil.verifySign(response)) {
                            if (listener != null) {
                                listener.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");
                        if (code.equals("000")) {
                            String contentStr = response.optString("content");
                            JSONArray content = new JSONArray(contentStr);
                            List<AgreementBean> agreements = new ArrayList<>();
                            for (int i = 0; i < content.length(); i++) {
                                JSONObject item = content.getJSONObject(i);
                                AgreementBean agreement = new AgreementBean();
                                agreement.setTitle(item.optString("agreementName"));
                                agreement.setDesc(item.optString("agreement"));
                                agreements.add(agreement);
                            }
                            if (listener != null) {
                                listener.onSuccess(agreements, code);
                            }
                        } else {
                            String desc = response.optString("desc");
                            if (listener != null) {
                                listener.onError(desc, code);
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                })
                .build();
        request.execute();
    }

    /**
     * 查询订单协议信息
     *
     * @param orderNo   订单号
     */
    public void queryAgreementInfo(String orderNo,final PusherStatusCallback<AgreementBean> callback) {
        // Unlike the two methods above, this one goes through OkHttpManager and expects content to
        // be a single JSON object, producing one AgreementBean from agreementName and
        // agreementContent.
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("orderNo", orderNo);
        // The timestamp is put as a long here, while the two list queries put it as a string.
        paramsMap.put("timestamp", System.currentTimeMillis());
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "agreement/queryAgreementInfo")
                .tag("flag_get_auth_agreement")
                .params(paramsMap)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                        super.onCallFailedWithResponse(call, response, error);
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject response, Exception error) {
                        super.onFailure(response, error);
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        super.onDisconnected(request);
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    @SneakyThrows
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // Same signature gate as the list queries: an unverified response ends
                        // with onStatusChecked only.
                        if (!SignUtil.verifySign(response)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        String code = response.optString("code");
                        if ("000".equals(code)) {
                            String contentStr = response.optString("content");
                            JSONObject content = new JSONObject(contentStr);
                            String agreementName = content.optString("agreementName");
                            String agreementContent = content.optString("agreementContent");
                            AgreementBean agreementBean = new AgreementBean();
                            agreementBean.setTitle(agreementName);
                            agreementBean.setDesc(agreementContent);
                            if (callback != null) {
                                callback.onSuccess(agreementBean, code);
                            }
                        } else if (callback != null) {
                            String desc = response.optString("desc");
                            callback.onError(desc, code);
                        }
                    }
                });
    }

    /**
     * Cancels by each of the three tags used in this class; a request running under any other tag
     * is unaffected.
     */
    public void cancelAgreementRequests() {
        OkHttpManager.cancelRequest("query_agreement_tag");
        OkHttpManager.cancelRequest("get_agreement_tag");
        OkHttpManager.cancelRequest("flag_get_auth_agreement");
    }
}
