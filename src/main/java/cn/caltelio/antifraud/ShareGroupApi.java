/*
 * Talks to the share-group service. One call fetches the settings used to share a card group, and
 * the other tells the server that a share finished. Both send signed POSTs with caching off and
 * receive the raw JSON through JsonResponseHandler. getShareInfo maps the content into a
 * ShareSettingBean and reports through PusherStatusCallback. reportShareCallback overrides only
 * the JSON success hook.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.pincard.model.bean.ShareSettingBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

public class ShareGroupApi {
    public void getShareInfo(long shareGroupCode, String shareWay, final PusherStatusCallback<ShareSettingBean> callback) {
        HashMap<String, Object> paramsMap = new HashMap();
        // id and timestamp go in as Long objects. The sign entry is added last so it covers them.
        paramsMap.put("id", Long.valueOf(shareGroupCode));
        paramsMap.put("shareWay", shareWay);
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        // Events are forwarded under other names. A disconnect calls onStart, a failed call passes
        // the request URL to onFailure, and a handler failure calls onFinish.
        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/shareCardGroupShare").tag("tag_share_info").params(paramsMap).cacheMode(CacheMode.NO_CACHE).enqueue(new JsonResponseHandler() {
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
            public void onFailure(JSONObject jsonObject, Exception e) {
                if (callback != null) {
                    callback.onFinish();
                }
            }

            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                try {
                    String code = jsonObject.optString("code");
                    // Only code "000" builds the bean. Any other code passes desc and the code to
                    // onError.
                    if ("000".equals(code)) {
                        JSONObject contentJsonObject = new JSONObject(jsonObject.optString("content"));
                        ShareSettingBean shareSettingBean = new ShareSettingBean();
                        // Keys map onto bean fields as follows: shareDiscernmentCode to subtitle,
                        // sharePic to detail URL, shareContent to icon URL, and remainPeopleNum to
                        // count.
                        shareSettingBean.setSubTitle(contentJsonObject.optString("shareDiscernmentCode"));
                        shareSettingBean.setDetailUrl(contentJsonObject.optString("sharePic"));
                        shareSettingBean.setShareUrl(contentJsonObject.optString("shareUrl"));
                        shareSettingBean.setTitle(contentJsonObject.optString("title"));
                        shareSettingBean.setCount(contentJsonObject.optInt("remainPeopleNum"));
                        shareSettingBean.setIconUrl(contentJsonObject.optString("shareContent"));
                        if (callback != null) {
                            callback.onSuccess(shareSettingBean, code);
                        }
                    } else if (callback != null) {
                        callback.onError(jsonObject.optString("desc"), code);
                    }
                } catch (Throwable th) {
                    // The JSONObject constructor throws the checked JSONException, which
                    // onJsonSuccess cannot declare. The generic rethrow lets it propagate
                    // unchanged. The throw keyword only satisfies the compiler, because rethrow
                    // never returns normally.
                    throw rethrow(th);
                }
            }

            // rethrows the checked exception unchanged
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    public void reportShareCallback(String shareGroupCode, final ShareDialogHelper.ShareCallback shareCallback) {
        HashMap<String, Object> paramsMap = new HashMap();
        paramsMap.put("shareGroupCode", shareGroupCode);
        paramsMap.put("timestamp", Long.valueOf(System.currentTimeMillis()));
        paramsMap.put("sign", SignUtil.signParams(paramsMap));
        OkHttpManager.postRequest(UrlConfig.urlValue24 + "shareGroup/shareCardGroupShareCallBack").tag("tag_share_call_back").cacheMode(CacheMode.NO_CACHE).params(paramsMap).enqueue(new JsonResponseHandler() {
            @Override
            public void onJsonSuccess(JSONObject jsonObject, Call call) {
                // onShareFinished fires only on a JSON success. shareCallback is captured by no
                // other hook, so other outcomes never reach it.
                ShareDialogHelper.ShareCallback callback = shareCallback;
                if (callback != null) {
                    callback.onShareFinished();
                }
            }
        });
    }
}
