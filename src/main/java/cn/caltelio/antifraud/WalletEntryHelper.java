/*
 * Queries wallet entry status and apply rights from urlValue01, and keeps a WalletWelcomeBean in
 * the shared ObjectCache. Both requests send only a millisecond timestamp plus a sign computed
 * over a map holding that timestamp, and both share the wallet_entry tag. Each result goes to a
 * RequestCallback: code "000" is parsed into a bean for onSuccess, other codes go to onError with
 * desc, and Volley errors go to onFailure with the base URL. getCachedWalletStatus and
 * cacheWalletStatus read and write the same cache key, and parseWelcomeBean can build that bean
 * from any response envelope.
 */
package cn.caltelio.antifraud;

import cn.caltelio.okhttp.OkHttpManager;

import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.CodeDescBean;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 准入查询
 */
public class WalletEntryHelper {

    /**
     * Both requests use this one tag, so a cancel by it affects welcome-page and apply-right calls
     * together.
     */
    private static final String tag_wallet_entry = "wallet_entry";

    public static void cancelRequests() {
        OkHttpManager.cancelRequest(tag_wallet_entry);
    }

    public static WalletWelcomeBean getCachedWalletStatus() {
        // Casts whatever is stored under this key; nothing in requestWelcomePage writes it, so the
        // value comes from a cacheWalletStatus call.
        return (WalletWelcomeBean) ObjectCache.getInstance()
                .getSerializable("cache_key_wallet_status");
    }

    public void setStoredFlag(final boolean z) {
        PreferenceStore.saveFlag13(z);
    }

    public static WalletWelcomeBean parseWelcomeBean(JSONObject json) {

        WalletWelcomeBean walletWelcomeBean = new WalletWelcomeBean();

        // content is itself a JSON string that is parsed a second time below.
        String content = json.optString("content");

        try {
            JSONObject contentJson = new JSONObject(content);

            String withoutOrderBannerPic = contentJson.optString("withoutOrderBannerPic");
            String withOrderBannerPic = contentJson.optString("withOrderBannerPic");
            // optBoolean gives false when walletExistedFlag is missing, so a missing flag reads
            // the same as no wallet.
            boolean walletExisted = contentJson.optBoolean("walletExistedFlag");

            walletWelcomeBean.setWithoutOrderBannerPic(withoutOrderBannerPic);
            walletWelcomeBean.setWithOrderBannerPic(withOrderBannerPic);
            walletWelcomeBean.setWalletExistedFlag(walletExisted);

        } catch (JSONException e) {
            // On a parse failure the exception is only printed and the bean is still returned with
            // its constructor defaults, so callers always get a non-null bean.
            e.printStackTrace();
        }

        return walletWelcomeBean;
    }

    public static void cacheWalletStatus(WalletWelcomeBean walletWelcomeBean) {
        // Writes under the same key that getCachedWalletStatus reads; a later put replaces the
        // earlier bean.
        ObjectCache.getInstance().put("cache_key_wallet_status", walletWelcomeBean);
    }

    /**
     * 准入查询
     */
    public static void requestWelcomePage(final RequestCallback<WalletWelcomeBean> callback) {

        String url = UrlConfig.urlValue01 + "apply/welcomePage";
        MmdJsonRequest request = new MmdJsonRequest(url, tag_wallet_entry);
        request.setMethod(1);

        // The time is read once, so the timestamp sent and the one that is signed are the same
        // string.
        String timestamp = String.valueOf(System.currentTimeMillis());

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);

        request.addParam("timestamp", timestamp);
        // The sign covers only the map holding timestamp; the sign parameter itself is not part of
        // what is signed.
        request.addParam("sign", SignUtil.signParams(params));

        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object result) {
                // The callback is untyped, so the result is cast; a result that is not a
                // JSONObject throws ClassCastException here.
                parseWelcomeResponse((JSONObject) result);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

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

            public void parseWelcomeResponse(JSONObject json) {

                // With no callback the reply is not parsed at all; onStart and onFinish skip
                // themselves through their own null checks.
                if (callback == null) return;

                String code = json.optString("code");

                if (code.equals("000")) {
                    // Reuses the public parser, so a bad content string still yields a bean with
                    // defaults rather than an error.
                    WalletWelcomeBean result = parseWelcomeBean(json);
                    callback.onSuccess(result, code);
                } else {
                    String message = json.optString("desc");
                    callback.onError(message, code);
                }
            }
        });
        request.executeDefault();
    }

    /***
     * 申请权限
     * **/
    public static void requestApplyRight(final RequestCallback<CodeDescBean> callback) {

        // Built the same way as the welcome-page request: same tag, a timestamp parameter and a
        // sign over a map holding only that timestamp.
        String url = UrlConfig.urlValue01 + "apply/applyRight";
        MmdJsonRequest request = new MmdJsonRequest(url, tag_wallet_entry);
        request.setMethod(1);

        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", timestamp);
        request.addParam("timestamp", timestamp);
        request.addParam("sign", SignUtil.signParams(params));
        request.setCallback(new HttpRequest.SimpleCallback() {
            @Override
            public void onSuccess(Object result) {
                parseApplyRightResponse((JSONObject) result);
            }

            @Override
            public void onError(VolleyError error) {
                if (callback != null) {
                    callback.onFailure(UrlConfig.urlValue01);
                }
            }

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

            // SneakyThrows lets a JSONException from parsing content escape this method instead of
            // reaching onError.
            @SneakyThrows
            public void parseApplyRightResponse(JSONObject json) {

                if (callback == null) return;

                String code = json.optString("code");

                if (code.equals("000")) {

                    String content = json.optString("content");
                    JSONObject contentJson = new JSONObject(content);

                    // userFlag is 0 when absent, and desc here is read from content, not from the
                    // envelope desc used on the error path.
                    int userFlag = contentJson.optInt("userFlag");
                    String desc = contentJson.optString("desc");

                    callback.onSuccess(new CodeDescBean(userFlag, desc), code);

                } else {

                    String desc = json.optString("desc");
                    callback.onError(desc, code);
                }

            }
        });
        request.executeDefault();
    }
}
