/*
 * Wraps two POST calls for the card-sharing feature: one looks up a coupon's pre-pickup detail and
 * one looks up a share order's detail. Each method builds a parameter map and tags the request so
 * cancelPinRequests can abort it. It then hands over a BaseMmdResponseHandler: its parseResponse
 * turns the JSON body into an MmdResponse, and its other hooks forward the outcome to the caller's
 * VtCallback. A reply counts as successful only when its code field equals "000"; any other code
 * reaches onError with desc and code. Only queryShareOrder adds a timestamp and a signature to its
 * parameters.
 */
package cn.caltelio.antifraud;

import okhttp3.Call;
import java.io.IOException;
import okhttp3.Response;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.CardDetail;
import cn.caltelio.mmd.pincard.model.bean.CouponInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.okhttp.request.RequestBuilder;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//拼卡接口
public class PinCardApi {

    //取消主要接口任务
    public void cancelPinRequests() {
        // These tag strings must match the ones passed to tag() in queryShareOrder and
        // queryPrePickUpDetail; if a tag is renamed in one place only, that request can no longer
        // be cancelled here.
        OkHttpManager.cancelRequest("pinResultInfo");
        OkHttpManager.cancelRequest("pinPreCoupon");
    }

    //查询预领取优惠券详情
    public void queryPrePickUpDetail(final String vtRuleId, final String remainTime, final VtCallback<CouponInfoBean> callback) {
        // The vtRuleId argument is sent under the couponId key. remainTime is not sent; it is only
        // copied into the parsed bean below.
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue05 + "coupon/prePickUpDetail");
        Map<String, String> params = new HashMap<>();
        params.put("couponId", vtRuleId);
        // Tagged pinPreCoupon so cancelPinRequests reaches it. NO_CACHE makes each call go to the
        // network instead of reusing an earlier reply.
        requestBuilder.tag("pinPreCoupon").cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseMmdResponseHandler<CouponInfoBean>() {

            @Override
            public void onFailure(MmdResponse<CouponInfoBean> response, Exception e) {
                // Each hook in this handler checks callback for null, so a null callback still
                // lets the request run but drops its outcome.
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<CouponInfoBean> response, Call call, Response resp) {
                if (callback != null) {
                    // Success is decided by the parsed code, not by HTTP status. On "000" data
                    // goes to onSuccess, and that data can be null when content was empty; any
                    // other code goes to onError.
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if (callback != null) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception error) {
                if (callback != null) {
                    // Only the request URL is reported; the response and the exception are not
                    // passed on.
                    callback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public MmdResponse<CouponInfoBean> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<CouponInfoBean> mmdResponse = new MmdResponse<>();
                // The body is read once as a string, and a body that is not a JSON object makes
                // this constructor throw JSONException out of parseResponse.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // optString returns an empty string for a missing key, so code is never null and
                // the equals check below cannot throw; a missing code simply counts as failure.
                mmdResponse.code = jsonObject.optString("code");
                mmdResponse.desc = jsonObject.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    String content = jsonObject.optString("content");
                    // When StringUtils.isNull reports the content empty, the reply returns with
                    // data left null, so a "000" code can reach onSuccess without a bean.
                    if (StringUtils.isNull(content)) {
                        return mmdResponse;
                    }
                    JSONObject jsonObject2 = new JSONObject(content);
                    CouponInfoBean couponInfoBean = new CouponInfoBean();
                    couponInfoBean.setType(jsonObject2.optInt("type"));
                    couponInfoBean.setAmount(jsonObject2.optString("amount"));
                    couponInfoBean.setDiscount(jsonObject2.optString("discount"));
                    couponInfoBean.setCouponName(jsonObject2.optString("couponName", ""));
                    // The validity start and end dates are stored in the bean's originalPrice and
                    // couponCode fields, so code reading those fields gets date strings, or empty
                    // strings when the keys are absent.
                    couponInfoBean.setOriginalPrice(jsonObject2.optString("effectiveDatesBegin", ""));
                    couponInfoBean.setCouponCode(jsonObject2.optString("effectiveDatesEnd", ""));
                    // The validity time comes from the caller's remainTime argument, not from the
                    // server reply.
                    couponInfoBean.setValidTime(remainTime);
                    mmdResponse.data = couponInfoBean;

                }
                return mmdResponse;
            }
        });
    }


    /**
     * 查询拼单详情
     *
     * @param orderNo  拼单订单号
     * @param callback 回调
     */
    public void queryShareOrder(String orderNo, final VtCallback<CardDetail> callback) {
        RequestBuilder requestBuilder = OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryShareOrder");
        Map<String, String> params = new HashMap<String, String>();
        // The current time in milliseconds is included so it is covered by the signature together
        // with the order id.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("shareOrderId", orderNo);
        // The signature is computed over timestamp and shareOrderId before sign itself is added,
        // so sign is not part of its own input. Any parameter put into the map after this line is
        // not covered by it.
        String sign = SignUtil.signParams(params);
        params.put("sign", sign);

        // Tagged pinResultInfo, which cancelPinRequests cancels together with the coupon lookup.
        requestBuilder.tag("pinResultInfo").cacheMode(CacheMode.NO_CACHE).params(params).execute(new BaseMmdResponseHandler<CardDetail>() {

            @Override
            public void onFailure(MmdResponse<CardDetail> response, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<CardDetail> response, Call call, Response resp) {
                if (null != callback) {
                    if (response.code.equals("000")) {
                        callback.onSuccess(response.data, response.code);
                    } else {
                        callback.onError(response.desc, response.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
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

            @Override
            public MmdResponse<CardDetail> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<CardDetail> mmdResponse = new MmdResponse<>();
                JSONObject respObj = new JSONObject(response.body().string());
                mmdResponse.code = respObj.optString("code");
                mmdResponse.desc = respObj.optString("desc");
                if (mmdResponse.code.equals("000")) {
                    // content must be a JSON object serialized as a string. Unlike the coupon
                    // lookup there is no empty check, so a missing or empty content makes this
                    // constructor throw JSONException.
                    JSONObject contentObj = new JSONObject(respObj.optString("content"));
                    CardDetail cardDetail = new CardDetail();
                    // Several server fields go into bean fields with other names: remainTime into
                    // startTime, shareGroupStatus into description, remainNum into totalCount,
                    // brandCardId into tip and shareGroupId into balance. The inline notes give
                    // the server meaning of each.
                    cardDetail.setStartTime(contentObj.optLong("remainTime"));//剩余时间
                    cardDetail.setCardName(contentObj.optString("cardName"));//拼卡名称
                    cardDetail.setDescription(contentObj.optString("shareGroupStatus"));//拼团状态
                    cardDetail.setUsedCount(contentObj.optInt("peopleNum"));//已拼张数
                    cardDetail.setTotalCount(contentObj.optInt("remainNum"));//拼团缺张数
                    cardDetail.setOrderNo(contentObj.optString("shareOrderId"));//拼团的订单号
                    cardDetail.setBrandId(contentObj.optString("brandId"));//品牌id
                    cardDetail.setTip(contentObj.optString("brandCardId"));//品牌卡id
                    cardDetail.setBalance(contentObj.optLong("shareGroupId"));//拼团id

                    // labels holds one slot per card in the group: first one avatar URL per joined
                    // user, then a null per card still missing.
                    List<String> labels = new ArrayList<>();
                    JSONArray shareGroupPeopleArray = contentObj.optJSONArray("shareGroupPeople");//已经参与拼团的用户头像
                    for (int index = 0; shareGroupPeopleArray != null && index < shareGroupPeopleArray.length(); index++) {
                        // Entries that are not objects are skipped and take no slot; an object
                        // without headPic adds an empty string.
                        JSONObject pople = shareGroupPeopleArray.optJSONObject(index);
                        if (pople != null) {
                            labels.add(pople.optString("headPic", ""));//用户头像
                        }
                    }
                    // Pads with one null per missing card. For example, two joiners and remainNum
                    // 3 give five entries, the last three null; a remainNum of zero or less adds
                    // none.
                    for (int i = 0; i < cardDetail.getTotalCount(); i++) {//拼团还差张数
                        labels.add(null);
                    }
                    cardDetail.setLabels(labels);

                    // The has() check plus the null check below leave the notice unset when
                    // shareInfo is absent or is not an object.
                    if (contentObj.has("shareInfo")) {
                        JSONObject shareInfo = contentObj.optJSONObject("shareInfo");
                        if (shareInfo != null) {
                            CardDetail.Notice notice = new CardDetail.Notice();
                            String title = shareInfo.optString("title", "");
                            notice.setTitle(StringUtils.isNull(title) ? "" : title);//标题
                            notice.setContent(shareInfo.optString("content", ""));//内容

                            // amount is read as a long with a default of 0, so a fractional amount
                            // is truncated to its whole part.
                            notice.setPrice(shareInfo.optLong("amount", 0));//金额

                            cardDetail.setNotice(notice);
                        }
                    }

                    if (contentObj.has("awardInfo")) {
                        JSONObject awardInfo = contentObj.optJSONObject("awardInfo");
                        if (awardInfo != null) {
                            // Award amounts go into price-named fields: originatorAward into
                            // faceValue, participantAward into sellPrice, shareAward into minPrice
                            // and totalAward into maxPrice, each defaulting to 0.
                            CardDetail.MoneyInfo moneyInfo = new CardDetail.MoneyInfo();
                            moneyInfo.setFaceValue(awardInfo.optLong("originatorAward", 0));//发起人奖励
                            moneyInfo.setSellPrice(awardInfo.optLong("participantAward", 0));//参与人奖励

                            moneyInfo.setMinPrice(awardInfo.optLong("shareAward", 0));//分享奖励
                            moneyInfo.setMaxPrice(awardInfo.optLong("totalAward", 0));//总奖励
                            cardDetail.setMoneyInfo(moneyInfo);
                        }
                    }

                    if (contentObj.has("couponInfo")) {
                        JSONArray couponInfo = contentObj.optJSONArray("couponInfo");
                        // Only the first coupon entry is used. getJSONObject throws JSONException
                        // if that entry is not an object, unlike the opt calls used elsewhere.
                        if (couponInfo != null && couponInfo.length() > 0) {
                            JSONObject couponInfo1 = couponInfo.getJSONObject(0);
                            CardDetail.CouponInfo couponInfo2 = new CardDetail.CouponInfo();
                            couponInfo2.setCouponId(couponInfo1.optString("couponId"));//优惠券Id
                            // The receive-status description is stored as the coupon name.
                            couponInfo2.setCouponName(couponInfo1.optString("receiveStatusDesc"));//领取状态描述
                            cardDetail.setCouponInfo(couponInfo2);
                        }
                    }

                    // data is set only on "000"; for any other code it stays null and onSuccess
                    // routes to onError.
                    mmdResponse.data = cardDetail;
                }
                return mmdResponse;
            }
        });
    }
}
