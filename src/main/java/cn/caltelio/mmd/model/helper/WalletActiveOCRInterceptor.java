/*
 * Opens the next wallet-activation step for routes containing "walletActiveOCRPage". It clears the
 * stored activating and activate-OCR flags and queries the OCR process status through
 * OcrRequests.searchOcr. The status from IdCardInfoPresenter then leads to the face screen, the
 * ID-card screen, a cannot-activate toast or a generic error toast. The load view is shown in
 * onStart and closed in onFinish of the same callback, and a "111" error code sends the user to
 * login instead of a toast.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.IdCardInfoPresenter;
import cn.caltelio.antifraud.OcrRequests;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletFaceActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.WalletIdCardActivity;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;

/**
 * 显示激活OCR界面
 */

public class WalletActiveOCRInterceptor extends BaseInterceptor {

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return uri.toString().contains("walletActiveOCRPage");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);

        // Both flags are reset before the request starts, so they are false even when the query
        // fails.
        PreferenceStore.saveActivatingFlag(false);
        PreferenceStore.saveActivateOcrFlag(false);

        OcrRequests.searchOcr(new PusherStatusCallback<WalletActiveProcessStatusBean>() {
            public void handleProcessStatus(WalletActiveProcessStatusBean walletActiveProcessStatusBean, String desc) {

                final int status = IdCardInfoPresenter.getWalletProcessStatus(walletActiveProcessStatusBean);
                Intent intent;

                switch (status) {
                    case 18:
                        // 待进行人脸识别
                        intent = new Intent(mContext, WalletFaceActivity.class);
                        mContext.startActivity(intent);
                        break;
                    case 19:
                        // 增加OCR状态传递，用于显示
                        intent = new Intent(mContext, WalletIdCardActivity.class);
                        // The whole status bean goes to the ID-card screen under
                        // "extra_id_card_info", so it must fit one of the Intent.putExtra
                        // overloads.
                        intent.putExtra("extra_id_card_info", walletActiveProcessStatusBean);
                        mContext.startActivity(intent);
                        break;
                    // 16 and 17 fall through to the same cannot-activate toast.
                    case 16:
                    case 17:
                        showToast(R.string.apply_merchandise_can_not_activate);
                        break;
                    // Any status not listed shows UrlConfig.defaultErrorMessage rather than text
                    // from the server.
                    default:
                        showErrorNetworkToast(UrlConfig.defaultErrorMessage);
                        break;
                }
            }

            @Override
            public void onFailure(String desc) {
                showErrorNetworkToast(desc);
            }

            @Override
            public void onSuccess(WalletActiveProcessStatusBean walletActiveProcessStatusBean, String desc) {
                // Successful responses go through handleProcessStatus, which is a plain method of
                // this anonymous class, not an override.
                handleProcessStatus(walletActiveProcessStatusBean, desc);
            }

            @Override
            public void onError(String desc, String code) {
                if ("111".equals(code)) {
                    startToLoginTransToMainActivity();
                } else {
                    showToast(desc);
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

            @Override
            public void onStatusChecked() {
                showErrorResponseSignToast();
            }
        });
    }
}
