/*
 * Sends two coupon requests to the same service. exchangeTicket redeems a coupon code for a phone
 * number, and checkTicketStatus asks whether a code is usable. Each request has its own tag, and
 * cancelRequests cancels both. Replies are sorted by a switch on the code's hash, confirmed with
 * equals: one success code leads to onDataReceived with a value read from content, '111' to
 * onLoginRequired, and any other code to onServerError with desc. Start, end and network failure
 * are forwarded to the TicketsCallback when it is not null.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import org.json.JSONObject;

public class TicketsModel {
    public void cancelRequests() {
        // These two tags must match the ones set in exchangeTicket and checkTicketStatus.
        OkHttpManager.cancelRequest("exchangeTicket");
        OkHttpManager.cancelRequest("checkTicketStatus");
    }

    public void exchangeTicket(String id, String phoneNum, final TicketsPresenter.TicketsCallback<Integer> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.URL_VALUE05 + "coupon/exchangeCoupon", "exchangeTicket");
        request.setMethod(1);
        // The id parameter is sent to the server under the name couponCode.
        request.addParam("couponCode", id);
        request.addParam("channel", 1);
        request.addParam("mobile", phoneNum);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onError(VolleyError error) {
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon != null) {
                    coupon.onNetworkError(UrlConfig.URL_VALUE05);
                }
            }

            @Override
            public void onStart() {
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon != null) {
                    coupon.onLoadStart();
                }
            }

            @Override
            public void onFinish() {
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon != null) {
                    coupon.onLoadEnd();
                }
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                DebugLogger.logDebugTagged("TicketsModel", "exchangeTicket OnResponse:" + jsonObject.toString());
                TicketsPresenter.TicketsCallback coupon = callback;
                // With no callback, the response is only logged and nothing else happens.
                if (coupon == null) {
                    return;
                }
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                // 65535 means no match. c keeps this value when the code fits neither case below.
                char c = 65535;
                // Each hash case is confirmed with equals, so a different code that shares a hash
                // leaves c at 65535 and ends in onServerError.
                switch (code.hashCode()) {
                    case 1567037:
                        // In this request, '3011' is the code treated as success, not '000'.
                        if (code.equals("3011")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 48657:
                        if (code.equals("111")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                // A success code without a content object returns silently, so neither data nor an
                // error reaches the callback.
                if (c == 0) {
                    JSONObject contentJSON = jsonObject.optJSONObject("content");
                    if (contentJSON != null) {
                        // optInt gives 0 when type is missing.
                        callback.onDataReceived(contentJSON.optInt("type"));
                        return;
                    }
                    return;
                } else if (c != 1) {
                    callback.onServerError(desc);
                } else {
                    callback.onLoginRequired();
                }
            }
        });
        request.executeDefault();
    }

    public void checkTicketStatus(String couponCode, final TicketsPresenter.TicketsCallback<Boolean> callback) {
        MmdJsonRequest request = new MmdJsonRequest(UrlConfig.URL_VALUE05 + "coupon/getCouponCodeStatus", "checkTicketStatus");
        request.setMethod(1);
        // Only the coupon code is sent. Unlike exchangeTicket, there is no channel or mobile
        // parameter.
        request.addParam("couponCode", couponCode);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onError(VolleyError error) {
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon != null) {
                    coupon.onNetworkError(UrlConfig.URL_VALUE05);
                }
            }

            @Override
            public void onStart() {
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon != null) {
                    coupon.onLoadStart();
                }
            }

            @Override
            public void onFinish() {
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon != null) {
                    coupon.onLoadEnd();
                }
            }

            @Override
            public void onSuccess(Object response) {
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                DebugLogger.logDebugTagged("TicketsModel", "checkTicketStatus OnResponse:" + jsonObject.toString());
                TicketsPresenter.TicketsCallback coupon = callback;
                if (coupon == null) {
                    return;
                }
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                char c = 65535;
                switch (code.hashCode()) {
                    case 47664:
                        // In this request, '000' is the success code.
                        if (code.equals("000")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 48657:
                        if (code.equals("111")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                // As in exchangeTicket, a success code without a content object returns without
                // calling the callback.
                if (c == 0) {
                    JSONObject contentJSON = jsonObject.optJSONObject("content");
                    if (contentJSON != null) {
                        // status 1 gives false. Any other value, or a missing status read as 0,
                        // gives true. For example, {"status":2} reports true and {"status":1}
                        // reports false.
                        boolean isSuccess = contentJSON.optInt("status", 0) != 1;
                        callback.onDataReceived(Boolean.valueOf(isSuccess));
                        return;
                    }
                    return;
                } else if (c != 1) {
                    // Any unmatched code, '3011' included, is reported as a server error with
                    // desc.
                    callback.onServerError(desc);
                } else {
                    callback.onLoginRequired();
                }
            }
        });
        request.executeDefault();
    }
}
