/*
 * Wraps five signed POST calls about the bank card tied to an order: changing the card, requesting
 * a verification code, authenticating the card with that code, listing cards and reading card
 * details. Each method fills a map with its inputs and a millisecond timestamp, signs it with
 * SignUtil, adds the sign and posts it without caching under a fixed tag that a matching cancel
 * method reuses. The response handler checks the response signature first, then treats code "000"
 * as success and parses content into the callback's type; any other code sends desc and the code
 * to onError.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import okhttp3.Response;

import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.BankCardInfo;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderBankCardApi {

    /**
     * Builds WalletBankCardBean objects from the "bankCardList" array of a JSON string. It returns
     * an empty list when StringUtils.isNull is true for the response, when the array key is
     * absent, or when the string is not valid JSON, because that JSONException is logged, not
     * thrown. Absent fields become "" for strings, 0 for cardId and false for selected, which is
     * what the org.json opt methods return.
     */
    private List<WalletBankCardBean> parseBankCards(String response) {
        List<WalletBankCardBean> bankCardList = new ArrayList<>();
        if (!StringUtils.isNull(response)) {
            try {
                JSONObject object = new JSONObject(response);
                JSONArray jsonArray = object.optJSONArray("bankCardList");
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        WalletBankCardBean bean = new WalletBankCardBean();
                        bean.setBankBackgroundImgUrl(jsonObject.optString("bankBackgroundImgUrl"));
                        bean.setBankCardNo(jsonObject.optString("bankCardNo"));
                        bean.setBigBankLogoImgUrl(jsonObject.optString("bankLogoUrl"));
                        bean.setBankName(jsonObject.optString("bankName"));
                        bean.setCardId(jsonObject.optLong("cardId"));
                        bean.setSelected(jsonObject.optBoolean("selected"));
                        bean.setSmallBankLogoImgUrl(jsonObject.optString("smallBankLogoImgUrl"));
                        bankCardList.add(bean);
                    }
                }
            } catch (JSONException e) {
                DebugLogger.logError("parse bank card list error-> " + e.getMessage());
            }
        }
        return bankCardList;
    }

    // 将受检异常原样抛出，不做包装
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * 更换银行卡
     *
     * @param bankCardId     银行卡id
     * @param orderNo        订单号
     * @param scene          场景
     * @param demoteCallback 回调
     */
    public void changeBankCard(
            long bankCardId, String orderNo, String scene,final PusherStatusCallback<BankCardInfo> demoteCallback) {
        // Asks for the order's card to be switched to bankCardId; a successful reply is turned
        // into a BankCardInfo for onSuccess.
        Map<String, Object> params = new HashMap<>();
        params.put("bankCardId", bankCardId);
        params.put("orderNo", orderNo);
        params.put("scene", scene);
        // The timestamp is added before signParams runs, so it is part of the signed data and two
        // calls with the same inputs still sign different maps.
        params.put("timestamp", System.currentTimeMillis());
        String sign =SignUtil.signParams(params);
        // sign is put only after signParams has returned, so the signature covers every other
        // entry but not itself; moving this line above the signing would make sign part of its own
        // input.
        params.put("sign", sign);
        // cancelChangeCardRequest passes this same literal to OkHttpManager.cancelRequest, so the
        // two strings have to stay equal.
        final String tag = "FLAG_REQUEST_CHANGE_CARD";
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/order/changeBankCard").cacheMode(CacheMode.NO_CACHE).params(params).tag(tag).execute(new JsonResponseHandler() {
            // Each transport event is forwarded to the callback under another name: onDisconnected
            // calls onStart, onCallFailedWithResponse calls onFailure with the request URL, and
            // onFailure calls onFinish; every forward is skipped when the callback is null.
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (null != demoteCallback) {
                    demoteCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (null != demoteCallback) {
                    demoteCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (null != demoteCallback) {
                    demoteCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // The response signature is checked before code is read; on a mismatch only
                // onStatusChecked fires, and neither onSuccess nor onError follows.
                if (!SignUtil.verifySign(jsonObject)){//验证失败的回调
                    if(null!=demoteCallback) {
                        demoteCallback.onStatusChecked();
                    }
                    return;
                }
                // optString gives "" when code is absent, so a reply without code takes the
                // onError branch with status "".
                String status = jsonObject.optString("code");
                if ("000".equals(status)) {
                    BankCardInfo bankCard = new BankCardInfo();
                    String content = jsonObject.optString("content");
                    JSONObject content_jb = null;
                    try {
                        // Content that is not valid JSON rethrows the JSONException unchecked
                        // through sneakyThrow, so the callback gets no success or error call and
                        // the exception leaves onJsonSuccess.
                        content_jb = new JSONObject(content);
                        bankCard.setBankCardNo(content_jb.optString("bankCardNo"));
                        bankCard.setBankName(content_jb.optString("bankName"));
                        bankCard.setBankLogo(content_jb.optString("mobileNo"));
                        bankCard.setSelected(content_jb.optBoolean("needAuth"));
                        bankCard.setUpdateTime(content_jb.optLong("bankCardId"));
                        bankCard.setBankCode(content_jb.optString("bankLogoUrl"));
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }

                    if (null != demoteCallback) {
                        demoteCallback.onSuccess(bankCard, status);
                    }
                } else {
                    if (null != demoteCallback){
                        String errorMsg = jsonObject.optString("desc");
                        demoteCallback.onError(errorMsg, status);
                    }
                }
            }
        });
    }
    /**
     * 获取验证码
     *
     * @param bankCardId     银行卡id
     * @param bankCardNo     银行卡号
     * @param mobileNo       手机号码
     * @param orderNo        订单号
     * @param scene          场景
     * @param demoteCallback 回调
     */
    public void requestVerifyCode(
            long bankCardId, String bankCardNo, String mobileNo, String orderNo, String scene,final PusherStatusCallback<String> demoteCallback) {
        Map<String, Object> paramsMap = new HashMap<>();
        // When bankCardId is 0 or -1 the key is left out of the map entirely, so it is neither
        // sent nor signed; for example 42 is sent, while 0 and -1 are not.
        if(bankCardId!=0 && -1!=bankCardId){
            paramsMap.put("bankCardId", bankCardId);
        }
        paramsMap.put("bankCardNo", bankCardNo);
        paramsMap.put("mobileNo", mobileNo);
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("scene", scene);
        // As in changeBankCard, the timestamp goes in before signing and the sign after, so the
        // signature covers card number, mobile number, order, scene and timestamp.
        paramsMap.put("timestamp", System.currentTimeMillis());
        String sign=SignUtil.signParams(paramsMap);
        paramsMap.put("sign", sign);
        // Shared with cancelVerifyCodeRequest; both literals must match.
        final String tag = "FLAG_REQUEST_VERIFY_CODE";
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/order/getVerifyCode").cacheMode(CacheMode.NO_CACHE).params(paramsMap).tag(tag).execute(new JsonResponseHandler() {
            // Transport events are forwarded with the same renaming as in changeBankCard.
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (null != demoteCallback) {
                    demoteCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (null != demoteCallback) {
                    demoteCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (null != demoteCallback) {
                    demoteCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // A failed signature check ends here with only onStatusChecked, before the code is
                // looked at.
                if (!SignUtil.verifySign(jsonObject)){//验证失败的回调
                    if(null!=demoteCallback) {
                        demoteCallback.onStatusChecked();
                    }
                    return;
                }
                String status = jsonObject.optString("code");
                if ("000".equals(status)) {
                    String content = jsonObject.optString("content");
                    JSONObject content_jb = null;
                    // serialNo reaches onSuccess only after content parses; valid content without
                    // a serialNo key yields "" because optString falls back to it, while invalid
                    // content throws through sneakyThrow instead.
                    String serialNo = "";
                    try {
                        content_jb = new JSONObject(content);
                        serialNo = content_jb.optString("serialNo");
                    } catch (JSONException e) {
                        throw sneakyThrow(e);
                    }
                    if (null != demoteCallback) {
                        // This serialNo is what authBankCard takes as its serialNo argument, so a
                        // successful requestVerifyCode has to come before authBankCard.
                        demoteCallback.onSuccess(serialNo, status);
                    }
                } else {
                    if (null != demoteCallback){
                        String errorMsg = jsonObject.optString("desc");
                        demoteCallback.onError(errorMsg, status);
                    }
                }
            }
        });
    }
    /**
     * 银行卡认证
     *
     * @param bankCardId     银行卡id
     * @param bankCardNo     银行卡号
     * @param mobileNo       手机号码
     * @param orderNo        订单号
     * @param serialNo       获取验证码时的流水号
     * @param scene          场景
     * @param verifyCode     验证码
     * @param demoteCallback 回调
     */
    public void authBankCard(
            long bankCardId, String bankCardNo, String mobileNo,
            String orderNo, String serialNo, String scene,String verifyCode, final PusherStatusCallback<Void> demoteCallback) {
        // Expects the serialNo delivered by a successful requestVerifyCode together with
        // verifyCode; the two go into the same signed map as the card and order fields.
        Map<String, Object> paramsMap = new HashMap<>();
        // Same rule as in requestVerifyCode: a bankCardId of 0 or -1 is left out of the request
        // and the signature.
        if(bankCardId!=0 && -1!=bankCardId) {
            paramsMap.put("bankCardId", bankCardId);
        }
        paramsMap.put("bankCardNo", bankCardNo);
        paramsMap.put("mobileNo", mobileNo);
        paramsMap.put("orderNo", orderNo);
        paramsMap.put("serialNo", serialNo);
        paramsMap.put("scene", scene);
        paramsMap.put("verifyCode", verifyCode);
        paramsMap.put("timestamp", System.currentTimeMillis());
        // The signature here also covers serialNo and verifyCode, so every one of the eight
        // entries is signed before sign is added.
        String sign=SignUtil.signParams(paramsMap);
        paramsMap.put("sign", sign);
        // Shared with cancelBankCardAuthRequest; both literals must match.
        final String tag = "FLAG_REQUEST_BANK_CARD_AUTH";
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/order/bankCardAuth").cacheMode(CacheMode.NO_CACHE).params(paramsMap).tag(tag).execute(new JsonResponseHandler() {
            // Transport events are forwarded with the same renaming as in changeBankCard.
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (null != demoteCallback) {
                    demoteCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (null != demoteCallback) {
                    demoteCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (null != demoteCallback) {
                    demoteCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // A failed signature check ends here with only onStatusChecked.
                if (!SignUtil.verifySign(jsonObject)){//验证失败的回调
                    if(null!=demoteCallback) {
                        demoteCallback.onStatusChecked();
                    }
                    return;
                }
                String status = jsonObject.optString("code");
                // The callback type is Void, so success carries null plus the status and nothing
                // from content is read.
                if (status.equals("000")) {
                    if (null != demoteCallback) {
                        demoteCallback.onSuccess(null, status);
                    }
                }else {
                    String errorMsg = jsonObject.optString("desc");
                    if (null != demoteCallback){
                        demoteCallback.onError(errorMsg, status);
                    }
                }
            }
        });
    }


    /**
     * 获取银行卡列表
     *
     * @param orderNo        订单号
     * @param scene          场景
     * @param demoteCallback 回调
     */
    public void fetchBankCardList(String orderNo, String scene, final PusherStatusCallback<List<WalletBankCardBean>> demoteCallback) {
        // Only orderNo, scene and timestamp are sent and signed; no card id is needed to list
        // cards.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("scene", scene);
        params.put("timestamp", System.currentTimeMillis());
        String sign=SignUtil.signParams(params);
        params.put("sign", sign);
        // Shared with cancelBankListRequest; both literals must match.
        final String tag = "FLAG_REQUEST_BANK_LIST";
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/order/getBankCardList").cacheMode(CacheMode.NO_CACHE).params(params).tag(tag).execute(new JsonResponseHandler() {

            // Transport events are forwarded with the same renaming as in changeBankCard.
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (null != demoteCallback) {
                    demoteCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (null != demoteCallback) {
                    demoteCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (null != demoteCallback) {
                    demoteCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // A failed signature check ends here with only onStatusChecked.
                if (!SignUtil.verifySign(jsonObject)){//验证失败的回调
                    if(null!=demoteCallback) {
                        demoteCallback.onStatusChecked();
                    }
                    return;
                }
                String status = jsonObject.optString("code");
                if ("000".equals(status)) {
                    // Content stays a string and goes to parseBankCards, so malformed content
                    // gives onSuccess an empty list instead of the unchecked JSONException the
                    // other success paths throw.
                    String content = jsonObject.optString("content");
                    List<WalletBankCardBean> bankCardBeanList = parseBankCards(content);
                    if (null != demoteCallback) {
                        demoteCallback.onSuccess(bankCardBeanList, status);
                    }
                } else {
                    if (null != demoteCallback){
                        String errorMsg = jsonObject.optString("desc");
                        demoteCallback.onError(errorMsg, status);
                    }
                }
            }
        });
    }
    /**
     * 获取银行卡详情
     *
     * @param orderNo        订单号
     * @param scene          场景
     * @param demoteCallback 回调
     */
    public void fetchBankCardInfo(
            String orderNo, String scene,final PusherStatusCallback<BankCardDetail> demoteCallback
    ) {
        // Built and signed exactly like fetchBankCardList, but posted to getBankCardInfoByOrder
        // and answered with one BankCardDetail.
        Map<String, Object> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("scene", scene);
        params.put("timestamp", System.currentTimeMillis());
        String sign=SignUtil.signParams(params);
        params.put("sign", sign);

        // Shared with cancelCardInfoRequest; both literals must match.
        final String tag = "FLAG_REQUEST_CARD_INFO";
        OkHttpManager.postRequest(UrlConfig.urlValue04 + "bankCard/order/getBankCardInfoByOrder").cacheMode(CacheMode.NO_CACHE).params(params).tag(tag).execute(new JsonResponseHandler() {

            // Transport events are forwarded with the same renaming as in changeBankCard.
            @Override
            public void onDisconnected(BaseRequest baseRequest) {
                if (null != demoteCallback) {
                    demoteCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception ex) {
                if (null != demoteCallback) {
                    demoteCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (null != demoteCallback) {
                    demoteCallback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // A failed signature check ends here with only onStatusChecked.
                if (!SignUtil.verifySign(jsonObject)){//验证失败的回调
                    if(null!=demoteCallback) {
                        demoteCallback.onStatusChecked();
                    }
                    return;
                }
                String status = jsonObject.optString("code");
                if ("000".equals(status)) {
                    BankCardDetail bankCard = new BankCardDetail();
                    String content = jsonObject.optString("content");
                    JSONObject content_jb = null;
                    try {
                        // optLong and optBoolean return 0 or false for an absent key, so a missing
                        // hasBankCardListFlag or isShow reads as false and cannot be told apart
                        // from an explicit false.
                        content_jb = new JSONObject(content);
                        bankCard.setUpdateTime(content_jb.optLong("bankCardId"));
                        bankCard.setBankCardNo(content_jb.optString("bankCardNo"));
                        bankCard.setBankLogo(content_jb.optString("mobileNo"));
                        bankCard.setBankCode(content_jb.optString("bankLogoUrl"));
                        bankCard.setBankName(content_jb.optString("bankName"));
                        bankCard.setCardAddUrl(content_jb.optString("fundAuthPageUrl"));
                        bankCard.setBindTip(content_jb.optString("patchBankCardNo"));
                        bankCard.setBindAgreement(content_jb.optString("patchMobileNo"));
                        bankCard.setBound(content_jb.optBoolean("hasBankCardListFlag"));
                        bankCard.setChecked(content_jb.optBoolean("isShow"));
                    } catch (JSONException e) {
                        // Invalid content leaves onJsonSuccess as an unchecked JSONException, and
                        // the callback is not called.
                        throw sneakyThrow(e);
                    }

                    if (null != demoteCallback) {
                        demoteCallback.onSuccess(bankCard, status);
                    }
                } else {
                    if (null != demoteCallback){
                        String errorMsg = jsonObject.optString("desc");
                        demoteCallback.onError(errorMsg, status);
                    }
                }
            }
        });
    }
    /**
     * Each cancel method hands OkHttpManager the tag literal of one request method: this one pairs
     * with fetchBankCardInfo, and the four below pair with changeBankCard, fetchBankCardList,
     * requestVerifyCode and authBankCard.
     */
    public void cancelCardInfoRequest() {
        OkHttpManager.cancelRequest("FLAG_REQUEST_CARD_INFO");
    }

    public void cancelChangeCardRequest() {
        OkHttpManager.cancelRequest("FLAG_REQUEST_CHANGE_CARD");
    }

    public void cancelBankListRequest() {
        OkHttpManager.cancelRequest("FLAG_REQUEST_BANK_LIST");
    }

    public void cancelVerifyCodeRequest() {
        OkHttpManager.cancelRequest("FLAG_REQUEST_VERIFY_CODE");
    }

    public void cancelBankCardAuthRequest() {
        OkHttpManager.cancelRequest("FLAG_REQUEST_BANK_CARD_AUTH");
    }
}
