/*
 * Route interceptor that, before the cash-loan bank card screen opens, asks the loan API for the
 * user's apply info and uses the reply to pick the next screen. intercept stores the calling
 * context as the activity. intercepted depends on that stored activity for navigation, the loading
 * view and toasts, so intercept has to run first. On success the callback opens either the
 * old-member apply screen or the bank card chooser. Failures, errors and a status check are
 * reported through the activity.
 */
package cn.caltelio.mmd.wallet.cashloan.interceptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.CashLoanApi;
import cn.caltelio.antifraud.WalletLimitRequester;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanChooseBankCardActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanOldMemberApplyActivity;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.router.RouteInterceptor;

import java.io.Serializable;

public class CashLoanChooseBankCardInterceptor implements RouteInterceptor {
    /**
     * Null until intercept runs; every callback path and both start methods read it.
     */
    private BaseMvpActivity mContext;
    private CashLoanApi mCashLoanApplyModel = new CashLoanApi();

    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        // Stored here because the asynchronous callback in intercepted needs an activity for its
        // loading and toast helpers.
        mContext = (BaseMvpActivity) context;
        // The uri and bundle are not inspected, so this always returns true; the real choice is
        // made later from the server reply.
        return true;
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        mCashLoanApplyModel.getPatchInfo(new PusherStatusCallback() {
            public void handleApplyInfo(OldMemberApplyInfoBean oldMemberApplyInfoBean, String message) {
                // The apply screen opens only when the flag is not 1 and the detail list has
                // items. Flag 0 with two items opens it. Flag 1 with items, or flag 0 with an
                // empty list, goes to bank card selection.
                if (!oldMemberApplyInfoBean.isOldMember() && !oldMemberApplyInfoBean.getInfoDetailList().isEmpty()) {
                    startOldMemberApplyInfoActivity(oldMemberApplyInfoBean);
                } else {
                    startChooseBankCardActivity();
                    // The wallet limit is written only on the bank card branch, after that
                    // activity has been started.
                    new WalletLimitRequester().writeWalletLimit();
                }
            }

            @Override
            public void onSuccess(Object data, String message) {
                // The cast requires getPatchInfo to deliver an OldMemberApplyInfoBean as its data.
                handleApplyInfo((OldMemberApplyInfoBean) data, message);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                mContext.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
                mContext.showErrorNetworkToast(message);
            }

            @Override
            public void onError(String message, String code) {
                // code "111" sends the user back to login
                if ("111".equals(code)) {
                    mContext.startToLoginTransToMainActivity();
                } else {
                    mContext.showToast(message);
                }
            }

            @Override
            public void onStatusChecked() {
                mContext.showErrorResponseSignToast();
            }
        });
    }

    private void startChooseBankCardActivity() {
        Intent intent = new Intent(mContext, CashLoanChooseBankCardActivity.class);
        mContext.startActivity(intent);
    }

    private void startOldMemberApplyInfoActivity(OldMemberApplyInfoBean oldMemberApplyInfoBean) {
        Intent intent = new Intent(mContext, CashLoanOldMemberApplyActivity.class);
        // The list is cast to Serializable for putExtra, so the concrete list returned must be
        // serializable; its InfoDetail items already are.
        intent.putExtra("extra_info_detail", (Serializable) oldMemberApplyInfoBean.getInfoDetailList());
        mContext.startActivity(intent);
    }
}
