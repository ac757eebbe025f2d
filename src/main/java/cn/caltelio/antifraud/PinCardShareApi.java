/*
 * Fetches a shared card's usage history, its summary and its store list from the card service,
 * each as a signed POST with caching turned off. Every method follows the same pattern: build a
 * parameter map with a timestamp, sign it, and tag the request so clear can cancel it. It then
 * parses the JSON body into an MmdResponse inside the handler and translates the handler's events
 * into the caller's VtCallback. Only response code "000" reaches the caller as success. Any other
 * code goes to onError with the server's desc text.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import java.io.IOException;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.CardSummary;
import cn.caltelio.mmd.pincard.model.bean.CardTimeBean;
import cn.caltelio.mmd.pincard.model.bean.StoreSimpleBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PinCardShareApi {
    /**
     * Loads one page of a card's history, with the page size fixed at 10. page is sent unchanged,
     * so the caller decides whether numbering starts at zero or one.
     */
    public void loadRecordHistory(String cardNumber, final int page, final VtCallback<List<CardTimeBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("cardId", cardNumber);
        params.put("pageNum", page);
        params.put("pageSize", 10);
        // The sign entry comes after every other parameter so that the signature covers all of
        // them.
        params.put("sign", SignUtil.signParams(params));
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue25 + "shareCard/history")
                .tag("recordInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);
        requestBuilder.enqueue(new BaseMmdResponseHandler<List<CardTimeBean>>() {
            @Override
            public MmdResponse<List<CardTimeBean>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List<CardTimeBean>> mmdResponse = new MmdResponse();
                // The body is read once, here. parseResponse builds the complete result before
                // onSuccess runs, and onSuccess only looks at code, desc and data.
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                // The list starts empty and is attached even when the code is not "000" or content
                // is empty. A parsed history response therefore always carries a list, possibly of
                // length zero.
                List<CardTimeBean> cardTimeBeanList = new ArrayList<>();
                if (mmdResponse.code.equals("000") && !StringUtils.isEmpty(jsonObject.optString("content"))) {
                    jsonObject = new JSONObject(jsonObject.optString("content"));
                    JSONArray dataArray = jsonObject.optJSONArray("data");
                    if (dataArray != null) {
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject dataObj = dataArray.optJSONObject(i);
                            CardTimeBean cardTimeBean = new CardTimeBean();
                            // JSON keys map onto the bean like this: amount goes to expire time,
                            // the date part of time to card number, the clock part to time,
                            // useDesc to name, and cardType to card type.
                            cardTimeBean.setExpireTime(dataObj.optLong("amount"));
                            String dateTime = dataObj.optString("time");
                            String date = "";
                            String time = "";
                            // A value with a space, such as "day clock", splits into date "day"
                            // and time "clock", and any further pieces are dropped. A value
                            // without a space leaves both empty.
                            if (dateTime.contains(" ")) {
                                String[] arr = dateTime.split(" ");
                                date = arr[0];
                                time = arr[1];
                            }
                            cardTimeBean.setCardNumber(date);
                            cardTimeBean.setTime(time);
                            cardTimeBean.setName(dataObj.optString("useDesc"));
                            cardTimeBean.setCardType(dataObj.optString("cardType", ""));
                            cardTimeBeanList.add(cardTimeBean);
                        }
                    }
                }
                mmdResponse.data = cardTimeBeanList;
                return mmdResponse;
            }

            // Handler events are forwarded under other names. A disconnect calls callback.onStart,
            // a failed call with a response calls callback.onFailure, and a handler failure calls
            // callback.onFinish.
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if (callback != null) {
                    // The caller receives the request URL rather than the exception or the
                    // response body.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(MmdResponse<List<CardTimeBean>> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<CardTimeBean>> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    // A response whose code is not "000" still arrives in onSuccess after parsing,
                    // so the split between success and error is made here.
                    if (mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }
        });
    }

    public void clear() {
        // The three tags are fixed strings, not tied to this object. They match requests of each
        // kind started by any PinCardShareApi instance.
        OkHttpManager.cancelRequest("cardInfo");
        OkHttpManager.cancelRequest("storeInfo");
        OkHttpManager.cancelRequest("recordInfo");
    }

    /**
     * Loads the summary of one card: its name, number, picture, description, type, amounts and
     * usage counts.
     */
    public void getCardInfo(String cardNumber, final VtCallback<CardSummary> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("cardId", cardNumber);
        params.put("sign", SignUtil.signParams(params));
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue25 + "shareCard/info")
                .tag("cardInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);
        requestBuilder.enqueue(new BaseMmdResponseHandler<CardSummary>() {
            @Override
            public MmdResponse<CardSummary> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<CardSummary> mmdResponse = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                // The summary is built only for code "000". For any other code data stays null,
                // and onSuccess routes the response to onError.
                if (mmdResponse.code.equals("000")) {
                    CardSummary user = new CardSummary();
                    jsonObject = new JSONObject(jsonObject.optString("content"));
                    // brandIntroduce is stored as the card level, and explain is stored as the
                    // card description.
                    user.setCardLevel(jsonObject.optString("brandIntroduce"));
                    user.setCardName(jsonObject.optString("cardName"));
                    user.setCardNumber(jsonObject.optString("cardNumber"));
                    user.setCardPicture(jsonObject.optString("cardPicture"));
                    user.setCardDesc(jsonObject.optString("explain"));
                    user.setCardType(jsonObject.optString("cardType", ""));
                    // AmountInfo and UsageTimes are attached even when the JSON lacks them. Their
                    // fields then keep whatever values a freshly made instance has.
                    CardSummary.AmountInfo amountInfo = new CardSummary.AmountInfo();
                    if (jsonObject.has("amountInfo")) {
                        JSONObject amountJSONObject = jsonObject.optJSONObject("amountInfo");
                        if (amountJSONObject != null) {
                            // remainAmount becomes the sale price and totalAmount the original
                            // price. optLong yields 0 for a missing key.
                            amountInfo.setSalePrice(amountJSONObject.optLong("remainAmount"));
                            amountInfo.setOriginalPrice(amountJSONObject.optLong("totalAmount"));
                        }
                    }
                    user.setAmountInfo(amountInfo);
                    CardSummary.UsageTimes usageTimes = new CardSummary.UsageTimes();
                    if (jsonObject.has("timesInfo")) {
                        JSONObject timesJSONObject = jsonObject.optJSONObject("timesInfo");
                        if (timesJSONObject != null) {
                            // optInt yields 0 for a missing key, so absent counts read as zero.
                            usageTimes.setTotalTimes(timesJSONObject.optInt("totalTimes"));
                            usageTimes.setRemainTimes(timesJSONObject.optInt("remainTimes"));
                        }
                    }
                    user.setUsageTimes(usageTimes);
                    mmdResponse.data = user;
                }
                return mmdResponse;
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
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
            public void onFailure(MmdResponse<CardSummary> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<CardSummary> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    if (mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }
        });
    }

    /**
     * Loads all stores for a card. No paging parameters are sent, so the whole list comes back in
     * one response.
     */
    public void getStoreList(String cardNumber, final VtCallback<List<StoreSimpleBean>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("cardId", cardNumber);
        params.put("sign", SignUtil.signParams(params));
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue25 + "store/allStoreList")
                .tag("storeInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params);
        requestBuilder.enqueue(new BaseMmdResponseHandler<List<StoreSimpleBean>>() {
            @Override
            public MmdResponse<List<StoreSimpleBean>> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<List<StoreSimpleBean>> mmdResponse = new MmdResponse();
                JSONObject jsonObject = new JSONObject(response.body().string());
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                List<StoreSimpleBean> storeSimpleBeanList = new ArrayList<>();
                // Same guard as the history list: only a "000" code with non-empty content is
                // parsed, and otherwise an empty list is returned.
                if (mmdResponse.code.equals("000") && !StringUtils.isEmpty(jsonObject.optString("content"))) {
                    jsonObject = new JSONObject(jsonObject.optString("content"));
                    JSONArray storeRecords = jsonObject.optJSONArray("data");
                    if (storeRecords != null) {
                        for (int i = 0; i < storeRecords.length(); i++) {
                            JSONObject storeRecord = storeRecords.optJSONObject(i);
                            StoreSimpleBean storeSimpleBean = new StoreSimpleBean();
                            // Every store field, including distance, is kept as the string the
                            // server sent.
                            storeSimpleBean.setStoreAddress(storeRecord.optString("address"));
                            storeSimpleBean.setBusinessHours(storeRecord.optString("businessHours"));
                            storeSimpleBean.setDistance(storeRecord.optString("distance"));
                            storeSimpleBean.setStoreId(storeRecord.optString("storeId"));
                            storeSimpleBean.setStoreName(storeRecord.optString("storeName"));
                            storeSimpleBeanList.add(storeSimpleBean);
                        }
                    }
                }
                mmdResponse.data = storeSimpleBeanList;
                return mmdResponse;
            }

            @Override
            public void onDisconnected(BaseRequest baseRequest) {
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
            public void onFailure(MmdResponse<List<StoreSimpleBean>> mmdResponse, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<List<StoreSimpleBean>> mmdResponse, Call call, Response response) {
                if (callback != null) {
                    if (mmdResponse.code.equals("000")) {
                        callback.onSuccess(mmdResponse.data, mmdResponse.code);
                    } else {
                        callback.onError(mmdResponse.desc, mmdResponse.code);
                    }
                }
            }
        });
    }
}
