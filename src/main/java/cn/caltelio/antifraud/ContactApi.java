/*
 * Sends contact data and reads a contacts flag from the server. submitContacts picks a base URL
 * and path from whereFrom and needActivate, copies the caller's map into a tagged MmdJsonRequest,
 * and checks the reply's signature before reporting a code. fetchContactsFlag posts a signed,
 * uncached OkHttp request and returns the "contactsFlag" string from the reply's content. Both
 * report start, success, error and failure through a PusherStatusCallback, with each call
 * null-guarded.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 通讯录业务逻辑
 */
public class ContactApi {

    /**
     * Path choice, traced: whereFrom "where_from_type_cash_loan" with needActivate 3 gives
     * urlValue04 + "v2/memberInfo/submitContactInfo", and with any other needActivate gives
     * "v2/memberInfo/submitPhoneBook". Any other whereFrom, null included since equals is called
     * on the literal, stays on urlValue01 with "activate/submitContacts" for 3 and
     * "activate/submitPhoneBook" otherwise.
     */
    public static void submitContacts(String whereFrom, int needActivate, Map<String, Object> contacts, final PusherStatusCallback<String> callback) {
        String url = UrlConfig.urlValue01;
        String reqUrl;
        if ("where_from_type_cash_loan".equals(whereFrom)) {
            url = UrlConfig.urlValue04;
            if (needActivate == 3) {
                reqUrl = "v2/memberInfo/submitContactInfo";
            } else {
                reqUrl = "v2/memberInfo/submitPhoneBook";
            }
        } else if (needActivate == 3) {
            reqUrl = "activate/submitContacts";
        } else {
            reqUrl = "activate/submitPhoneBook";
        }
        // url is reassigned above, so it is not effectively final; this final copy is what lets
        // the anonymous callback report the base URL on error.
        final String requestBaseUrl = url;
        MmdJsonRequest request = new MmdJsonRequest(url + reqUrl, "submit_contact_book_data");
        request.setMethod(1);
        // Every entry of contacts is sent as given; no timestamp or sign is added in this method.
        for (String key : contacts.keySet()) {
            request.addParam(key, contacts.get(key));
        }
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                handleContactsResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(requestBaseUrl);
                }
            }

            public void handleContactsResponse(JSONObject response) {
                // A reply whose signature fails is reported only as onStatusChecked, with no
                // onSuccess or onError.
                if (!SignUtil.verifySign(response)) {
                    if (callback != null) {
                        callback.onStatusChecked();
                    }
                    return;
                }
                String code = response.optString("code");
                if (code.equals("000")) {
                    String desc = response.optString("desc");
                    if (callback != null) {
                        callback.onSuccess(desc, code);
                    }
                } else {
                    String desc2 = response.optString("desc");
                    if (callback != null) {
                        callback.onError(desc2, code);
                    }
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
     * Covers both tags used in this class: the contact submission through MmdJsonRequest and
     * "request_contact_status" through HttpRequest.
     */
    public static void cancelContactRequests() {
        MmdJsonRequest.cancelByTag("submit_contact_book_data");
        HttpRequest.cancelByTag("request_contact_status");
    }

    public void fetchContactsFlag(final PusherStatusCallback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("sign", SignUtil.signParams(params));

        OkHttpManager.postRequest(UrlConfig.urlValue01 + "activate/isNeedContactsFlag")
                .params(params)
                .tag("request_contact_status")
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        String code = response.optString("code");
                        if (code.equals("000")) {
                            // content holds a JSON object encoded as a string, so it is parsed a
                            // second time; if it is not valid JSON, the exception escapes through
                            // @SneakyThrows and callback is not called.
                            JSONObject contentObject = new JSONObject(response.optString("content"));
                            if (callback != null) {
                                callback.onSuccess(contentObject.optString("contactsFlag"), code);
                            }
                        } else if (callback != null) {
                            String message = response.optString("desc");
                            callback.onError(message, code);
                        }
                    }

                    // A failed call is reported as onFinish, not onFailure; onFailure with the
                    // request URL comes only from onCallFailedWithResponse.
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
                            callback.onFailure(call.request().url().toString());
                        }
                    }
                });
    }

    public void cancelContactStatusRequest() {
        HttpRequest.cancelByTag("request_contact_status");
    }
}
