/*
 * Handles routes whose URI contains "scanQrCode". A logged-out user is sent to login. Otherwise
 * the scan-origin apply and activation flags in WalletApi are cleared, and the user goes to the
 * capture screen, or to the guide screen if the stored guide-shown flag is not set. The capture
 * branch casts mContext to BaseMvpActivity to set the slide transition, so mContext must be one.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.component.activity.ChildCaptureActivity;
import cn.caltelio.mmd.component.activity.QRTakeGuideActivity;

public class QRTakeInterceptor extends BaseInterceptor {
    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return uri.toString().contains("scanQrCode");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);

        // 判断用户是否已登录
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            // Returning here skips the flag clearing, so a logged-out visit leaves both scan flags
            // as they were.
            startToLoginTransToMainActivity();
            return;
        }
        // 清空相关标志位
        WalletApi.clearApplyFromScan();
        WalletApi.clearActiveFromScan();

        // 判断用户是否第一次使用扫码功能
        if (PreferenceStore.loadQrGuideShownFlag()) {
            // 直接进入相机界面
            mContext.startActivity(new Intent(context, ChildCaptureActivity.class));
            ((BaseMvpActivity) mContext).overridePendingTransition(R.anim.side_bottom_in,
                    R.anim.side_top_out);
        } else {
            // 跳转到操作引导页
            Intent intent = new Intent();
            intent.setClass(mContext, QRTakeGuideActivity.class);
            mContext.startActivity(intent);
        }
    }
}
