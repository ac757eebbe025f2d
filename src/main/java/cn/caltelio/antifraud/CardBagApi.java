/*
 * Fetches the shared card list with a signed POST and turns the JSON reply into CardBagBean
 * objects for a VtCallback. fetchCardList signs a map that holds just a timestamp and sends it
 * with caching off. The body is parsed in parseResponse, and onSuccess then reports onSuccess on
 * code "000" or onError for any other code. The request tag includes this instance's toString, so
 * cancelPinCardInfo on the same instance cancels only the requests that instance started.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.model.bean.CardBagBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardBagApi {

    public void fetchCardList(final VtCallback<List<CardBagBean>> cardBagCallback) {
        Map<String, String> headMap = new HashMap<String, String>();
        headMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        //签名
        String sign = SignUtil.signParams(headMap);
        headMap.put("sign", sign);
        String url = UrlConfig.urlValue25 + "cardBag/shareCardList";
        // Caching is turned off for this request. The tag string must stay identical to the one
        // built in cancelPinCardInfo.
        OkHttpManager.postRequest(url).tag("pinCardInfo" + toString()).cacheMode(CacheMode.NO_CACHE).params(headMap).execute(new BaseMmdResponseHandler<List<CardBagBean>>() {

            // A failure here reaches the caller only as onFinish, with no error detail passed
            // along.
            public void onFailure(MmdResponse<List<CardBagBean>> response, Exception e) {
                if (null != cardBagCallback) {
                    cardBagCallback.onFinish();
                }
            }

            public void onSuccess(MmdResponse<List<CardBagBean>> response, okhttp3.Call call, okhttp3.Response response1) {
                if (null != cardBagCallback) {
                    // response.code comes from optString in parseResponse, so it is "" rather than
                    // null when the key is missing.
                    if (response.code.equals("000")) {
                        cardBagCallback.onSuccess(response.data,response.code);
                    } else {
                        cardBagCallback.onError(response.desc,response.code);
                    }
                }
            }

            @Override
            public void onDisconnected(BaseRequest request) {
                if (null != cardBagCallback) {
                    cardBagCallback.onCompleted();
                }
            }

            @Override
            public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                if (null != cardBagCallback) {
                    // Reports the full request URL, whereas the other request code in this package
                    // passes only a base URL.
                    cardBagCallback.onFailure(call.request().url().toString());
                }
            }

            @Override
            public MmdResponse<List<CardBagBean>> parseResponse(okhttp3.Response response) throws JSONException, IOException {
                MmdResponse<List<CardBagBean>> resultBean = new MmdResponse<List<CardBagBean>>();
                JSONObject origin = new JSONObject(response.body().string());

                resultBean.code = origin.optString("code");
                resultBean.desc = origin.optString("desc");

                // data is filled only on code "000" and stays unset for any other code. An empty
                // or missing content gives an empty list, not null.
                if (resultBean.code.equals("000")) {
                    String content = origin.optString("content");
                    List<CardBagBean> cardBeanList = new ArrayList<>();
                    if (!StringUtils.isNull(content)) {

                        JSONArray jsonArray = new JSONArray(content);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.optJSONObject(i);
                            CardBagBean cardBean = new CardBagBean();
                            // Each string field defaults to "" when its key is absent.
                            cardBean.setCardId(jsonObject.optString("cardId", ""));
                            cardBean.setCardName(jsonObject.optString("cardName", ""));
                            cardBean.setCardNumber(jsonObject.optString("cardNumber", ""));
                            cardBean.setCardPicture(jsonObject.optString("cardPicture", ""));
                            cardBean.setCardStatus(jsonObject.optString("cardStatus", ""));
                            cardBean.setCardType(jsonObject.optString("cardType", ""));

                            CardBagBean.AmountBean amountBean = new CardBagBean.AmountBean();
                            // The AmountBean is attached even when amountInfo is missing or is not
                            // an object, so setTermInfo always receives a non-null bean holding
                            // default values.
                            if (jsonObject.has("amountInfo")) {
                                JSONObject amountInfo = jsonObject.optJSONObject("amountInfo");
                                if (amountInfo != null) {
                                    // The card bag shows the remaining balance from the bean's
                                    // totalAmount and the card's total from availableAmount.
                                    amountBean.setTotalAmount(amountInfo.optLong("remainAmount"));
                                    amountBean.setExpireTime(amountInfo.optLong("rewardAmount"));
                                    amountBean.setAvailableAmount(amountInfo.optLong("totalAmount"));
                                }
                            }
                            cardBean.setTermInfo(amountBean);

                            CardBagBean.TimesBean timesBean = new CardBagBean.TimesBean();
                            if (jsonObject.has("timesInfo")) {
                                JSONObject timesInfo = jsonObject.optJSONObject("timesInfo");
                                if (timesInfo != null) {
                                    // Missing counts read as 0, and the TimesBean is attached in
                                    // every case.
                                    timesBean.setTotalTimes(timesInfo.optInt("totalTimes"));
                                    timesBean.setRemainTimes(timesInfo.optInt("remainTimes"));
                                }
                            }
                            cardBean.setTimes(timesBean);
                            cardBeanList.add(cardBean);
                        }
                    }
                    resultBean.data = cardBeanList;
                }
                return resultBean;
            }
        });
    }

    public void cancelPinCardInfo() {
        // CardBagApi itself does not override toString, so the tag identifies this instance, and
        // one CardBagApi cannot cancel another's request.
        OkHttpManager.cancelRequest("pinCardInfo" + toString());
    }

}
