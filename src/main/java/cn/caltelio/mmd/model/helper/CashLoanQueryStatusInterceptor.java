/*
 * Redirects cash loan apply and status routes to the page the server names for the user's current
 * cash loan status. intercept stores the uri string in mPageUrl and accepts only uris containing
 * "cashLoanApply" or "cashLoanStatus". intercepted then sends a logged-out user to login or loads
 * the status. chooseTargetPage reads mPageUrl, so intercept must have run before the request
 * completes.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

public class CashLoanQueryStatusInterceptor extends BaseInterceptor {

    /**
     * Set only by intercept; chooseTargetPage reads it to tell a status route from an apply route.
     */
    private String mPageUrl;//传进来的url

    private WalletApi mWalletModel;//钱包相关业务model

    /**
     * 根据现金贷状态选择跳转页面
     *
     * @param data
     */
    private void chooseTargetPage(CashLoanStatusBean data) {

        // Example: a "cashLoanStatus" uri with status 80 shows the error toast and stops, while a
        // "cashLoanApply" uri with status 80 continues on to the button URL.
        if (mPageUrl.contains("cashLoanStatus") && (data.getStatus() == 0 || data.getStatus() == 80)) {
            showToast(R.string.query_status_msg_error);
            return;
        }

        String buttonJumpUrl = data.getButtonJumpUrl();
        // With no button URL nothing is opened, and the route ends once the loader closes.
        if (!StringUtils.isNull(buttonJumpUrl)) {
            startActivity(buttonJumpUrl);
        }

    }

    /**
     * 向服务端请求'现金贷'的状态信息，用于重定向跳转
     */
    private void requestCashLoanInfo() {

        mWalletModel.loadCashLoanStatus(new PusherStatusCallback<CashLoanStatusBean>() {
            @Override
            public void onSuccess(CashLoanStatusBean data, String signMsg) {
                handleStatus(data, signMsg);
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
            public void onStatusChecked() {
                showErrorResponseSignToast();
            }

            public void handleStatus(CashLoanStatusBean data, String signMsg) {
                chooseTargetPage(data);
            }

        });
    }

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        mPageUrl = uri.toString();
        return mPageUrl.contains("cashLoanApply") || mPageUrl.contains("cashLoanStatus");
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            startToLoginTransToNext(uri.toString());
        } else {
            // 请求服务接口查询现金贷状态
            mWalletModel = new WalletApi();
            requestCashLoanInfo();
        }
    }
}
