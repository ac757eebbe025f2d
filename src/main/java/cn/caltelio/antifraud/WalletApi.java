/*
 * Groups the wallet screens' server calls and the local cache entries that go with them. Most
 * request methods build the same signed POST body: a millisecond timestamp goes into a map, a sign
 * is computed over that map and added, and OkHttpManager sends it with a JsonResponseHandler. Each
 * reply is checked with SignUtil.verifySign. A code of "000" means success, and the "content"
 * string is parsed into a bean for PusherStatusCallback.onSuccess; any other code sends the
 * top-level "desc" to onError. queryOrderOrWalletStatus sends through HttpRequest instead and
 * passes its reply to handleOrderStatus, which also stores the result in ObjectCache. The
 * remaining methods delegate to HomeRequests, cancel requests by tag, or read, write and remove
 * scan-related entries in ObjectCache and PreferenceStore.
 */
package cn.caltelio.antifraud;

import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.ApplyInfoBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.JsonResponseHandler;
import cn.caltelio.mmd.common.model.helper.MmdJsonRequest;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean;
import cn.caltelio.mmd.wallet.common.model.bean.CardDialogBean;
import cn.caltelio.mmd.wallet.common.model.bean.LinkInfoBean;
import cn.caltelio.mmd.wallet.common.model.bean.MeCardDialogInfo;
import cn.caltelio.mmd.wallet.common.model.bean.OrderOrWalletStatusBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;
import cn.caltelio.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;
import okhttp3.Call;
import okhttp3.Response;
import org.json.JSONObject;

public class WalletApi {

    /**
     * ObjectCache keys for the ApplyInfoBean recorded by a scan. saveActiveFromScan and
     * saveApplyFromScan write them, the matching getters read them, and the clear methods remove
     * them.
     */
    private static final String KEY_ACTIVE_FROM_SCAN = "key_active_from_scan";
    private static final String KEY_APPLY_FROM_SCAN = "key_apply_from_scan";

    /**
     * Fetches the card dialog data with caching off. The request is tagged so that
     * cancelMeCardDialogInfoRequest can drop it. This method only ever reports onSuccess or
     * onError. A transport failure, a bad signature or empty content produce no callback at all.
     */
    public void loadMeCardDialogInfo(final PusherStatusCallback<MeCardDialogInfo> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("timestamp", System.currentTimeMillis());
        // signParams runs while the map holds only the timestamp, so the sign covers the timestamp
        // but not itself.
        map.put("sign", SignUtil.signParams(map));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "meCard/getMeCardDialogInfo")
                .cacheMode(CacheMode.NO_CACHE)
                .params(map)
                .tag("me_card_dialog_info")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        // Only the superclass handles a failed call here; the caller's callback is
                        // not told.
                        super.onCallFailedWithResponse(call, response, e);
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        // If the signature check fails, nothing happens: there is no else branch
                        // and no callback.
                        if (SignUtil.verifySign(jsonObject)) {
                            final String code = jsonObject.optString("code");
                            if ("000".equals(code)) {
                                String content = jsonObject.optString("content");
                                // When the content is reported as null, the method returns before
                                // any callback, so the caller sees neither success nor error.
                                if (StringUtils.isNull(content)) {
                                    return;
                                }
                                // @SneakyThrows lets a JSONException from malformed content escape
                                // this handler unchecked.
                                JSONObject cardDilog = new JSONObject(content);
                                MeCardDialogInfo cardDialogInfo = new MeCardDialogInfo();
                                // The server's backgroundUrl fills the card icon field. Each
                                // optString gives an empty string for a missing key, and
                                // optBoolean gives false.
                                cardDialogInfo.setCardIconUrl(cardDilog.optString("backgroundUrl"));
                                cardDialogInfo.setContent(cardDilog.optString("content"));
                                cardDialogInfo.setTitle(cardDilog.optString("title"));
                                cardDialogInfo.setPageUrl(cardDilog.optString("pageUrl"));
                                cardDialogInfo.setDialogFlag(cardDilog.optBoolean("dialogFlag"));
                                if (callback != null) {
                                    callback.onSuccess(cardDialogInfo, code);
                                }
                            } else {
                                String desc = jsonObject.optString("desc");
                                if (callback != null) {
                                    callback.onError(desc, code);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Delegates to HomeRequests with the flag set to true, exactly as the static
     * queryCashLoanStatus does.
     */
    public void loadCashLoanStatus(final PusherStatusCallback<CashLoanStatusBean> callback) {
        HomeRequests.requestCashLoanStatus(true, callback);
    }

    /**
     * Uses the same tag string set on the request in loadMeCardDialogInfo; the two must stay in
     * step.
     */
    public void cancelMeCardDialogInfoRequest() {
        OkHttpManager.cancelRequest("me_card_dialog_info");
    }

    /**
     * Same effect as the static resetWalletState.
     */
    public void clearWalletStatus() {
        HomeRequests.clearWalletStatusCache();
    }

    public static void queryWallet(PusherStatusCallback<WalletBean> callback) {
        HomeRequests.requestWalletStatus(callback);
    }

    public static void queryCashLoanStatus(PusherStatusCallback<CashLoanStatusBean> callback) {
        HomeRequests.requestCashLoanStatus(true, callback);
    }

    /**
     * Runs only for a logged-in user. Otherwise it returns without calling the callback, so
     * callers get no onStart or onFinish. The tag passed to MmdJsonRequest is the one
     * cancelOrderOrWalletRequest cancels.
     */
    public static void queryOrderOrWalletStatus(final PusherStatusCallback<OrderOrWalletStatusBean> callback) {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            HttpRequest httpRequest =
                    new MmdJsonRequest(UrlConfig.baseUrl + "activate/getOrderOrWalletStatus",
                            "order_or_wallet_tag");
            Map<String, Object> map = new HashMap<>();
            // Unlike the OkHttp calls, the timestamp here is stored as a String before signing.
            String timeStamp = String.valueOf(System.currentTimeMillis());
            map.put("timestamp", timeStamp);
            map.put("sign", SignUtil.signParams(map));
            // Copies the signed map, sign included, into the request's parameters.
            for (String key : map.keySet()) {
                httpRequest.addParam(key, map.get(key));
            }
            httpRequest.setMethod(1);
            httpRequest.setCallback(new HttpRequest.SimpleCallback() {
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
                public void onError(VolleyError error) {
                    if (callback != null) {
                        // Reports the base URL rather than the full request URL that the
                        // OkHttp-based methods pass to onFailure.
                        callback.onFailure(UrlConfig.baseUrl);
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    // The success body is cast to JSONObject. handleOrderStatus does the signature
                    // check, parsing and caching.
                    handleOrderStatus((JSONObject) response, callback);
                }
            });
            httpRequest.executeDefault();
        }
    }

    /**
     * Asks the server for the apply link. This request is sent without a tag. The
     * "tag_apply_right" tag cancelled by cancelApplyRightRequest belongs to preApplyRight.
     */
    public static void applyRight(final PusherStatusCallback<LinkInfoBean> callback) {
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("timestamp", System.currentTimeMillis());
        postParams.put("sign", SignUtil.signParams(postParams));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/v2/applyRight")
                .params(postParams)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest baseRequest) {
                        if (callback != null) {
                            callback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(Call call, Response response, Exception e) {
                        // On a transport failure, the caller gets the full URL of the request that
                        // failed.
                        if (callback != null) {
                            callback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject, Exception e) {
                        // The handler's onFailure reaches the caller only as onFinish; the JSON
                        // and the exception are dropped.
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        // A reply that fails the signature check ends in onStatusChecked, with
                        // neither onSuccess nor onError.
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        final String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            String content = jsonObject.optString("content");
                            // There is no empty check on content here. If content is empty or
                            // malformed, the JSONObject constructor throws, and @SneakyThrows
                            // rethrows that unchecked.
                            JSONObject jsonContent = new JSONObject(content);
                            LinkInfoBean bean = new LinkInfoBean();
                            // The server's applyStatus value becomes the link text shown with the
                            // URL.
                            bean.setLinkText(jsonContent.optString("applyStatus"));
                            bean.setUrl(jsonContent.optString("url"));
                            if (callback != null) {
                                callback.onSuccess(bean, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Fetches the user's credit limit and returns it as the raw string from content. A missing
     * creditLimit arrives as an empty string. The request carries the "tag_pre_auth_check" tag.
     */
    public static void getUserCreditLimit(final PusherStatusCallback<String> callback) {
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("timestamp", System.currentTimeMillis());
        postParams.put("sign", SignUtil.signParams(postParams));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/v2/getUserCreditLimit")
                .params(postParams)
                .tag("tag_pre_auth_check")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest baseRequest) {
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

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        final String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            String content = jsonObject.optString("content");
                            JSONObject jsonContent = new JSONObject(content);
                            // No number parsing takes place, so formatting of the limit is left to
                            // the caller.
                            String creditLimit = jsonContent.optString("creditLimit");
                            if (callback != null) {
                                callback.onSuccess(creditLimit, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    /**
     * Asks whether a new credit audit is needed. The request carries the "tag_re_audit" tag. The
     * reply is packed into a CardDialogBean by reusing that bean's fields.
     */
    public static void toNeedCreditAudit(final PusherStatusCallback<CardDialogBean> callback) {
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("timestamp", System.currentTimeMillis());
        postParams.put("sign", SignUtil.signParams(postParams));
        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/v2/toNeedCreditAudit")
                .tag("tag_re_audit")
                .params(postParams)
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest baseRequest) {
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

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }
                        final String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            String content = jsonObject.optString("content");
                            JSONObject jsonContent = new JSONObject(content);
                            CardDialogBean cardDialogBean = new CardDialogBean();
                            // The fields are reused as follows: applyNo goes into pageUrl,
                            // needCreditAuditFlag into dialogFlag, and resultUrl into cardIconUrl.
                            // Readers of the bean must use these meanings.
                            cardDialogBean.setPageUrl(jsonContent.optString("applyNo"));
                            cardDialogBean.setTitle(jsonContent.optString("title"));
                            cardDialogBean.setContent(jsonContent.optString("content"));
                            cardDialogBean.setDialogFlag(jsonContent.optBoolean("needCreditAuditFlag"));
                            cardDialogBean.setCardIconUrl(jsonContent.optString("resultUrl"));
                            if (callback != null) {
                                callback.onSuccess(cardDialogBean, code);
                            }
                        } else {
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    public static void cancelOrderOrWalletRequest() {
        // Cancels the HttpRequest that queryOrderOrWalletStatus tagged; it does not touch OkHttp
        // requests.
        HttpRequest.cancelByTag("order_or_wallet_tag");
    }

    public static void cancelApplyRightRequest() {
        // The tag matches the one set in preApplyRight, not the untagged applyRight request.
        OkHttpManager.cancelRequest("tag_apply_right");
    }

    public static ApplyInfoBean getActiveFromScanInfo() {
        // Passing null as the default makes this return null when nothing was saved or the entry
        // was cleared.
        return ObjectCache.getInstance().getOrDefault(KEY_ACTIVE_FROM_SCAN, null);
    }

    public static void clearActiveFromScan() {
        ObjectCache.getInstance().remove(KEY_ACTIVE_FROM_SCAN);
    }

    public static ApplyInfoBean getApplyFromScanInfo() {
        return ObjectCache.getInstance().getOrDefault(KEY_APPLY_FROM_SCAN, null);
    }

    public static void clearApplyFromScan() {
        ObjectCache.getInstance().remove(KEY_APPLY_FROM_SCAN);
    }

    public static void resetWalletState() {
        // Same effect as the instance method clearWalletStatus.
        HomeRequests.clearWalletStatusCache();
    }

    /**
     * 清除钱包相关扫码状态信息
     */
    public static void clearScanState() {
        // Resets both scan flags in preferences and removes the active-from-scan entry. The
        // apply-from-scan entry stays until clearApplyFromScan is called.
        PreferenceStore.saveScanFlag(false);
        PreferenceStore.saveScanActiveFlag(false);
        clearActiveFromScan();
    }

    @SneakyThrows
    private static void handleOrderStatus(JSONObject jsonObject,
                                          PusherStatusCallback<OrderOrWalletStatusBean> callback) {
        // Same signature rule as the OkHttp handlers: a failed check gives onStatusChecked and
        // stops.
        if (!SignUtil.verifySign(jsonObject)) {
            if (callback != null) {
                callback.onStatusChecked();
            }
            return;
        }
        final String code = jsonObject.optString("code");
        // optString returns an empty string, not null, for a missing key, so this equals call has
        // a non-null receiver.
        if (code.equals("000")) {
            OrderOrWalletStatusBean orderOrWalletStatusBean = new OrderOrWalletStatusBean();
            String content = jsonObject.optString("content");
            JSONObject json = new JSONObject(content);
            String resultMessage = json.optString("resultMessage");
            // optInt gives 0 when status is missing or not numeric.
            int stats = json.optInt("status");
            orderOrWalletStatusBean.setStatus(stats);
            orderOrWalletStatusBean.setResultMessage(resultMessage);
            orderOrWalletStatusBean.setToActiveUrl(json.optString("toActiveUrl"));
            // Reads the bean stored by the previous call so that the remind flag can carry over
            // between calls.
            OrderOrWalletStatusBean orderOrWallet = ObjectCache.getInstance().getSerializable("orderOrWalletStatusBean");
            // The flag is set only when status is not 3 and either no earlier bean exists or the
            // earlier one still had the flag. For example, on a first call with status 1 the flag
            // becomes true. With status 3, or when the earlier bean's flag is false, the setter is
            // skipped and the bean keeps its default.
            if (stats != 3 && (orderOrWallet == null || orderOrWallet.isShouldRemindActive())) {
                orderOrWalletStatusBean.setShouldRemindActive(true);
            }
            // Options are built on each call. They keep the entry out of memory caching and store
            // it encrypted, with the given size limit.
            CacheOptions options = new CacheOptions.CacheOptionsBuilder().setMemoryEnabled(false).setEncrypted(true)
                    .setMaxSize(1800000L).build();
            // Overwrites the entry that is read above, so the next call compares against this
            // result. clearWalletCaches(true) removes it, which restarts the carry-over.
            ObjectCache.getInstance().putWithOptions("orderOrWalletStatusBean", orderOrWalletStatusBean, options);
            if (callback != null) {
                callback.onSuccess(orderOrWalletStatusBean, code);
            }
        } else {
            String desc = jsonObject.optString("desc");
            if (callback != null) {
                callback.onError(desc, code);
            }

        }
    }

    /**
     * Asks the server to pre-check an application for the given scene. scene is put into the map
     * before signing, so the sign covers it along with the timestamp.
     */
    public static void preApplyRight(int scene,
                                     final PusherStatusCallback<ApplyResultBean> callback) {
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("scene", scene);
        postParams.put("timestamp", System.currentTimeMillis());
        postParams.put("sign", SignUtil.signParams(postParams));

        OkHttpManager.postRequest(UrlConfig.baseUrl + "apply/v2/preApplyRight")
                .params(postParams)
                .tag("tag_apply_right")
                .execute(new JsonResponseHandler() {
                    @Override
                    public void onRequestStart(BaseRequest baseRequest) {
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

                    @SneakyThrows
                    @Override
                    public void onJsonSuccess(JSONObject jsonObject, Call call) {
                        if (!SignUtil.verifySign(jsonObject)) {
                            if (callback != null) {
                                callback.onStatusChecked();
                            }
                            return;
                        }

                        final String code = jsonObject.optString("code");
                        if ("000".equals(code)) {
                            String content = jsonObject.optString("content");
                            JSONObject jsonContent = new JSONObject(content);
                            // result and desc come from inside content, not from the top-level
                            // desc used on the error path. Both arrive in the bean even though
                            // code is "000".
                            final int result = jsonContent.optInt("result");
                            final String errorDesc = jsonContent.optString("desc");

                            final ApplyResultBean applyResultBean = new ApplyResultBean();
                            applyResultBean.setResult(result);
                            applyResultBean.setDesc(errorDesc);

                            if (callback != null) {
                                callback.onSuccess(applyResultBean, code);
                            }

                        } else {
                            if (callback != null) {
                                String desc = jsonObject.optString("desc");
                                callback.onError(desc, code);
                            }
                        }
                    }
                });
    }

    public static void saveActiveFromScan(ApplyInfoBean applyInfo) {
        // Stores under the key that getActiveFromScanInfo reads and that clearActiveFromScan and
        // clearScanState remove.
        ObjectCache.getInstance().putInternal(KEY_ACTIVE_FROM_SCAN, applyInfo);
    }

    public static void saveApplyFromScan(ApplyInfoBean applyInfo) {
        // Stores under the key read by getApplyFromScanInfo. Only clearApplyFromScan removes it.
        ObjectCache.getInstance().putInternal(KEY_APPLY_FROM_SCAN, applyInfo);
    }

    public static void clearWalletCaches(boolean clearOrderWallet) {
        // The wallet home and cash entries are removed only while a user is logged in. With no
        // login, they stay in the cache.
        if (AppConfig.getInstance().getUser().hasLogin()) {
            // 钱包主页的缓存
            ObjectCache.getInstance().remove("walletHomeBeanV3");

            ObjectCache.getInstance().remove("walletCashBean");

        }
        // 钱包状态的缓存
        if (clearOrderWallet) {
            ObjectCache.getInstance().remove("orderOrWalletStatusBean");
        }
    }
}
