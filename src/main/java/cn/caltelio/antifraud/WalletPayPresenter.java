/*
 * Runs the wallet pay confirmation for a PayResultView. Before the password dialog appears, it
 * fetches the order's agreements (the "bind" step), asks the server whether the order can be paid,
 * and checks whether the pay password is locked. submitStatusCheck chooses where to start from the
 * order type and from isBindSuccess, which records whether the agreements were fetched. Orders of
 * type 2 skip the agreements and go straight to the lock check. isPaying, set by the view, blocks
 * back navigation between the confirm, password and protocol dialogs, and clear cancels pending
 * requests on all three models.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

import java.util.ArrayList;
import java.util.List;

public class WalletPayPresenter implements BasePresenter {

    private final PayResultView   mView;

    private final PayApi   mPayConfirmModel;

    private final OrderApi  mWalletOrderDetailModel;

    private final AgreementService         mAgreementModel;

    /**
     * Replaced by the list from the last successful agreement fetch; it stays empty until then.
     */
    private       List<AgreementBean> mAgreementList = new ArrayList<>();

    /**
     * Only requestBindFund sets it; handleProtocolCheck, submitStatusCheck and the can-pay request
     * reuse that value.
     */
    private String mOrderId;

    /**
     * For type 2, requestBindFund returns immediately and submitStatusCheck goes directly to the
     * password lock check.
     */
    private int mOrderType;

    /**
     * True after the agreements were fetched; the error, failure and sign-check callbacks of that
     * request set it back to false.
     */
    private boolean isBindSuccess;

    private String mPoundage;

    private boolean isPaying = false;

    public WalletPayPresenter(PayResultView view) {
        mView = view;
        mPayConfirmModel = new PayApi();
        mWalletOrderDetailModel = new OrderApi();
        mAgreementModel = new AgreementService();
    }

    @Override
    public void clear() {
        mPayConfirmModel.cancelAll();
        mWalletOrderDetailModel.clearAll();
        mAgreementModel.cancelAgreementRequests();
    }

    /**
     * 请求 是否可以支付
     */
    private void handleCanPayRequest(final boolean isShowLoadView) {
        // Asks whether mOrderId can be paid. On the pay path it is called with isShowLoadView
        // false, because the agreement fetch left its loading view open; this request reuses that
        // view and closes it in onFinish.
        OrderApi.checkCanPay(mOrderId, new PusherStatusCallback()
        {
            @Override
            public void onError(String errorMsg, String resultNo)
            {
                if ("111".equals(resultNo)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handleCanPayFlag((String) data, resultNo);
            }

            public void handleCanPayFlag(String result, String desc) {

                // "0" continues to the lock check and then the password dialog, "1" shows the
                // confirm dialog, "2" is only logged, "3" enables the submit button, and any other
                // value does nothing.
                switch (result) {
                    case "0":
                        getIsPayPwdLocked();
                        break;
                    case "1":
                        DebugLogger.d("method [canPay] ,request is the order can pay ,when the response"
                                + " = [CAN_PAY_FLAG_LEAK_LIMIT] ,will show dialog to tell "
                                + " user the leak of limit");
                        mView.showConfirmDialog();
                        break;
                    case "2":
                        DebugLogger.d("method [canPay] ,request is the order can pay ,when the response"
                                + " = [CAN_PAY_FLAG_SUPPLEMENT] ,will show dialog to supplement information");
                        break;
                    case "3":
                        DebugLogger.d("method [canPay] ,request is the order can pay ,when the response"
                                + " = [CAN_PAY_FLAG_NO_PAYPWD] ,will show dialog to set pay password");
                        mView.enableSubmitButton();
                        break;
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStart()
            {
                if (isShowLoadView) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * 点击忘记密码
     */
    public void forgetPwd() {
        // Fetches the remaining password retry count; a successful reply only hides the keyboard.
        DebugLogger.i("method [forgetPwd] ,now the user click the forget pay password button"
                + " ,will check the password and wallet lock status");
        mPayConfirmModel.getRemainingRetryTimes(new PusherStatusCallback()
        {
            @Override
            public void onError(String errorMsg, String resultNo)
            {
                if (resultNo.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handleVerifyResult((Integer) data, resultNo);
            }

            public void handleVerifyResult(Integer leftCount, String resultNo) {
                DebugLogger.i("method [forgetPwd] ,now check the password and wallet lock status "
                        + ",when the response is ok ,will goto the forgetPwd page");
                mView.hideKeyboard();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStart()
            {
                mView.showLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public List<AgreementBean> getAgreementList() {
        return mAgreementList;
    }

    /**
     * 检查支付密码是否被锁定
     */
    public void getIsPayPwdLocked() {
        PayPwdHelper.checkPayPwdLocked(new PusherStatusCallback()
        {
            @Override
            public void onError(String errorMsg, String resultNo)
            {
                // "8109" still leads to the password dialog, just as a successful reply does;
                // "111" goes to login and any other code shows a toast.
                if ("8109".equals(resultNo)) {
                    mView.showPasswordDialog();
                } else if (resultNo.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handleLockResult((Integer) data, resultNo);
            }

            public void handleLockResult(Integer leftCount, String resultNo) {
                mView.showPasswordDialog();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStart()
            {
                mView.showLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public String getPoundage() {
        return mPoundage;
    }

    /**
     * Ignored while a payment is running. On the confirm dialog a back press starts the countdown;
     * on the password or protocol dialog it returns to the confirm dialog with "back_fragment";
     * other fragment names are ignored.
     */
    public void handleBackAction(String currentFragment) {
        if (isPaying) {
            return;
        }

        switch (currentFragment) {
            case "fragment_pay_confirm_dialog":
                mView.startCountdown();
                break;
            case "fragment_pay_pwd_dialog":
                mView.updateStatus("fragment_pay_confirm_dialog", "back_fragment");
                break;
            case "fragment_pay_protocol_dialog":
                mView.updateStatus("fragment_pay_confirm_dialog", "back_fragment");
                break;
        }
    }

    /**
     * Shows success at once when the agreements are already loaded. Otherwise it fetches them as a
     * protocol request with a loading view and shows success when they arrive.
     */
    public void handleProtocolCheck() {
        if (!isBindSuccess) {
            requestBindFund(mOrderId, false, "request_type_protocol");
        } else {
            mView.showSuccess();
        }
    }

    public boolean isPaying() {
        return isPaying;
    }

    /**
     * 绑定支付
     */
    public void requestBindFund(String orderId, final boolean isSuccessRequest, final String requestType) {
        // Type 2 orders return here, before mOrderId is updated, and no request is made.
        if (mOrderType == 2) {
            return;
        }

        this.mOrderId = orderId;
        mAgreementModel.fetchAgreements(orderId, new PusherStatusCallback()
        {
            @Override
            public void onError(String errorMsg, String resultNo)
            {
                if (resultNo.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }

                isBindSuccess = false;

                if (!isSuccessRequest) {
                    mView.finishLoadView();
                }
            }

            @Override
            public void onSuccess(Object data, String resultNo)
            {
                handleAgreements((List) data, resultNo);
            }

            public void handleAgreements(List<AgreementBean> agreements, String resultNo) {
                isBindSuccess = true;
                mAgreementList = agreements;

                // requestType decides what follows. The protocol path closes the loading view it
                // opened and shows success; the pay path moves on to the can-pay check without
                // reopening the view; any other type stops here.
                if ("request_type_protocol".equals(requestType)) {
                    if (!isSuccessRequest) {
                        mView.finishLoadView();
                    }
                    mView.showSuccess();
                } else if ("request_type_pay".equals(requestType)) {
                    handleCanPayRequest(false);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);

                isBindSuccess = false;

                if (!isSuccessRequest) {
                    mView.finishLoadView();
                }
            }

            @Override
            public void onFinish()
            {

            }

            @Override
            public void onStart()
            {
                // With isSuccessRequest true, this request neither shows nor closes the loading
                // view. onFinish is empty, so the error paths and the protocol success path close it here.
                if (!isSuccessRequest) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();

                isBindSuccess = false;

                if (!isSuccessRequest) {
                    mView.finishLoadView();
                }
            }
        });
    }

    public void setOrderType(int orderType) {
        mOrderType = orderType;
    }

    public void setPayStatus(boolean isPaying) {
        this.isPaying = isPaying;
    }

    public void setPoundage(String poundage) {
        mPoundage = poundage;
    }

    /**
     * 检查提交状态
     */
    public void submitStatusCheck() {
        // Checked in this order: type 2 checks the password lock directly; an order with loaded
        // agreements checks payability with its own loading view; otherwise the agreements are
        // fetched first as a pay request, which then runs the payability check.
        if (mOrderType == 2) {
            getIsPayPwdLocked();
        } else if (isBindSuccess) {
            handleCanPayRequest(true);
        } else  {
            requestBindFund(mOrderId, false, "request_type_pay");
        }
    }
}
