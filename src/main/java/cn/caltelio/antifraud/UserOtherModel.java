/*
 * Fetches counts and descriptions for the user's bank cards, coupons, favorites, orders and
 * records through OkHttpManager, in a cache-first mode under the key "cache_key_user_other_data".
 * The request parameters get a timestamp and then a sign computed over them. parseResponse turns
 * the body into an MmdResponse. onBefore and onSuccess each pass a "000" response to the caller's
 * onSuccess. A non-"000" response seen in onBefore removes the cache entry, while one seen in
 * onSuccess goes to onError.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.UserOtherBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserOtherModel {

    public void cancelUserOtherData() {
        OkHttpManager.cancelRequest("tag_user_other_data");
    }

    public void getUserOtherData(final PusherStatusCallback<UserOtherBean> pusherStatusCallback) {
        Map<String, Object> map = new HashMap<>();
        // The timestamp is added before signing so that the sign covers it. The sign is computed
        // from the map before it is put in, so it is not part of its own input.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("sign", SignUtil.signParams(map));
        final String url = UrlConfig.urlValue01 + "introduction/getOutlineInfoV2";
        // The cache key here must match the one removed in onBefore.
        OkHttpManager.postRequest(url).setTag("tag_user_other_data").addParams(map).setCacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheKey("cache_key_user_other_data").execute(new BaseMmdResponseHandler<UserOtherBean>() {
            @Override
            public void onBefore(MmdResponse<UserOtherBean> response, okhttp3.Call call) {
                // response.code comes from optString in parseResponse, so it is never null there,
                // and equals can be called on it.
                if (response.code.equals("000")) {
                    if (pusherStatusCallback != null) {
                        pusherStatusCallback.onSuccess(response.data, response.code);
                    }
                } else {
                    // Drop a cached response that was not successful
                    OkHttpManager.removeCache("cache_key_user_other_data");
                }
            }

            @Override
            public MmdResponse<UserOtherBean> parseResponse(okhttp3.Response response) throws JSONException, java.io.IOException {
                // The body is read once as a string. A body that is not JSON throws JSONException,
                // which parseResponse declares.
                JSONObject json = new JSONObject(response.body().string());
                MmdResponse<UserOtherBean> mmdResponse = new MmdResponse<>();
                mmdResponse.code = json.optString("code");
                mmdResponse.desc = json.optString("desc");
                UserOtherBean data = new UserOtherBean();
                // For any code other than "000", data is an empty UserOtherBean, never null.
                // Missing count fields read as 0 through optInt.
                if (mmdResponse.code.equals("000")) {
                    JSONObject content = new JSONObject(json.optString("content"));
                    data.setBankCardCount(content.optInt("bankCardCount"));
                    data.setCouponCount(content.optInt("couponCount"));
                    data.setFavoritesCount(content.optInt("favoritesCount"));
                    data.setOrderCount(content.optInt("orderCount"));
                    data.setRecordCount(content.optInt("recordCount"));
                    data.setBankCardDesc(content.optString("bankCardDesc"));
                    data.setCouponDesc(content.optString("couponDesc"));
                    data.setFavoritesDesc(content.optString("favoritesDesc"));
                    data.setOrderDesc(content.optString("orderDesc"));
                    data.setRecordDesc(content.optString("recordDesc"));
                }
                mmdResponse.data = data;
                return mmdResponse;
            }

            @Override
            public void onSuccess(MmdResponse<UserOtherBean> response, okhttp3.Call call, okhttp3.Response networkResponse) {
                if (response.code.equals("000")) {
                    if (pusherStatusCallback != null) {
                        pusherStatusCallback.onSuccess(response.data, response.code);
                    }
                } else if (pusherStatusCallback != null) {
                    // A non-"000" network reply reports desc and code, whereas the same reply seen
                    // in onBefore only clears the cache.
                    pusherStatusCallback.onError(response.desc, response.code);
                }
            }

            @Override
            public void onFailure(MmdResponse<UserOtherBean> mmdResponse, Exception e) {
                // On this failure path the caller gets only onFinish. No other method in this
                // handler calls onFinish.
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onFinish();
                }
            }

            @Override
            public void onRequestStart(BaseRequest request) {
                if (pusherStatusCallback != null) {
                    pusherStatusCallback.onStart();
                }
            }

            @Override
            public void onCallFailedWithResponse(okhttp3.Call call, okhttp3.Response response, Exception e) {
                if (pusherStatusCallback != null) {
                    // Passes the full URL of the failed call, including any query, instead of the
                    // base URL used in the other models.
                    pusherStatusCallback.onFailure(call.request().url().toString());
                }
            }
        });
    }
}
