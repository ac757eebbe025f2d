/*
 * Handles two medical beauty pre-auth routes after a login check. For a logged-in user,
 * intercepted clears the apply-from-scan state and branches on the uri. The route page asks for
 * clinic info and follows its button URL with EXTRA_FROM_VOLUNTARY set to true. The pre-auth page
 * reads that flag from its bundle and asks preApplyRight whether the user may proceed. A result of
 * 1 continues to "medicalPreAuthNoInterceptor"; any other result shows the returned description.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.BeautyClinicInfoBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean;
import cn.caltelio.utillib.StringUtils;

public class MedicalBeautyPreAuthInterceptor extends BaseInterceptor {

    /**
     * Bundle key for a boolean flag; checkCurrentStatus sets it to true and intercepted reads it
     * with a default of false.
     */
    private static final String EXTRA_FROM_VOLUNTARY = "extra_voluntary";

    /**
     * 请求医美诊所信息
     */
    private void checkCurrentStatus() {
        HomeRequests.requestBeautyClinicInfo(new VtCallback<BeautyClinicInfoBean>() {
            @Override
            public void onSuccess(BeautyClinicInfoBean data, String msg) {
                handleClinicInfo(data, msg);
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

            @Override
            public void onStart() {
                showLoadView();
            }

            @Override
            public void onFinish() {
                finishLoadView();
            }

            @Override
            public void onCompleted() {
                showErrorNetworkToast();
            }

            public void handleClinicInfo(BeautyClinicInfoBean data, String msg) {
                // Needs both a non-null bean and a button URL that StringUtils.isNull accepts. If
                // either is missing, the network error toast is shown instead of navigating.
                if (data != null && !StringUtils.isNull(data.getButtonUrl())) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(EXTRA_FROM_VOLUNTARY, true);
                    startActivity(data.getButtonUrl(), bundle);
                } else {
                    showErrorNetworkToast();
                }
            }
        });
    }

    /**
     * 直接判定用户可预授信权益
     */
    private void checkPreApplyRight(boolean isFromVoluntary) {
        // The flag becomes the request argument: true sends 2, and false sends 4.
        WalletApi.preApplyRight(isFromVoluntary ? 2 : 4,
                new PusherStatusCallback<ApplyResultBean>() {

                    @Override
                    public void onSuccess(ApplyResultBean data, String msg) {
                        handleApplyResult(data, msg);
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

                    public void handleApplyResult(ApplyResultBean data, String msg) {
                        // Only a result of exactly 1 moves on. Any other value, for example 0,
                        // shows data.getDesc() as a toast and stays here.
                        if (data.getResult() == 1) {
                            startActivity("medicalPreAuthNoInterceptor");
                        } else {
                            showToast(data.getDesc());
                        }
                    }
                });
    }

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return uri.toString().contains("medicalBeautyPreAuthRoutePage") ||
                uri.toString().contains("medicalBeautyPreAuthPage");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            // Opens the login page directly and returns before clearApplyFromScan, so nothing is
            // cleared or requested while logged out. No next-page uri is passed.
            startActivity("mmd://open?page=loginPage");
            return;
        }

        WalletApi.clearApplyFromScan();

        // The route page is checked first, so a uri containing both markers takes this branch.
        if (uri.toString().contains("medicalBeautyPreAuthRoutePage")) {
            //  从路由页进入
            checkCurrentStatus();
        } else if (uri.toString().contains("medicalBeautyPreAuthPage")) {
            // A missing bundle and a bundle without the key both count as false, which leads to
            // argument 4 below.
            boolean isFromVoluntary = bundle != null ? bundle.getBoolean(EXTRA_FROM_VOLUNTARY, false) : false;
            checkPreApplyRight(isFromVoluntary);
        }
    }
}
