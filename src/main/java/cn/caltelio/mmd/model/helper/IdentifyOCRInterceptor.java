/*
 * Decides where the wallet apply OCR route goes by checking the user's ID card OCR status with the
 * server. intercept accepts uris containing "walletApplyOCRPage", and intercepted either sends a
 * logged-out user to startToLoginTransToMainActivity or queries the status. Statuses 0 and 2 open
 * the suggestion page and status 1 opens the wallet apply page. Status 3 triggers a second request
 * through getOcrInfo, whose result opens the suggestion page. Both pages receive
 * "key_is_initiative" and "extra_source_from" taken from the incoming bundle. The load view shown
 * by the first request's onStart is closed by that first callback or, for status 3, by
 * getOcrInfo's onFinish.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.IdCardOcrApi;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.apply.component.activity.IdentifySuggestionActivity;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletApplyActivity;
import cn.caltelio.mmd.wallet.apply.model.bean.IdentifyInfoBean;
import cn.caltelio.utillib.StringUtils;

public class IdentifyOCRInterceptor extends BaseInterceptor {

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return uri.toString().contains("walletApplyOCRPage");
    }

    @Override
    public void intercepted(Context context, Uri uri, final Bundle bundle) {
        super.intercepted(context, uri, bundle);
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            // The incoming uri is not handed to the login path here.
            startToLoginTransToMainActivity();
        } else {
            IdCardOcrApi.queryOcrStatus(new PusherStatusCallback<IdentifyInfoBean>() {

                @Override
                public void onSuccess(IdentifyInfoBean data, String signMsg) {
                    handleIdentifyStatus(data, signMsg);
                }

                @Override
                public void onFailure(String message) {
                    showErrorNetworkToast(message);
                    finishLoadView();
                }

                @Override
                public void onError(String message, String errorCode) {
                    if ("111".equals(errorCode)) {
                        startToLoginTransToMainActivity();
                    } else {
                        showToast(message);
                    }
                    finishLoadView();
                }

                @Override
                public void onStart() {
                    showLoadView();
                }

                // Empty: every outcome closes the load view itself, so status 3 can keep it open
                // for the second request.
                @Override
                public void onFinish() {

                }

                @Override
                public void onStatusChecked() {
                    showErrorResponseSignToast();
                    finishLoadView();
                }

                public void handleIdentifyStatus(IdentifyInfoBean data, String signMsg) {
                    // These defaults apply only when there is no bundle. With a bundle, a missing
                    // key yields null, and the goto methods then leave that extra out.
                    String is_Voluntary = "1";
                    String sourceFrom = "";
                    if (bundle != null) {
                        is_Voluntary = bundle.getString("key_is_initiative");
                        sourceFrom = bundle.getString("extra_source_from");
                    }
                    // Any status other than 0 to 3 opens nothing and only closes the load view
                    // below.
                    if (0 == data.getStatus() || 2 == data.getStatus()) {
                        //直接进入认证失败页
                        gotoIdentifySuggestionPage(is_Voluntary, sourceFrom, data);
                    } else if (1 == data.getStatus()) {
                        //进入钱包申请页
                        gotoWalletApplyPage(is_Voluntary, sourceFrom);
                    } else if (3 == data.getStatus()) {
                        //重新进行ocr，加载框由其请求结束时关闭
                        getOcrInfo(is_Voluntary, sourceFrom);
                        // Returns before finishLoadView, so the loader stays up until getOcrInfo's
                        // onFinish closes it.
                        return;
                    }
                    finishLoadView();
                }
            });
        }
    }

    /**
     * 重新OCR识别
     */
    private void getOcrInfo(final String is_Voluntary, final String sourceFrom) {
        IdCardOcrApi.fetchIdCardInfo(new PusherStatusCallback<IdentifyInfoBean>() {

            @Override
            public void onSuccess(IdentifyInfoBean data, String signMsg) {
                handleOcrInfo(data, signMsg);
            }

            @Override
            public void onFailure(String message) {
                showErrorNetworkToast(message);
            }

            @Override
            public void onError(String message, String errorCode) {
                if ("111".equals(errorCode)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(message);
                }
            }

            // Empty because the load view from queryOcrStatus is still showing.
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
            }

            public void handleOcrInfo(IdentifyInfoBean data, String signMsg) {
                // The fetched data is forced to status 3 before the suggestion page opens,
                // whatever status the server returned.
                data.setStatus(3); //直接进入失败页
                gotoIdentifySuggestionPage(is_Voluntary, sourceFrom, data);
            }
        });
    }

    /**
     * 进入信审校验失败结果页
     *
     * @param is_Voluntary
     * @param sourceFrom
     * @param identifyInfoBean
     */
    private void gotoIdentifySuggestionPage(String is_Voluntary, String sourceFrom, IdentifyInfoBean identifyInfoBean) {
        Intent intent = new Intent(mContext, IdentifySuggestionActivity.class);
        // Values that StringUtils.isNull rejects are left out rather than put as extras.
        if (!StringUtils.isNull(is_Voluntary)) {
            intent.putExtra("key_is_initiative", is_Voluntary);
        }
        if (!StringUtils.isNull(sourceFrom)) {
            intent.putExtra("extra_source_from", sourceFrom);
        }
        // The identify bean is always attached, unlike the two optional string extras.
        intent.putExtra("key_identify_info", identifyInfoBean);
        mContext.startActivity(intent);
    }

    /**
     * 进入钱包申请页
     *
     * @param is_Voluntary
     */
    private void gotoWalletApplyPage(String is_Voluntary, String sourceFrom) {
        Intent intent = new Intent(mContext, WalletApplyActivity.class);
        if (!StringUtils.isNull(is_Voluntary)) {
            intent.putExtra("key_is_initiative", is_Voluntary);
        }
        if (!StringUtils.isNull(sourceFrom)) {
            intent.putExtra("extra_source_from", sourceFrom);
        }
        mContext.startActivity(intent);
    }

}
