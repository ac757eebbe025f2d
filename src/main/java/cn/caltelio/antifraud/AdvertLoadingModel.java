/*
 * Posts an advert request for advertise type 4 under the tag "flag_home_advert". A nested handler
 * turns the first item of the reply's content array into an AdvertLoadingBean and hands it to the
 * caller's callback. cancelRequest uses the same tag to drop a pending call.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AdvertLoadingBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.request.RequestBuilder;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载广告页模型层
 */

public class AdvertLoadingModel {

    /**
     * 加载广告信息
     */
    public void loadAdvertisement(RequestCallback<AdvertLoadingBean> callback) {
        // The tag set below is what cancelRequest looks up, so the two strings must stay equal.
        RequestBuilder loadingBuilder = OkHttpManager.postRequest(UrlConfig.advertUrl + "advertise/getAdvertiseInfo");
        loadingBuilder.addParam("advertiseType", 4, new boolean[]{});
        loadingBuilder
                .setTag("flag_home_advert")
                .enqueue(new LoadingCallback(callback));
    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // Cancels only calls carrying the tag set in loadAdvertisement.
        OkHttpManager.cancelRequest("flag_home_advert");
    }

    /**
     * 加载成功时数据获取的处理
     */
    private class LoadingCallback extends JsonResponseHandler {

        /**
         * May be null; every use below checks for that first.
         */
        private RequestCallback<AdvertLoadingBean> callback;

        LoadingCallback(RequestCallback<AdvertLoadingBean> callback) {
            this.callback = callback;
        }

        @Override
        public void onJsonSuccess(JSONObject response, Call call) {
            AdvertLoadingBean bean = null;
            String code = response.optString("code");
            // Only code "000" together with a non-empty content array reaches onSuccess. Any other
            // code, or an empty array, returns without calling the callback at all, so the caller
            // hears nothing.
            if ("000".equals(code)) {
                JSONArray content = response.optJSONArray("content");
                int size = content.length();
                if (size > 0) {
                    // Only index 0 is read. If the server returns three adverts, the bean gets the
                    // imgUrl and linkUrl of the first and the other two are ignored.
                    JSONObject loading = content.optJSONObject(0);
                    String downloadUrl = loading.optString("imgUrl");
                    String linkUrl = loading.optString("linkUrl");

                    bean = new AdvertLoadingBean();
                    bean.setDownloadUrl(downloadUrl);
                    bean.setLinkUrl(linkUrl);
                    if (callback != null) {
                        callback.onSuccess(bean, code);
                    }
                }
            }

        }

    }
}
