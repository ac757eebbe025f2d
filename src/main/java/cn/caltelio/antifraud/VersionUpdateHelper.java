/*
 * Checks with the version service whether the client should update and turns the reply into a
 * VersionUpdateBean, while keeping a force-update flag and the latest file md5 in PreferenceStore.
 * checkVersion sends the current version. On code 000 it sets the force flag, parses content and
 * stores its md5 as a side effect of parsing. Unlike the other request helpers, no signature is
 * attached or verified here.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.model.bean.VersionUpdateBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class VersionUpdateHelper {

    public static String getVersionKey() {
        return PreferenceStore.getFileMd5("");
    }

    /**
     * Besides filling the bean, this persists the md5 through saveFileMd5, so every parse
     * overwrites the stored value; missing fields read as 0, an empty string or false.
     */
    private VersionUpdateBean parseVersionBean(JSONObject json) {
        VersionUpdateBean versionBean = new VersionUpdateBean();
        versionBean.setVersion(json.optInt("version"));
        versionBean.setUrl(json.optString("downloadUrl"));
        versionBean.setUpdate(json.optBoolean("forceUpdate"));
        versionBean.setUpdateDesc(json.optString("versionDesc"));
        versionBean.setFileMd5(json.optString("md5"));
        saveFileMd5(json.optString("md5"));
        return versionBean;
    }

    /**
     * Static wrappers let the flag be read and written without an instance.
     */
    public static void setForceFlag(boolean val) {
        PreferenceStore.setForceFlag(val);
    }

    public static boolean isForceFlag(boolean def) {
        return PreferenceStore.isForceFlag(def);
    }

    private void saveFileMd5(String fileserverKey) {
        PreferenceStore.saveFileMd5(fileserverKey);
    }

    public void cancelRequests() {
        OkHttpManager.cancelRequest("request_version");
    }

    public void checkVersion(int version, final PusherStatusCallback<VersionUpdateBean> statusCallback) {
        String mUrl = UrlConfig.versionBaseUrl + "version/isUpdateCurrentClient";
        HttpRequest mRequest = new MmdJsonRequest(mUrl, "request_version");
        mRequest.setMethod(1);
        // Only the version number is sent; there is no timestamp or sign.
        mRequest.addParam("version", version);
        mRequest.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onStart() {
                if(statusCallback != null){
                    statusCallback.onStart();
                }
            }

            @Override
            public void onFinish() {
                if(statusCallback != null){
                    statusCallback.onFinish();
                }
            }

            @SneakyThrows
            @Override
            public void onSuccess(Object responseObject) {
                JSONObject response = (JSONObject) responseObject;
                String code = response.optString("code");

                VersionUpdateBean bean = new VersionUpdateBean();
                // Comparing from the literal side keeps a null code safe, though optString already
                // returns an empty string for a missing one.
                if ("000".equals(code)) {
                    // The force flag is set to true on every 000 reply, before content is read and
                    // whatever forceUpdate says.
                    setForceFlag(true);
                    String content = response.optString("content");
                    // With empty content the caller still gets onSuccess, carrying a freshly
                    // constructed bean, and no md5 is stored.
                    if (!StringUtils.isNull(content)) {
                        JSONObject obj = new JSONObject(content);
                        bean = parseVersionBean(obj);
                    }
                    if(statusCallback != null){
                        statusCallback.onSuccess(bean, code);
                    }
                } else {
                    String desc = response.optString("desc");
                    if(statusCallback != null){
                        statusCallback.onError(desc, code);
                    }
                }
            }

            @Override
            public void onError(VolleyError error) {
                if(statusCallback != null){
                    statusCallback.onFailure(UrlConfig.versionBaseUrl);
                }
            }
        });
        mRequest.executeDefault();
    }
}
