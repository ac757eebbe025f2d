/*
 * Loads a repayment list through RepaymentApi and drives an OrderRepayView with the result,
 * showing a loader for the duration of the request. handlerRequestRepayList starts the load, and
 * its callback splits outcomes into empty, list, toast, login redirect, sign-error and generic
 * error states. gotoOrderDetail routes a tapped order to one of two detail screens, and clear
 * cancels pending model requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

import java.util.List;

public class WalletRepayListSevenDayPresenter implements BasePresenter {

    private RepaymentApi mModel;
    private OrderRepayView mView;
    private int mType;

    public WalletRepayListSevenDayPresenter(OrderRepayView view) {
        this.mView = view;
        this.mModel = new RepaymentApi();
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    /**
     * Only order type "1" opens the cash-loan detail; any other value, null included, opens the
     * ordinary trading detail.
     */
    public void gotoOrderDetail(String orderType, String orderId) {
        if ("1".equals(orderType)) {
            mView.openCashLoanTradingDetail(orderId);
        } else {
            mView.openTradingDetail(orderId);
        }
    }

    public void handlerRequestRepayList(int status) {
        // The status is kept in mType and passed to the model as the list type.
        mType = status;
        mModel.getRepayList(mType, new PusherStatusCallback<List<RepayItem>>() {
            @Override
            public void onSuccess(List<RepayItem> data, String code) {
                notifyRepayList(data, code);
            }

            @Override
            public void onError(String msg, String code) {
                // Error code "111" sends the user to login instead of showing the message.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String methodName) {
                mView.showError();
            }

            private void notifyRepayList(List<RepayItem> data, String code) {
                // A null or empty list shows the empty state rather than an empty list.
                if (data == null || data.size() == 0) {
                    mView.showEmpty();
                } else {
                    mView.showRepayList(data);
                }
            }

        });
    }

    public void showNotSupportDialog() {
        mView.showNotSupportDialog();
    }
}
