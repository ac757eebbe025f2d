/*
 * Fetches one page of stores where a given coupon can be used and passes the resulting list of
 * StoreBean to a RequestCallback. The request sends the coupon id, coupon code, page number and a
 * fixed page size of 10, under a tag that cancelRequest shares. On code '000', each entry of
 * content.storeList becomes a StoreBean made of name, phone and address. Other codes go to onError
 * with desc, and network errors go to onFailure with the base URL. Each lifecycle event is logged
 * and forwarded when the callback is not null.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.StoreBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreListModel {
    public void cancelRequest() {
        DebugLogger.logInfo("StoreListPresenter:cancelBaseInfoRequest is called.All http request will be canceled.");
        OkHttpManager.cancelRequest("request_store_list");
    }

    public void requestStoreList(String couponId, String couponCode, int currentPage, final RequestCallback callback) {
        DebugLogger.logInfo("StoreListPresenter:requestStoreList couponId is " + couponId + ", couponCode is " + couponCode + ", currentPage is " + currentPage);
        // The tag request_store_list must match the string in cancelRequest for cancellation to
        // reach this request.
        HttpRequest request = new MmdJsonRequest(UrlConfig.URL_VALUE05 + "coupon/applicableStoreList", "request_store_list");
        request.addParam("couponId", couponId);
        request.addParam("couponCode", couponCode);
        // currentPage is passed through unchanged, so its starting value (0 or 1) is decided by
        // the caller and the server.
        request.addParam("currentPage", currentPage);
        // The page size is fixed at 10 entries per request.
        request.addParam("pageItemCount", 10);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onError(VolleyError error) {
                DebugLogger.logDebug("StoreListPresenter:requestStoreList OnErrorResponse the error is " + error.getMessage());
                if (callback != null) {
                    callback.onFailure(UrlConfig.URL_VALUE05);
                }
            }

            @Override
            public void onStart() {
                DebugLogger.logInfo("StoreListPresenter:requestStoreList onPreExecute is called.");
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onFinish() {
                DebugLogger.logInfo("StoreListPresenter:requestStoreList OnPostExecute is called.");
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // The cast assumes a JSONObject arrives. Any other type throws ClassCastException.
                JSONObject jsonObject = (JSONObject) response;
                handleResponse(jsonObject);
            }

            public void handleResponse(JSONObject jsonObject) {
                DebugLogger.logInfo("StoreListPresenter:requestStoreList OnResponse the response is " + jsonObject.toString());
                String code = jsonObject.optString("code");
                String desc = jsonObject.optString("desc");
                // The constant goes first in the comparison, so a null code would just fall to
                // onError.
                if ("000".equals(code)) {
                    // Built before parsing, so a '000' reply with no storeList, or an empty one,
                    // still delivers an empty list rather than null.
                    ArrayList<StoreBean> dataInfoList = new ArrayList<>();
                    JSONObject contentJSON = jsonObject.optJSONObject("content");
                    JSONArray storeList = contentJSON.optJSONArray("storeList");
                    if (storeList != null && storeList.length() > 0) {
                        try {
                            for (int i = 0; i < storeList.length(); i++) {
                                // getJSONObject throws if an entry is not an object. That
                                // exception is rethrown unchecked and drops the whole page.
                                JSONObject jsonTemp = storeList.getJSONObject(i);
                                // Each field comes from optString, so a missing name, phone or
                                // address becomes an empty string.
                                StoreBean dataInfo =
                                        new StoreBean(jsonTemp.optString("storeName"), jsonTemp.optString("storePhone"), jsonTemp.optString("storeAddr"));
                                dataInfoList.add(dataInfo);
                            }
                        } catch (JSONException e) {
                            throw new RuntimeException(e);
                        }
                    }
                    if (callback != null) {
                        // The callback is raw-typed, so the list is passed without any generic
                        // type check.
                        callback.onSuccess(dataInfoList, code);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(desc, code);
                    }
                }
            }
        });
        request.executeDefault();
    }
}
