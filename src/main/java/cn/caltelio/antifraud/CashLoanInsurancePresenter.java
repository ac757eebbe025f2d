/*
 * Drives a cash-loan insurance screen: it loads the insurance details for an order, shows the
 * agreement list, sends a withholding verification code to the card's phone, then authorizes the
 * bank card with that code and, on success, submits the insurance order and closes the view with a
 * result. The calls share state and must come in order: requestData stores the order number and
 * the insurance bean, requestVerifyCode needs that bean and stores a serial number, and
 * performCommitClick passes the serial number and code to the card authorization. Each request
 * drives the view's loading indicator, and error code "111" sends the user to login. clear cancels
 * the pending requests on both models.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanInsuranceBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 现金贷保险 Presenter
 */
public class CashLoanInsurancePresenter implements BasePresenter {

    /**
     * 订单号
     */
    private String mOrderNo;
    /**
     * Serial number returned when the verification code is sent; it stays null until
     * requestVerifyCode succeeds and is passed unchanged into the card authorization.
     */
    private String mSerialNo;

    /**
     * Agreements cached after the first successful fetch, so later taps show them without a
     * network call; it starts empty, which forces the first fetch.
     */
    private List<AgreementBean> mProtocols;
    private final CashLoanInsuranceView mView;
    private CashLoanInsuranceService mModel;
    private OrderBankCardApi mCardChangeModel;
    /**
     * Filled by requestData; while it is null, requestVerifyCode and submitCardInfo send nothing.
     */
    private CashLoanInsuranceBean mCashLoanInsuranceBean;

    /**
     * 构造函数
     * @param view view
     */
    public CashLoanInsurancePresenter(CashLoanInsuranceView view) {
        mProtocols = new ArrayList<>();
        mView = view;
        mModel = new CashLoanInsuranceService();
        mCardChangeModel = new OrderBankCardApi();
    }

    /**
     * 点击提交按钮
     * @param verifyCode verifyCode
     */
    public void performCommitClick(String verifyCode) {
        // Without a network the view shows its own error and no authorization request is made.
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        submitCardInfo(verifyCode);
    }

    /**
     * 请求数据
     * @param orderNo orderNo
     */
    public void requestData(String orderNo) {
        // Kept for the later protocol, verification-code and order-submit requests, which all
        // reuse this order number.
        mOrderNo = orderNo;
        mModel.getInsuranceInfo(mOrderNo, new PusherStatusCallback() {
            public void handleInsuranceInfo(CashLoanInsuranceBean cashLoanInsuranceBean, String msg) {
                mCashLoanInsuranceBean = cashLoanInsuranceBean;
                mView.showInsurance(mCashLoanInsuranceBean);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                handleInsuranceInfo((CashLoanInsuranceBean) data, msg);
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String msg, String errorCode) {
                // Code "111" leads to the login screen instead of a toast; every other code shows
                // the server message.
                if (errorCode.equals("111")) {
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
        });
    }

    /**
     * 查看协议
     */
    public void requestProtocol() {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        // A non-empty cache is shown directly; a null or empty list triggers a fresh request for
        // this order.
        if (mProtocols != null && mProtocols.size() > 0) {
            mView.showAgreements(mProtocols);
        } else {
            // 获取协议
            mModel.getInsuranceProtocols(mOrderNo, new PusherStatusCallback() {
                public void handleProtocols(List<AgreementBean> protocols, String requestId) {
                    mProtocols = protocols;
                    mView.showAgreements(protocols);

                }

                @Override
                public void onSuccess(Object data, String msg) {
                    // The response data is taken as a list of AgreementBean; the second argument
                    // actually receives the message text.
                    handleProtocols((List) data, msg);
                }

                @Override
                public void onFailure(String msg) {
                    mView.showErrorNetworkToast(msg);
                }

                @Override
                public void onError(String msg, String errorCode) {
                    if (errorCode.equals("111")) {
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
            });
        }
    }

    public void requestVerifyCode() {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        // Both the loaded insurance bean and an order number are required; otherwise the tap does
        // nothing.
        if (mCashLoanInsuranceBean != null && !StringUtils.isNull(mOrderNo)) {
            mModel.sendWithholdVerifyCode(mCashLoanInsuranceBean.bankCardId, mCashLoanInsuranceBean.bankCardNo,
                    mCashLoanInsuranceBean.userPhone, mOrderNo, new PusherStatusCallback() {
                        public void onVerifyCodeSent(String serialNo, String msg) {
                            // Only the last four digits of the phone are shown, e.g. "0123456789"
                            // gives "6789"; a number of four or fewer characters is shown whole.
                            mView.showVerifyCodeDialog(mCashLoanInsuranceBean.userPhone.length() > 4 ? mCashLoanInsuranceBean.userPhone.substring(mCashLoanInsuranceBean.userPhone.length() - 4) : mCashLoanInsuranceBean.userPhone);
                            // The serial number is kept for submitCardInfo, which sends it with
                            // the code the user types.
                            mSerialNo = serialNo;
                        }

                        @Override
                        public void onSuccess(Object data, String msg) {
                            onVerifyCodeSent((String) data, msg);
                        }

                        @Override
                        public void onFailure(String msg) {
                            mView.showErrorNetworkToast(msg);
                        }

                        @Override
                        public void onError(String msg, String errorCode) {
                            // Unlike the other callbacks here, the toast is also shown after the
                            // login redirect.
                            if ("111".equals(errorCode)) {
                                mView.startToLoginTransToMainActivity();
                            }
                            mView.showToast(msg);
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
                    });
        }
    }

    /**
     * 提交卡信息进行绑卡
     * @param verifyCode verifyCode
     */
    public void submitCardInfo(String verifyCode) {
        if (mCashLoanInsuranceBean == null) {
            return;
        }
        // If no code was requested yet, mSerialNo is still null and is sent as is.
        mModel.withholdBankCardAuth(mCashLoanInsuranceBean.bankCardId, mCashLoanInsuranceBean.bankCardNo,
                mCashLoanInsuranceBean.userPhone, mOrderNo, mSerialNo, verifyCode, new PusherStatusCallback() {
                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    // Left empty so the loading view stays up while submitOrder runs; each failure
                    // branch below closes it itself.
                    @Override
                    public void onFinish() {

                    }

                    public void onCardSubmitted(Void aVoid, String msg) {
                        mView.dismissVerifyCodeDialog();
                        // The order is submitted only after the card authorization succeeds; the
                        // dialog is closed first.
                        submitOrder();
                    }

                    @Override
                    public void onSuccess(Object data, String msg) {
                        onCardSubmitted((Void) data, msg);
                    }

                    @Override
                    public void onFailure(String msg) {
                        mView.showErrorNetworkToast(msg);
                        mView.finishLoadView();
                    }

                    @Override
                    public void onError(String msg, String errorCode) {
                        if ("111".equals(errorCode)) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(msg);
                        }
                        mView.finishLoadView();
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                        mView.finishLoadView();
                    }
                });
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        mModel.submitInsuranceOrder(mOrderNo, new PusherStatusCallback() {
            // Nothing to do here, since the loading view is already showing from the card step.
            public void onStart() {}

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            public void onOrderSubmitted(Void aVoid, String msg) {
                mView.finishWithResult();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onOrderSubmitted((Void) data, msg);
            }

            @Override
            public void onError(String msg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onFinish() {
                // Closes the loading view that was opened in submitCardInfo.
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        // Stops any pending insurance, verification-code and card-authorization requests so their
        // callbacks no longer reach the view.
        mModel.cancelInsuranceRequests();
        mCardChangeModel.cancelVerifyCodeRequest();
        mCardChangeModel.cancelBankCardAuthRequest();
    }
}
