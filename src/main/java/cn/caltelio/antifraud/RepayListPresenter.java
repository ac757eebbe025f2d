/*
 * Loads the user's repayment items through RepaymentApi and drives RepayListView from the
 * callback. A loading view wraps the request, a null or empty list shows the empty state, and
 * error code "111" sends the user to login. Tapping an item opens one of two detail screens,
 * chosen by its item type. clear() cancels outstanding requests on RepaymentApi.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

import java.util.List;

public class RepayListPresenter implements BasePresenter {
    private RepayListView mView;
    private RepaymentApi mModel;

    public RepayListPresenter(RepayListView view) {
        this.mView = view;
        this.mModel = new RepaymentApi();
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void gotoOrderDetail(String itemType, String orderId) {
        // Only the exact string "1" opens the cash-loan detail; null or any other type goes to the
        // general order detail.
        if ("1".equals(itemType)) {
            mView.openCashLoanDetail(orderId);
        } else {
            mView.showOrderDetail(orderId);
        }
    }

    public void handlerRequestRepayList() {
        mModel.getRepayList(-1, new PusherStatusCallback<List<RepayItem>>() {
            @Override
            public void onError(String errorMsg, String errorCode) {
                // Any code other than "111" just shows the server message as a toast.
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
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
            public void onSuccess(List<RepayItem> data, String message) {
                // A null list and an empty list are treated alike, so showRepayList never receives
                // an empty list.
                if(data == null || data.size() == 0) {
                    mView.showEmpty();
                }else {
                    mView.showRepayList(data);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showError();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }
}
