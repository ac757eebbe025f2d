/*
 * After a wallet payment, asks the server for an activity page tied to the order. It then shows
 * either that page or the normal pay result page, and finishes the current activity in both cases.
 * intercept both tests the route and stores the order number and route bundle in fields, so it
 * must run before intercepted. handleRequestMerchantStatus posts the order number, parses the JSON
 * reply into an MmdResponse and turns it into RequestCallback calls, which
 * handleCheckMerchantStatus turns into navigation.
 */
package cn.caltelio.mmd.model.helper;

import java.io.IOException;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.mmd.common.model.helper.MmdResponse;
import cn.caltelio.mmd.common.model.helper.BaseMmdResponseHandler;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.okhttp.cache.CacheMode;
import cn.caltelio.okhttp.request.BaseRequest;
import cn.caltelio.utillib.StringUtils;

import okhttp3.Response;
import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 钱包支付完成后页面检测页面
 */

public class WalletPaySuccessResultInterceptor extends BaseInterceptor {

    /**
     * Set from the "result_pay_order_no" extra in intercept and posted as "orderNo".
     */
    private String mOrderNo;
    /**
     * The route bundle from intercept, passed unchanged to the normal result page.
     */
    private Bundle mExtras;

    private static final String MERCHANT_STATUS_TAG = "merchant_status";


    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {

        if (bundle != null) {
            mExtras = bundle;
            mOrderNo = bundle.getString("result_pay_order_no");
        }

        // Example: a walletPaySuccessResultCheck route whose bundle lacks the order number sets
        // mOrderNo to null, so StringUtils.isNull makes this false and the route is not
        // intercepted.
        return uri.toString().contains("walletPaySuccessResultCheck") && !StringUtils.isNull(mOrderNo);
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);

        // 检查审核状态
        handleCheckMerchantStatus();
    }

    /**
     * 检查审核状态
     * 如果审核状态不同，跳转到不同页面
     */
    private void handleCheckMerchantStatus() {

        // Only a "111" error code leaves both result pages unopened. Failures and other error
        // codes still show the normal result, and success shows one of the two pages.
        handleRequestMerchantStatus(new RequestCallback<String>() {
            @Override
            public void onFailure(String desc) {
                startNormalResultActivity();
            }

            @Override
            public void onSuccess(String url, String desc) {
                handleMerchantStatus(url, desc);
            }

            private void handleMerchantStatus(String url, String desc) {
                // No url means no activity page applies, so the normal result page is shown.
                if (StringUtils.isNull(url)) {
                    startNormalResultActivity();
                } else {
                    startActiveResultActivity(url);
                }
            }

            @Override
            public void onError(String desc, String code) {

                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    // 错误情况跳转普通结果页
                    startNormalResultActivity();
                }
            }

            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onFinish() {
                finishLoadView();
            }
        });
    }

    private void handleRequestMerchantStatus(final RequestCallback<String> requestCallback) {

        // The request skips the cache, so each check asks the server again.
        OkHttpManager.postRequest(UrlConfig.apiBaseUrl + "activity/getActivityUrl")
                .tag(MERCHANT_STATUS_TAG)
                .cacheMode(CacheMode.NO_CACHE)
                .params("orderNo", mOrderNo)
                .execute(new BaseMmdResponseHandler<String>() {
                    @Override
                    public void onFailure(MmdResponse<String> response, Exception e) {
                        if (requestCallback != null) {
                            requestCallback.onFinish();
                        }
                    }

                    @Override
                    public void onSuccess(MmdResponse<String> response, Call call, Response httpResponse) {

                        // "000" is the success code: its url goes to onSuccess with the code
                        // passed as desc. Any other code goes to onError with the server's desc.
                        if (response.code.equals("000")) {
                            if (requestCallback != null) {
                                requestCallback.onSuccess(response.data, response.code);
                            }
                        } else {
                            if (requestCallback != null) {
                                requestCallback.onError(response.desc, response.code);
                            }
                        }
                    }

                    @Override
                    public void onDisconnected(BaseRequest request) {
                        if (requestCallback != null) {
                            requestCallback.onStart();
                        }
                    }

                    @Override
                    public void onCallFailedWithResponse(final Call call, Response response, final Exception ex) {

                        if (requestCallback != null) {
                            requestCallback.onFailure(call.request().url().toString());
                        }
                    }

                    @Override
                    public MmdResponse<String> parseResponse(Response httpResponse) throws JSONException, IOException {
                        // Reads the whole body as one JSON object; a body that is not JSON makes
                        // this method throw JSONException.
                        JSONObject jsonObject = new JSONObject(httpResponse.body().string());

                        MmdResponse<String> mmdResponse = new MmdResponse<>();
                        mmdResponse.code = jsonObject.optString("code");
                        mmdResponse.desc = jsonObject.optString("desc");

                        // The url is read only for code "000" with a content object; optString
                        // gives "" when the url key is absent.
                        if (mmdResponse.code.equals("000")) {
                            JSONObject contentObj = jsonObject.optJSONObject("content");

                            if (contentObj != null) {
                                mmdResponse.data = contentObj.optString("url");
                            }
                        }

                        return mmdResponse;
                    }
                });
    }

    /**
     * Opens the url from the server with backActionPage set to the main page, then finishes the
     * current activity so back does not return to it; mContext must be an Activity.
     */
    private void startActiveResultActivity(String url) {

        Bundle bundle = new Bundle();
        bundle.putString("backActionPage", "mmd://open?page=MainPage");
        startActivity(url, bundle);
        ((Activity) mContext).finish();
    }

    /**
     * Opens walletOrderPayResult with the original route extras and finishes the current activity,
     * which must be an Activity.
     */
    private void startNormalResultActivity() {

        startActivity("walletOrderPayResult", mExtras);
        ((Activity) mContext).finish();
    }
}
