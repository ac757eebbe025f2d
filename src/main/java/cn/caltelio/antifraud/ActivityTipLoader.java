/*
 * Fetches the current activity tip and keeps it in ObjectCache under "cacheActivityTipBean", where
 * getActivityTipBean reads it back. On a "000" reply that has a content object, parseResponse
 * stores the tip while converting the body. The callback's onSuccess then receives
 * mmdResponse.data, which parseResponse never sets. The needToast flag is sticky: a new tip stays
 * pending while the cached one is, and only shownActivityTipStatus clears it. Requests carry the
 * tag "requestActivityTipOnMain", which cancel uses.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.talent.model.bean.ActivityTipBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityTipLoader {
    // A pending toast on the cached tip is kept until it has been shown.
    private void saveActivityTip(JSONObject jsonObject) {
        ActivityTipBean activityTipBean = new ActivityTipBean(jsonObject.optString("activityDetailUrl", ""), jsonObject.optString("activityPicUrl", ""), jsonObject.optBoolean("needToast", false));
        // Example: if the cached tip has needToast true and the server sends false, the stored tip
        // gets true. If the cached tip is false and the server sends true, the server's true is
        // kept.
        ActivityTipBean cacheActivityTipBean = getActivityTipBean();
        if (cacheActivityTipBean != null && cacheActivityTipBean.isNeedToast()) {
            activityTipBean.setNeedToast(true);
        }
        ObjectCache.getInstance().put("cacheActivityTipBean", activityTipBean);
    }

    public void cancel() {
        OkHttpManager.cancelRequest("requestActivityTipOnMain");
    }

    /**
     * Returns null when nothing has been cached yet; the cast expects only ActivityTipBean values
     * under this key.
     */
    public ActivityTipBean getActivityTipBean() {
        return (ActivityTipBean) ObjectCache.getInstance().getSerializable("cacheActivityTipBean");
    }

    public void fetchActivityTip(final VtCallback<Object> callback) {
        // Sends no params and turns caching off.
        OkHttpManager.postRequest(UrlConfig.urlValue18 + "activity/toast").tag("requestActivityTipOnMain").cacheMode(CacheMode.NO_CACHE).execute(new BaseMmdResponseHandler() {
            // Start, failure and error hooks leave the callback alone; only a "000" success
            // reaches it.
            @Override
            public void onRequestStart(BaseRequest baseRequest) {
            }

            public void onSuccess(MmdResponse<Object> mmdResponse, Call call, Response response) {
                // The code check ignores case here. Codes other than "000" are dropped without any
                // callback.
                if (callback != null && mmdResponse.code.equalsIgnoreCase("000")) {
                    callback.onSuccess(mmdResponse.data, mmdResponse.code);
                }
            }

            public void onFailure(MmdResponse<Object> mmdResponse, Exception e) {
            }

            // Casts the result and forwards it to the typed onFailure, which does nothing.
            public void onAfter(Object o, Exception e) {
                onFailure((MmdResponse) o, e);
            }

            public void onSuccess(Object o, Call call, Response response) {
                onSuccess((MmdResponse) o, call, response);
            }

            @Override
            public void onCallFailedWithResponse(Call call, Response response, Exception e) {
            }

            public Object convertSuccess(Response response) throws JSONException, IOException {
                return parseResponse(response);
            }

            public MmdResponse<Object> parseResponse(Response response) throws JSONException, IOException {
                MmdResponse<Object> mmdResponse = new MmdResponse<>();
                JSONObject rootJsonObj = new JSONObject(response.body().string());
                mmdResponse.code = rootJsonObj.optString("code");
                mmdResponse.desc = rootJsonObj.optString("desc");
                // Requiring a content object keeps a success reply without content from replacing
                // the cached tip.
                if (mmdResponse.code.equalsIgnoreCase("000") && rootJsonObj.optJSONObject("content") != null) {
                    ActivityTipLoader.this.saveActivityTip(rootJsonObj.optJSONObject("content"));
                }
                return mmdResponse;
            }
        });
    }

    /**
     * Marks a pending toast as shown by setting needToast false and writing the tip back into the
     * cache. It does nothing when no tip is cached or none is pending. A later fetch then keeps
     * whatever needToast value the server sends.
     */
    public void shownActivityTipStatus() {
        ActivityTipBean cacheActivityTipBean = getActivityTipBean();
        if (cacheActivityTipBean != null && cacheActivityTipBean.isNeedToast()) {
            cacheActivityTipBean.setNeedToast(false);
            ObjectCache.getInstance().put("cacheActivityTipBean", cacheActivityTipBean);
        }
    }
}
