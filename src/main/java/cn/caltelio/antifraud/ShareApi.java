/*
 * Fetches share page parameters for a share type, builds a ShareInfoBean from the reply, and
 * reports it through WebPagePresenter.RequestCallback, which separates success, a login
 * requirement, a server failure and a transport error. cancelShareInfoRequest passes the request's
 * tag to OkHttpManager, and setShareFlag stores a flag in PreferenceStore.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.volley.VolleyError;

import org.json.JSONObject;

public class ShareApi {


    /**
     * 获取分享信息
     *
     * @param type
     * @param callback
     */
    public void getShareInfo(int type, final WebPagePresenter.RequestCallback<ShareInfoBean> callback) {
        HttpRequest request = new MmdJsonRequest(UrlConfig.shareApiUrl + "share/getSharePageParams", "request_share_info");
        // Logged before any parameter is added, so the output does not include the type.
        DebugLogger.logDebug("request:" + request.toString());
        request.addParam("type", type);
        request.setCallback(new HttpRequest.SimpleCallback<JSONObject>() {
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

            @Override
            public void onSuccess(JSONObject response) {

                try {
                    DebugLogger.logDebug("getShareInfo OnResponse:" + response.toString());
                    String code = response.optString("code");
                    String desc = response.optString("desc");
                    // Three outcomes: "000" builds the bean, "111" asks the caller to log in, and
                    // anything else is a failure carrying the server's desc and code.
                    if ("000".equals(code)) {
                        ShareInfoBean bean = new ShareInfoBean();
                        String content = response.optString("content");
                        // The content field is itself a JSON string; its desc becomes the bean's
                        // text and picUrl its image URL.
                        JSONObject jsonObject = new JSONObject(content);
                        bean.setTitle(jsonObject.optString("title"));
                        bean.setText(jsonObject.optString("desc"));
                        bean.setImageUrl(jsonObject.optString("picUrl"));

                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    } else if (code.equals("111")) {
                        if (callback != null) {
                            callback.onNeedLogin();
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(desc, code);
                        }
                    }

                } catch (Throwable e) {
                    // Invalid content JSON leaves onSuccess as a thrown exception, so no callback
                    // outcome is reported for it.
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void onError(VolleyError error) {
                DebugLogger.logDebug("getShareInfo OnErrorResponse:" + error.getMessage());
                if (callback != null) {
                    // The Volley error object itself is passed on, unlike the code and desc given
                    // on the success path.
                    callback.onError(error);
                }
            }

            // rethrows checked exceptions (e.g. JSONException) without wrapping them
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
        request.executeDefault();
    }

    /**
     * 取消请求
     */
    public void cancelShareInfoRequest() {
        // Uses the tag the getShareInfo request is created with.
        OkHttpManager.cancelRequest("request_share_info");
    }


    public void setShareFlag(boolean isUtractShare) {
        // Stores the flag through PreferenceStore.saveWeChatAuthorizing.
        PreferenceStore.saveWeChatAuthorizing(isUtractShare);
    }



}
