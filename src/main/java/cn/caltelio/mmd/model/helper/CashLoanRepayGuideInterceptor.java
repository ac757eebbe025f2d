/*
 * Sends a repayment route either to the cash loan apply home or to the repayment guide for one
 * order, based on that order's repayment plan. intercept accepts every route. intercepted reads
 * the order number from "extra_order_no" in the bundle, and for a logged-in user it calls
 * getRepayPlan with that number. The load view spans the request through onStart and onFinish.
 */
package cn.caltelio.mmd.model.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.caltelio.antifraud.RepayGuideModel;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanRepayGuideActivity;
import cn.caltelio.mmd.wallet.cashloan.model.bean.FeeItem;

import java.util.List;

public class CashLoanRepayGuideInterceptor extends BaseInterceptor {

    private RepayGuideModel mCashLoanRepayGuideModel;//还款计划相关接口请求

    /**
     * 查询订单状态，获取还款结果
     *
     * @param orderNo 订单号
     */
    private void requestRepaymentInfo(final String orderNo) {
        mCashLoanRepayGuideModel.getRepayPlan(orderNo, new PusherStatusCallback<List<FeeItem>>() {
            @Override
            public void onSuccess(List<FeeItem> data, String msg) {
                handleRepayPlan(data, msg);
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

            public void handleRepayPlan(List<FeeItem> data, String msg) {
                Intent intent = new Intent();
                // A fully cleared plan opens the apply home page with no order number. Otherwise
                // the guide page receives the same order number under the same key.
                if (isAllClear(data)) {
                    intent.setClass(mContext, CashLoanApplyHomeActivity.class);
                } else {
                    intent.setClass(mContext, CashLoanRepayGuideActivity.class);
                    intent.putExtra("extra_order_no", orderNo);
                }
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 查询是否当前订单还款已经还清
     *
     * @param feeItems
     * @return
     */
    private boolean isAllClear(List<FeeItem> feeItems) {
        // Returns false at the first item whose interest rate is above zero. Example: rates 0 and
        // 0.5 give false, rates 0 and 0 give true, and an empty list also gives true.
        for (FeeItem temp : feeItems) {
            if (temp.getInterestRate() > 0) {
                return false;
            }
        }
        return true;
    }


    @Override
    public boolean intercept(Context context, Uri uri, Bundle bundle) {
        return true;
    }

    @Override
    public void intercepted(Context context, Uri uri, Bundle bundle) {
        super.intercepted(context, uri, bundle);
        if (!AppConfig.getInstance().getUser().hasLogin()) {
            startToLoginTransToNext(uri.toString());
        } else {
            mCashLoanRepayGuideModel = new RepayGuideModel();
            // The bundle is read only in the logged-in branch; a logged-out user is passed on with
            // the full uri instead.
            requestRepaymentInfo(bundle.getString("extra_order_no"));
        }
    }
}
