/*
 * Routes a big cash loan entry by asking the server for the user's big cash loan status and
 * opening one of two activities based on the reply. intercept accepts every route, so the decision
 * happens in intercepted. A logged-out user is handed to startToLoginTransToNext with the original
 * uri, and a logged-in user triggers the status request. The request's callback shows the load
 * view in onStart and closes it in onFinish, so the loader covers the whole call whatever its
 * outcome.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.HomeRequests;
import cn.caltelio.antifraud.WalletApi;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.activation.component.activity.BigCashLoanApplyResultActivity;
import cn.caltelio.mmd.wallet.activation.component.activity.BigCashLoanCommitActivity;

public class BigCashLoanQueryStatusInterceptor extends BaseInterceptor {

    private WalletApi mModel;//钱包相关业务model

    /**
     * 获取大额现金贷状态
     */
    private void requestBigCashLoanStatus() {
        HomeRequests.requestBigCashLoanStatus(new PusherStatusCallback<CashLoanStatusBean>() {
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
                // Error code "111" goes to startToLoginTransToMainActivity instead of showing a
                // toast; any other code only shows the server message.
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
                Intent intent;
                // Only a status of exactly 1 opens the commit page; every other value, for example
                // 0 or 2, opens the apply result page.
                if (data.getBigCashLoanStatus() == 1) {
                    intent = new Intent(mContext, BigCashLoanCommitActivity.class);
                    mContext.startActivity(intent);
                } else {
                    intent = new Intent(mContext, BigCashLoanApplyResultActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }


    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return true;
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);
        // The full uri string is handed to startToLoginTransToNext, and no status request is made
        // while logged out.
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            startToLoginTransToNext(uri.toString());
        } else {
            mModel = new WalletApi();
            requestBigCashLoanStatus();
        }
    }
}
