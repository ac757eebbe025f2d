/*
 * Wraps the bank-card and order-submission HTTP calls of a cash-loan flow. Each public request
 * builds a parameter map, adds the current time, signs it with SignUtil and posts it through
 * OkHttpManager under a string tag. An anonymous JsonResponseHandler then checks the response
 * signature, branches on the "code" field and turns the "content" string into beans, using
 * parseBankCard and parseBankCards for card data. Results go to the caller's PusherStatusCallback,
 * which may be null, so every handler checks it before use. The tag strings are the only link
 * between a request and the cancel methods, which cancel by the same string.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import cn.caltelio.okhttp.OkHttpManager;
import okhttp3.Call;
import okhttp3.Response;

public class BankCardModel {
    /**
     * Builds a bean from one card object and returns null only when the object itself is null.
     * Keys missing from the JSON do not fail: optString gives "" and optLong gives 0, so
     * {"bankName":"X"} yields a bean whose cardId is 0 and whose other text fields are "".
     */
    private WalletBankCardBean parseBankCard(JSONObject jsonBankCard) {
        if (jsonBankCard != null) {
            String bankBackgroundImgUrl = jsonBankCard.optString("bankBackgroundImgUrl");
            String bankCardNo = jsonBankCard.optString("bankCardNo");
            String bankName = jsonBankCard.optString("bankName");
            String bankNo = jsonBankCard.optString("bankNo");
            String bigBankLogoImgUrl = jsonBankCard.optString("bigBankLogoImgUrl");
            long cardId = jsonBankCard.optLong("cardId");
            String cardType = jsonBankCard.optString("cardType");
            String idNo = jsonBankCard.optString("idNo");
            String name = jsonBankCard.optString("name");
            String smallBankLogoImgUrl = jsonBankCard.optString("smallBankLogoImgUrl");
            String phone = jsonBankCard.optString("phone");
            String city = jsonBankCard.optString("city");
            String province = jsonBankCard.optString("province");

            // All fields are read before the bean is created, so the bean receives exactly the
            // values the JSON held, with defaults where keys are absent.
            WalletBankCardBean bankCardBean = new WalletBankCardBean();
            bankCardBean.setBankBackgroundImgUrl(bankBackgroundImgUrl);
            bankCardBean.setBankCardNo(bankCardNo);
            bankCardBean.setBankName(bankName);
            bankCardBean.setBankNo(bankNo);
            bankCardBean.setBigBankLogoImgUrl(bigBankLogoImgUrl);
            bankCardBean.setCardId(cardId);
            bankCardBean.setCardType(cardType);
            bankCardBean.setIdNo(idNo);
            bankCardBean.setName(name);
            bankCardBean.setSmallBankLogoImgUrl(smallBankLogoImgUrl);
            bankCardBean.setPhone(phone);
            bankCardBean.setCity(city);
            bankCardBean.setProvince(province);

            return bankCardBean;
        }

        return null;
    }

    /**
     * Always returns a non-null list, which is empty for a null or empty array. getJSONObject
     * throws for an element that is not an object, and the try inside the loop catches that per
     * element, so a bad entry is skipped and parsing goes on. For example, [card, 5, card] yields
     * two beans.
     */
    private List<WalletBankCardBean> parseBankCards(JSONArray bankCards) {
        List<WalletBankCardBean> bankCardBeanList = new ArrayList<>();
        if (bankCards != null) {
            int len = bankCards.length();
            for (int i = 0; i < len; i++) {
                try {
                    JSONObject jsonBankCard = bankCards.getJSONObject(i);
                    WalletBankCardBean bankCardBean = parseBankCard(jsonBankCard);
                    if (bankCardBean != null) {
                        bankCardBeanList.add(bankCardBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return bankCardBeanList;
    }

    // Rethrows the exception unchanged, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so a checked JSONException leaves handler methods
        // that cannot declare it. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)", so the compiler treats that branch as ending.
        throw (T) thrown;
    }

    /**
     * 请求银行卡列表
     *
     * @param callback 状态回调对象
     */
    public void requestBankCardList(final PusherStatusCallback<List<WalletBankCardBean>> callback) {
        // The timestamp is put in before signing so the signature covers it. The sign is added
        // last so it is not part of its own input.
        Map<String,Object> params = new HashMap<>();
        params.put("businessModel", "cashloan");
        params.put("cardType", 2);
        params.put("timestamp", System.currentTimeMillis());
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        // NO_CACHE makes every call reach the server. The tag "flag_request_card_list" is what
        // cancelCardListRequest cancels.
        OkHttpManager.postRequest(UrlConfig.bankCardBaseUrl + "bankCard/getBankCardList")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .tag("flag_request_card_list")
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
                            // A failed call reports only the request URL as text; the exception
                            // and raw response are not passed on.
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject response, Exception e) {
                        if (callback != null) {
                            // A failure that arrives with a JSON body reaches the caller only as
                            // onFinish, with no error message.
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject result, Call call) {
                        // This stays null when content has no "bankCards" key, so onSuccess can
                        // receive null. Content "{}" gives null, {"bankCards":[]} gives an empty
                        // list, and a "bankCards" value that is not an array gives an empty list
                        // through optJSONArray and parseBankCards.
                        List<WalletBankCardBean> bankCards = null;
                        try {
                            // When the signature check fails, the caller gets onStatusChecked and
                            // neither onSuccess nor onError, because the method returns before the
                            // code is read.
                            if (!SignUtil.verifySign(result)) {
                                if (callback != null) {
                                    callback.onStatusChecked();
                                }

                                return;
                            }

                            String code = result.optString("code");
                            // Only the code "000" counts as success. Any other value, including a
                            // missing code (optString yields ""), goes to onError with the
                            // top-level "desc" text.
                            if ("000".equals(code)) {
                                String content = result.optString("content");
                                // The content field holds JSON as a string, so it is parsed a
                                // second time. Missing or malformed content makes this constructor
                                // throw JSONException, which is rethrown below.
                                JSONObject object = new JSONObject(content);
                                if (object.has("bankCards")) {
                                    JSONArray jsonArray = object.optJSONArray("bankCards");
                                    bankCards = parseBankCards(jsonArray);
                                }

                                if (callback != null) {
                                    callback.onSuccess(bankCards, code);
                                }
                            } else {
                                String message = result.optString("desc");
                                if (callback != null) {
                                    callback.onError(message, code);
                                }
                            }
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }
                });
    }

    /**
     * 请求默认银行卡
     *
     * @param callback 状态回调对象
     */
    public void requestDefaultBankCard(final PusherStatusCallback<WalletBankCardBean> callback) {
        // Same signing order as the list request, with a "purpose" parameter in place of
        // "cardType". No cache mode is set on this request.
        Map<String, Object> params = new HashMap<>();
        params.put("businessModel", "cashloan");
        params.put("purpose", 1);
        params.put("timestamp", System.currentTimeMillis());
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        OkHttpManager.postRequest(UrlConfig.bankCardBaseUrl + "bankCard/v3/getLastUsedBankCard")
                .params(params)
                .tag("flag_request_default_card_info")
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
                    public void onFailure(JSONObject response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject result, Call call) {
                        WalletBankCardBean bankCardBean = null;
                        try {
                            if (!SignUtil.verifySign(result)) {
                                if (callback != null) {
                                    callback.onStatusChecked();
                                }

                                return;
                            }

                            String code = result.optString("code");
                            if ("000".equals(code)) {
                                String content = result.optString("content");
                                JSONObject object = new JSONObject(content);
                                // The whole content object is read as one card. Because object is
                                // never null here, parseBankCard always returns a bean, so content
                                // "{}" yields a bean with empty strings and cardId 0 rather than
                                // null.
                                bankCardBean = parseBankCard(object);

                                if (callback != null) {
                                    callback.onSuccess(bankCardBean, code);
                                }
                            } else {
                                String message = result.optString("desc");
                                if (callback != null) {
                                    callback.onError(message, code);
                                }
                            }
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }
                });
    }

    /**
     * Each cancel method cancels whatever OkHttpManager holds under one tag. The string must match
     * the one passed to tag(...) when the request was made, for example
     * "flag_request_default_card_info" in requestDefaultBankCard.
     */
    public void cancelVerifyCodeRequest() {
        OkHttpManager.cancelRequest("flag_request_verify_code");
    }

    public void cancelDefaultCardRequest() {
        OkHttpManager.cancelRequest("flag_request_default_card_info");
    }

    public void cancelCardListRequest() {
        OkHttpManager.cancelRequest("flag_request_card_list");
    }

    public void cancelSubmitCardRequest() {
        OkHttpManager.cancelRequest("flag_submit_card_info");
    }

    public void cancelSubmitOrderRequest() {
        OkHttpManager.cancelRequest("flag_submit_order");
    }

    public void cancelIdNameRequest() {
        OkHttpManager.cancelRequest("flag_request_id_name");
    }

    /**
     * 提交订单
     */
    public void submitOrder(String tdToken, final PusherStatusCallback<CashLoanStatusBean> callback) {
        // The tdToken is signed together with the timestamp.
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis());
        params.put("tdToken", tdToken);
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        Map<String, String> extraHeadersMap = new HashMap<>();
        // The coordinates go into headers, not params, so the signature does not cover them.
        // Concatenating with "" turns the double into text, for example 31.2 becomes "31.2".
        extraHeadersMap.put("latitude", "" + MapLocationHelper.getCachedLocation().getLatitude());
        extraHeadersMap.put("longitude", "" + MapLocationHelper.getCachedLocation().getLongitude());

        // The tag "flag_submit_order" pairs this request with cancelSubmitOrderRequest.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "order/v2/submitOrder")
                .tag("flag_submit_order")
                .headers(extraHeadersMap)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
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
                    public void onFailure(JSONObject response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject result, Call call) {
                        try {
                            if (!SignUtil.verifySign(result)) {
                                if (callback != null) {
                                    callback.onStatusChecked();
                                }

                                return;
                            }

                            String code = result.optString("code");
                            if ("000".equals(code)) {

                                // On success, desc and remark are read from inside content. On
                                // error, the message comes from the top-level "desc" instead.
                                String content = result.optString("content");
                                JSONObject object = new JSONObject(content);
                                String desc = object.optString("desc");
                                String remark = object.optString("remark");
                                CashLoanStatusBean cashLoanStatusBean = new CashLoanStatusBean();
                                cashLoanStatusBean.setPageDesc(desc);
                                cashLoanStatusBean.setPageremark(remark);

                                if (callback != null) {
                                    callback.onSuccess(cashLoanStatusBean, code);
                                }
                            } else {
                                String message = result.optString("desc");
                                if (callback != null) {
                                    callback.onError(message, code);
                                }
                            }
                        } catch (JSONException e) {
                            throw sneakyThrow(e);
                        }
                    }
                });
    }
}
