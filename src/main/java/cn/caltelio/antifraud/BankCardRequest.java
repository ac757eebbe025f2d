/*
 * Handles the bank card list and per-card actions against the server. queryBankCardList copies the
 * caller's params into an MmdJsonRequest and verifies the response signature. It then maps each
 * entry of content.bankCardList into a WalletBankCardBean of item type 0. buildAddCardList
 * supplies a list holding a single item of type 1. unbindBankCard and setBankCardWithhold each
 * sign cardId plus a timestamp and post them uncached through OkHttpManager under one shared tag,
 * treating code 000 as success.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class BankCardRequest {

    /**
     * The unbind and withhold requests share this one tag, so a cancel by this tag targets both
     * kinds of request.
     */
    private static final Object deleteBankCardTag = "tag_delete_bank_card";

    /**
     * Cancels the list request and, through the shared tag, any unbind or withhold request as
     * well.
     */
    public void cancelBankCardListRequest() {
        MmdJsonRequest.cancelAll("request_card_list");
        cn.caltelio.okhttp.OkHttpManager.cancelRequest(deleteBankCardTag);
    }
    /**
     * params must not be null because its keys are iterated directly. Entries are copied as given,
     * so any timestamp and sign must already be in the map.
     */
    public static void queryBankCardList(Map<String, Object> params,
                                         final PusherStatusCallback<List<WalletBankCardBean>> callback) {
        MmdJsonRequest request = new MmdJsonRequest(
                UrlConfig.BASE_URL + "bankCard/order/getBankCardList", "request_card_list");
        for (String key : params.keySet()) {
            request.addParam(key, params.get(key));
        }
        request.setMethod(1);
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast without a check, so a body that is not a JSONObject throws
                // ClassCastException here.
                handleResponse((JSONObject) response);
            }

            @Override
            public void onError(VolleyError volleyError) {
                if (callback != null) {
                    // Only the base URL is passed, so this onFailure does not name the endpoint.
                    callback.onFailure(UrlConfig.BASE_URL);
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

            // The signature is verified before any field is read. On a mismatch only
            // onStatusChecked fires, and neither onSuccess nor onError is reached.
            public void handleResponse(JSONObject response) {
                try {
                    if (!SignUtil.verifySign(response)) {
                        if (callback != null) {
                            callback.onStatusChecked();
                        }
                        return;
                    }

                    String code = response.optString("code");
                    // 000 表示成功，
                    if (code.equals("000")) {
                        ArrayList<WalletBankCardBean> cardBeanList = new ArrayList<>();
                        // content is a JSON string and is parsed again; if it is invalid, the
                        // exception is rethrown by the catch below.
                        JSONObject contentObj = new JSONObject(response.optString("content"));
                        // optInt gives 0 when totalPage is absent or not numeric.
                        int totalPage = contentObj.optInt("totalPage");
                        JSONArray cards = contentObj.optJSONArray("bankCardList");// 数据列表
                        // A missing or non-array bankCardList still ends in onSuccess, with an
                        // empty list.
                        if (cards != null) {
                            for (int i = 0; i < cards.length(); i++) {
                                // getJSONObject throws if an element is not an object, and the
                                // rethrow below means one bad entry aborts the whole list.
                                JSONObject itemObj = cards.getJSONObject(i);
                                WalletBankCardBean cardBean = new WalletBankCardBean();
                                cardBean.setCardId(itemObj.optLong("cardId"));
                                cardBean.setBankName(itemObj.optString("bankName"));
                                // The server field bankLogoUrl fills the big logo URL.
                                cardBean.setBigBankLogoImgUrl(itemObj.optString("bankLogoUrl"));
                                cardBean.setSmallBankLogoImgUrl(itemObj.optString("smallBankLogoImgUrl"));
                                cardBean.setBankBackgroundImgUrl(itemObj.optString("bankBackgroundImgUrl"));
                                cardBean.setBankCardNo(itemObj.optString("bankCardNo"));
                                // 已添加过银行卡
                                cardBean.setItemType(0);
                                cardBeanList.add(cardBean);
                            }
                        }
                        if (callback != null) {
                            // The page count travels in the string slot of onSuccess; for example,
                            // totalPage 3 is passed as "3".
                            callback.onSuccess(cardBeanList, totalPage + "");
                        }
                    } else {
                        String desc = response.optString("desc");
                        if (callback != null) {
                            callback.onError(desc, code);
                        }
                    }
                } catch (Throwable throwable) {
                    // Same rethrow as in the OCR request: checked JSON exceptions leave the
                    // callback undeclared.
                    throw sneakyThrow(throwable);
                }
            }
        });
        request.executeDefault();
    }

    // 原样抛出异常，无需声明受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * 构建带有添加银行卡的Item的List
     *
     * @return 只含添加银行卡Item的列表
     */
    public ArrayList<WalletBankCardBean> buildAddCardList() {
        ArrayList<WalletBankCardBean> bankCardList = new ArrayList<>();

        // 添加银行卡图标
        WalletBankCardBean bankCardBean = new WalletBankCardBean();
        // Item type 1 marks the add-card entry, while cards from queryBankCardList carry type 0.
        // No other field is set on this bean.
        bankCardBean.setItemType(1);

        bankCardList.add(bankCardBean);

        return bankCardList;
    }

    /**
     * The cardId goes into the signed params as a Long, alongside a millisecond timestamp string.
     */
    public void unbindBankCard(long cardId, final PusherStatusCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // signParams runs before sign is inserted, so the signature covers only cardId and
        // timestamp.
        params.put("sign", SignUtil.signParams(params));
        // NO_CACHE keeps a stored response from being reported for this state-changing call.
        OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "bankCard/v4/unbindBankCard")
                .tag(deleteBankCardTag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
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
                    public void onFailure(JSONObject response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // On success the payload is an empty string. Any other code forwards the
                        // server's desc together with that code.
                        String code = response.optString("code");
                        // 000 表示成功，
                        if (code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Builds its params, signature and tag the same way as unbindBankCard but posts to the
     * withhold endpoint. cardId is final so that it can be captured.
     */
    public void setBankCardWithhold(final long cardId,
            final PusherStatusCallback<String> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardId", cardId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The signature again covers only cardId and timestamp, because sign is added after
        // signParams returns.
        params.put("sign", SignUtil.signParams(params));
        OkHttpManager
                .postRequest(UrlConfig.BASE_URL + "bankCard/withhold/setBankCardWithhold")
                .tag(deleteBankCardTag)
                .params(params)
                .cacheMode(CacheMode.NO_CACHE)
                .execute(new JsonResponseHandler() {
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
                    public void onFailure(JSONObject response, Exception e) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @Override
                    public void onJsonSuccess(JSONObject response, Call call) {
                        // A missing code becomes an empty string and so falls to onError.
                        String code = response.optString("code");
                        // 000 表示成功，
                        if (code.equals("000")) {
                            if (callback != null) {
                                callback.onSuccess("", code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = response.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }
}
