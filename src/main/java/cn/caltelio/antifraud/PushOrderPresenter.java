/*
 * Submits an order through the model and reports the outcome on a tip view: success opens the home
 * page, errors show a toast, and code "111" shows the toast and then goes to login. The loader
 * wraps the request, and clear cancels a pending submission.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

public class PushOrderPresenter implements BasePresenter {
    public PushOrderPresenter(CashLoanTipView view) {
        mView = view;
    }

    /**
     * Field initializers run before the constructor body, so mModel exists before pushOrder can be
     * called.
     */
    PushOrderModel mModel = new PushOrderModel();
    CashLoanTipView mView;

    @Override
    public void clear() {
        mModel.cancelSubmitOrder();
    }

    public void pushOrder() {
        mModel.submitOrder(new PusherStatusCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid, String message) {
                mView.openHomePage();
            }

            @Override
            public void onError(String message , String code) {
                if ("111".equals(code)) {
                    mView.showToast(message);
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }
}
