/*
 * Fetches brand card price details for either a share SKU or a share group from
 * shareGroup/queryBrandCardInfoByGoupIdOrShareSkuId. loadPinCardOrderInfo builds a signed map with
 * one lookup key chosen by type. The handler's parseResponse copies selected JSON fields into a
 * CardMoneyBean, which the callbacks pass to the VtCallback. Requests carry the fixed tag
 * pinCardOrderCommitInfo, and this class offers no method to cancel them.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.pincard.model.bean.CardMoneyBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PinCardOrderInfoRequest {

    public void loadPinCardOrderInfo(int type, String groupId, int skuId, final VtCallback<CardMoneyBean> callback){

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("timestamp", String.valueOf(System.currentTimeMillis()));

        // A type of 0 looks up by SKU and ignores groupId; any other value looks up by group and
        // ignores skuId. For example, type 0 with skuId 12 sends timestamp, shareSkuId=12 and
        // sign.
        if (type == 0){
            paramsMap.put("shareSkuId", skuId);
        } else {
            paramsMap.put("shareGroupId", groupId);
        }

        // Signing runs after the single lookup key is chosen and before sign is added, so the
        // signature covers exactly timestamp and that key.
        String sign = SignUtil.signParams(paramsMap);
        paramsMap.put("sign", sign);

        BaseMmdResponseHandler mmdResponseHandler = new BaseMmdResponseHandler<CardMoneyBean>() {
            @Override
            public MmdResponse<CardMoneyBean> parseResponse(Response response) throws JSONException, IOException {

                MmdResponse<CardMoneyBean> cardMoneyBeanMmdResponse = new MmdResponse<CardMoneyBean>();

                JSONObject allContentJsonObject = new JSONObject(response.body().string());
                cardMoneyBeanMmdResponse.code = allContentJsonObject.optString("code");
                cardMoneyBeanMmdResponse.desc = allContentJsonObject.optString("desc");

                // For codes other than 000, data is not set and desc is reported through onError.
                if(cardMoneyBeanMmdResponse.code.equals("000")) {
                    String content = allContentJsonObject.optString("content");
                    // If content is absent, the empty string from optString makes this constructor
                    // throw JSONException, which leaves the method through its throws clause.
                    JSONObject json = new JSONObject(content);

                    CardMoneyBean cardMoneyBean = new CardMoneyBean();
                    // Each setter runs only when its key exists, so absent keys keep the bean's
                    // defaults.
                    if (json.has("merchantDisplayName")) {
                        cardMoneyBean.setMerchantName(json.optString("merchantDisplayName"));
                    }
                    if (json.has("brandCardPic")) {
                        cardMoneyBean.setOrderNo(json.optString("brandCardPic"));
                    }
                    if (json.has("skuName")) {
                        cardMoneyBean.setCardName(json.optString("skuName"));
                    }
                    if (json.has("peopleNumber")) {
                        // The people count is turned into text with the suffix 人团 appended; for
                        // example, peopleNumber 3 becomes "3人团".
                        cardMoneyBean.setPayTime(json.optInt("peopleNumber") + "人团");
                    }

                    if (json.has("salePrice")) {
                        // salePrice is read with optInt, so a fractional value is truncated and a
                        // value that cannot be converted becomes 0.
                        cardMoneyBean.setMoney(json.optInt("salePrice"));
                    }

                    cardMoneyBeanMmdResponse.data = cardMoneyBean;
                }
                return cardMoneyBeanMmdResponse;
            }

            @Override
            public void onFailure(MmdResponse<CardMoneyBean> cardMoneyBeanMmdResponse, Exception e) {
                // A failure reported to the handler only signals onFinish.
                if(null != callback) {
                    callback.onFinish();
                }
            }

            @Override
            public void onSuccess(MmdResponse<CardMoneyBean> cardMoneyBeanMmdResponse, Call call, Response response) {

                if(null != callback) {
                    if(cardMoneyBeanMmdResponse.code.equals("000")) {
                        callback.onSuccess(cardMoneyBeanMmdResponse.data, cardMoneyBeanMmdResponse.code);
                    } else {
                        callback.onError(cardMoneyBeanMmdResponse.desc, cardMoneyBeanMmdResponse.code);
                    }
                }
            }

            @Override
            public void onRequestStart(BaseRequest baseRequest) {
                if(null != callback) {
                    callback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                if(null != callback) {
                    // A call failure passes only the request URL to onFailure.
                    callback.onFailure(call.request().url().toString());
                }
            }
        };

        // Every call uses the same fixed tag.
        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/queryBrandCardInfoByGoupIdOrShareSkuId")
                .tag("pinCardOrderCommitInfo").cacheMode(CacheMode.NO_CACHE).params(paramsMap).execute(mmdResponseHandler);
    }

}
