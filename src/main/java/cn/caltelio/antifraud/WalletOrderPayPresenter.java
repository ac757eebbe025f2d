/*
 * Drives a wallet order payment screen by loading the order detail, agreement list and wallet
 * state through several request models and pushing each outcome to a WalletOrderPayView. Loading
 * starts with initData, which fetches the order and, when isToPay holds, also fetches fund info
 * before the detail is shown. Paying is a chain of callbacks: wallet card status, last used bank
 * card, pending count, then the can-pay check that picks a dialog. After that, requestPublicKey
 * leads to payment submission, and handlePayResult turns a confirm bean into a result page.
 * mOrderId, mOrderDetailBean and mProtocols are shared by these steps, so the order detail must be
 * loaded before isToPay, shouldShowTopProtocol or the payment amount reflect the order.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.bean.WalletBean;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.newretailing.model.bean.RetailingOrderDetail;
import cn.caltelio.mmd.wallet.order.model.bean.OrderStatus;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

public class WalletOrderPayPresenter implements BasePresenter {
    /**
     * Error code that checkWithholdBankCard compares against; on a match the withhold card bind
     * view is shown instead of a toast.
     */
    private static final String NO_CARD_BIND = "60040";
    //传递订单号
    public final static String EXTRA_ORDER_NO = "orderId";

    //订单id
    private String mOrderId;
    //请求订单详情的Model
    private final RetailOrderApi mOrderDetailModel = new RetailOrderApi();
    //请求协议的Model
    private final AgreementService mAgreementModel = new AgreementService();
    //获取待支付订单的Model
    private final OrderApi mWalletOrderDetailModel = new OrderApi();
    //协议列表数据成员
    private List<AgreementBean> mProtocols;
    //当前订单详情
    private RetailingOrderDetail mOrderDetailBean;
    /**
     * Set once in the constructor; every callback reports through it, including the network check
     * in requestOrderDetail and the result builders in handlePayResult.
     */
    private final WalletOrderPayView mView;

    //订单状态列表是否显示
    private boolean isOrderStatusListShow = false;

    /**
     * Callback used by goToActivate: it maps the activation status through
     * IdCardInfoPresenter.getWalletProcessStatus and shows one of four views, and any unmatched
     * value falls to the default error toast. Example: a mapped value of 19 calls
     * showActivateStatus(false, result).
     */
    private final PusherStatusCallback<WalletActiveProcessStatusBean> mListener =
            new PusherStatusCallback<WalletActiveProcessStatusBean>(){

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                // Not an override; onSuccess forwards here. The flag is set on the order model
                // before the view is updated, for every status including unmatched ones.
                public void onActiveStatus(WalletActiveProcessStatusBean result, String info) {
                    int activeResult = IdCardInfoPresenter.getWalletProcessStatus(result);

                    mWalletOrderDetailModel.setFlagEnabled(true);
                    switch (activeResult) {
                        case 18:
                            mView.showActivateStatus(true, result);
                            break;
                        case 19:
                            mView.showActivateStatus(false, result);
                            break;
                        case 17:
                            mView.showActivateInProgress();
                            break;
                        case 16:
                            mView.showActivateFailed();
                            break;
                        default:
                            mView.showErrorNetworkToast(UrlConfig.defaultErrorMessage);
                    }
                }

                @Override
                public void onFailure(String message) {
                    mView.showErrorNetworkToast(message);
                }

                @Override
                public void onSuccess(WalletActiveProcessStatusBean result, String info) {
                    onActiveStatus(result,info);
                }

                @Override
                public void onError(String message, String error_code) {
                    // Error code "111" sends the user to login; any other code is only toasted.
                    if ("111".equals(error_code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(message);
                    }
                }

                @Override
                public void onFinish() {
                    mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }
            };

    /**
     * Order id and protocols start null, which performanceTopProtocol, performanceBottomProtocol
     * and refreshOrderDetail read as not loaded yet.
     */
    public WalletOrderPayPresenter(WalletOrderPayView view) {
        mView = view;
        mOrderId = null;
        mProtocols = null;
    }

    /**
     * Cancels the order detail and bind card requests, the agreement requests, and everything on
     * the order model, in that order.
     */
    @Override
    public void clear() {
        mOrderDetailModel.cancelOrderDetailRequest();
        mOrderDetailModel.cancelBindCardRequest();
        mAgreementModel.cancelAgreementRequests();
        mWalletOrderDetailModel.clearAll();
    }

    /**
     * Null until initData or requestOrderDetail stores an id.
     */
    public String getOrderNo() {
        return mOrderId;
    }

    /**
     * Starts the activation status query; its results arrive in mListener.
     */
    public void goToActivate() {
        OcrRequests.searchOcr(mListener);
    }

    /**
     * The pending count value is ignored: any successful response opens the forget password
     * dialog, while errors go through responseErrorCommon.
     */
    public void handleForgetPwd() {
        mWalletOrderDetailModel.queryPendingCount(new PusherStatusCallback<Integer>() {
            public void onForgetPwdChecked(Integer result, String info) {
                mView.showForgetPwdDialog();
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(Integer result, String info) {
                onForgetPwdChecked(result,info);
            }

            @Override
            public void onError(String message, String error_code) {
                responseErrorCommon(message,error_code);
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

    public void handlePayPasswordErrorPositive() {
        mView.onPayPasswordErrorConfirmed();
    }

    /**
     * Builds a result page from the confirm bean's title and content and picks the variant by
     * result type: 1 pending, 2 success, 3 fail. Type 0 resets the flow, and any other type only
     * reloads the order. Example: resultType 2 passes createSuccessResultView(builder).build() to
     * showPayResult.
     */
    public void handlePayResult(PayConfirmBean payConfirmBean) {
        PayResultBuilder builder = new PayResultBuilder();
        builder.withResult(payConfirmBean.getTitle());
        builder.withContent(payConfirmBean.getContent());
        switch (payConfirmBean.getResultType()) {
            case 1:
                // The builder returned by the view is the one that gets built.
                builder = mView.createPendingResultView(builder);
                mView.showPayResult(builder.build());
                break;
            case 2:
                builder = mView.createSuccessResultView(builder);
                mView.showPayResult(builder.build());
                break;
            case 3:
                builder = mView.createFailResultView(builder);
                mView.showPayResult(builder.build());
                break;
            case 0:
                // Type 0 reports the failure, refreshes the order detail, starts a wallet query
                // with a null callback, then asks the view for a password reset.
                mView.onPayFailed();
                //查询订单详情
                requestOrderDetail(mOrderId);
                //接口获取客户钱包信息
                mWalletOrderDetailModel.queryWallet(null);
                mView.showPayPasswordReset();
                break;
            default:
                // Unknown result types show no result page and only reload the order detail.
                requestOrderDetail(mOrderId);
                break;
        }
    }

    public void handleWithholdCardBind() {
        mView.showWithholdCardBind();
    }

    /**
     * A null order id, as judged by StringUtils.isNull, shows the net error view and leaves
     * mOrderId unchanged; otherwise the id is stored and the detail load begins.
     */
    public void initData(String orderId) {
        if (StringUtils.isNull(orderId)) {
            DebugLogger.e("the order id is null !!!");
            mView.showNetError();
        } else {
            mOrderId = orderId;
            requestOrderDetail(mOrderId);
        }
    }

    /**
     * Looks only at the first order item and returns true when its status is 1021. It returns
     * false before any detail has loaded or when the item list is empty. Example: item statuses
     * [1021, 1051] give true, while [1051, 1021] give false.
     */
    public boolean isToPay() {
        boolean isPending = false;
        if (mOrderDetailBean != null) {
            List<OrderStatus> orders = mOrderDetailBean.orderItems;
            if (orders.size() > 0 && 1021 == orders.get(0).getStatus()) {
                isPending = true;
            }
        }
        return isPending;
    }

    /**
     * Reuses mProtocols when performanceTopProtocol has already stored it. Otherwise it queries
     * agreements with the same arguments as the top query, but the loaded list is only passed to
     * the view and not stored.
     */
    public void performanceBottomProtocol() {
        if (mProtocols != null) {
            mView.showBottomProtocols(mProtocols);
        } else {
            mAgreementModel.queryAgreement(mOrderId, 1, null,
                    new PusherStatusCallback<List<AgreementBean>>(){
                        @Override
                        public void onStart() {
                            mView.showLoadView();
                        }

                        public void onBottomProtocolLoaded(List<AgreementBean> result, String info) {
                            mView.showBottomProtocols(result);
                        }

                        @Override
                        public void onFailure(String message) {
                            mView.showErrorNetworkToast(message);
                        }

                        @Override
                        public void onSuccess(List<AgreementBean> result, String info) {
                            onBottomProtocolLoaded(result,info);
                        }

                        @Override
                        public void onError(String message, String error_code) {
                            if ("111".equals(error_code)) {
                                mView.startToLoginTransToMainActivity();
                            } else {
                                mView.showToast(message);
                            }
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
     * First step of the pay chain. This callback's onFinish does nothing, so each terminal path
     * closes the loading view itself; card status 4 leaves it open and hands over to
     * checkWithholdBankCard.
     */
    public void performancePay() {
        WalletApi.queryWallet(new PusherStatusCallback<WalletBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(WalletBean result, String info) {
                onWalletLoaded(result,info);
            }

            @Override
            public void onError(String message, String error_code) {
                if ("111".equals(error_code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
                mView.finishLoadView();
            }

            // Card status 1 opens the wallet, 2 shows the auditing tip and 3 the activate dialog;
            // any other value apart from 4 only closes the loading view.
            public void onWalletLoaded(WalletBean result, String info) {
                int cardStatus = result.getCardStatus();
                switch (cardStatus) {
                    case 1:
                        mView.openWalletEntry();
                        break;
                    case 2:
                        mView.showAuditingTip();
                        break;
                    case 3:
                        mView.showActivateWalletDialog();
                        break;
                    case 4:
                        // 加载框由后续的银行卡检查关闭
                        checkWithholdBankCard();
                        return;
                    default:
                        break;
                }
                // Reached for every card status except 4.
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Loads agreements once and stores them in mProtocols, which performanceBottomProtocol then
     * reuses; later calls show the stored list without a request. A failed load leaves mProtocols
     * null, so the next call queries again.
     */
    public void performanceTopProtocol() {
        if (mProtocols != null) {
            mView.showTopProtocols(mProtocols);
        } else {
            mAgreementModel.queryAgreement(mOrderId, 1, null,
                    new PusherStatusCallback<List<AgreementBean>>(){

                        @Override
                        public void onStart() {
                            mView.showLoadView();
                        }

                        public void onTopProtocolLoaded(List<AgreementBean> result, String info) {
                            mProtocols = result;
                            mView.showTopProtocols(mProtocols);
                        }

                        @Override
                        public void onFailure(String message) {
                            mView.showErrorNetworkToast(message);
                        }

                        @Override
                        public void onSuccess(List<AgreementBean> result, String info) {
                                onTopProtocolLoaded(result,info);
                        }

                        @Override
                        public void onError(String message, String error_code) {
                            if ("111".equals(error_code)) {
                                mView.startToLoginTransToMainActivity();
                            } else {
                                mView.showToast(message);
                            }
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
     * Does nothing until an order id is known.
     */
    public void refreshOrderDetail() {
        if (mOrderId != null) {
            requestOrderDetail(mOrderId);
        }
    }

    /**
     * Fetches payment options and passes the key as the public key and the value as the pay time
     * to requestEnterPassword, along with this call's password and channel. The password loading
     * is hidden here only on failure or error; on success it stays shown into submission.
     */
    public void requestPublicKey(final String password, final String payChannel) {
        mWalletOrderDetailModel.queryPaymentOptions(new RequestCallback<LabelValue>() {
            @Override
            public void onStart() {
                mView.showPasswordLoading();
            }

            public void onPublicKeyLoaded(LabelValue result, String info) {
                requestEnterPassword(password, result.getKey(), result.getValue(), payChannel);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.hidePasswordLoading();
            }

            @Override
            public void onSuccess(LabelValue result, String info) {
                onPublicKeyLoaded(result,info);
            }

            @Override
            public void onError(String message, String error_code) {
                responseErrorCommon(message,error_code);
                mView.hidePasswordLoading();
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * True only when the first order item's status is 1051, 1090 or 1038; false with no detail or
     * no items. Example: a first status of 1090 gives true, and 1021 gives false.
     */
    public boolean shouldShowTopProtocol() {
        boolean result = false;
        if (mOrderDetailBean != null) {
            List<OrderStatus> orders = mOrderDetailBean.orderItems;
            if (orders.size() > 0) {
                OrderStatus currentOrder = orders.get(0);
                if (1051 == currentOrder.getStatus() ||
                        1090 == currentOrder.getStatus() ||
                        1038 == currentOrder.getStatus()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * The flag starts false, so the first call shows the list and the next one hides it.
     */
    public void toggleOrderStatusListShow() {
        isOrderStatusListShow = !isOrderStatusListShow;
        mView.setOrderStatusListVisible(isOrderStatusListShow);
    }

    /**
     * Second step after card status 4. Success moves to judgePwdStatus with the loading view still
     * open, and error code NO_CARD_BIND opens the withhold card bind view in place of a toast.
     * Every error, failure or status-check path closes the loading view.
     */
    private void checkWithholdBankCard() {
        mOrderDetailModel.fetchLastUsedBankCard(new PusherStatusCallback<Void>() {
            @Override
            public void onStart() {

            }

            public void onCardChecked(Void result, String info) {
                judgePwdStatus();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Void result, String info) {
                onCardChecked(result,info);
            }

            @Override
            public void onError(String message, String error_code) {
                if ("111".equals(error_code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    if (NO_CARD_BIND.equals(error_code)) {
                        handleWithholdCardBind();
                    } else {
                        mView.showToast(message);
                    }
                }
                mView.finishLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }
        });
    }

    /**
     * Last check before the password dialog. The string result maps to 0 to 3 and picks one
     * dialog; any other string maps to -1, which matches no case, so no dialog is shown. onFinish
     * closes the loading view opened earlier in the chain. Example: "2" opens the supplement
     * dialog.
     */
    private void isCanPay() {
        OrderApi.checkCanPay(mOrderId, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(String result, String info) {
                onCanPayStatus(result,info);
            }

            public void onCanPayStatus(String result, String info) {
                int status;
                switch (result) {
                    case "0":
                        status = 0;
                        break;
                    case "1":
                        status = 1;
                        break;
                    case "2":
                        status = 2;
                        break;
                    case "3":
                        status = 3;
                        break;
                    default:
                        status = -1;
                }
                switch (status) {
                    case 0:
                        mView.showPasswordDialog();
                        break;
                    case 1:
                        mView.showInsufficientLimitDialog();
                        break;
                    case 2:
                        mView.showSupplementDialog();
                        break;
                    case 3:
                        mView.showNoPasswordDialog();
                        break;
                }
            }

            @Override
            public void onError(String message, String error_code) {
                responseErrorCommon(message,error_code);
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
     * Third step: a successful pending count query continues to isCanPay with the loading view
     * open, and the count value itself is not used. Other errors, failures and status checks close
     * the loading view here.
     */
    private void judgePwdStatus() {
        mWalletOrderDetailModel.queryPendingCount(new PusherStatusCallback<Integer>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Integer result, String info) {
                onPwdStatusChecked(result, info);
            }

            public void onPwdStatusChecked(Integer result, String info) {
                isCanPay();
            }

            @Override
            public void onError(String message, String error_code) {
                // Error code 8109 is handled like success and continues the chain to isCanPay.
                if ("8109".equals(error_code)) {
                    isCanPay();
                } else {
                    responseErrorCommon(message,error_code);
                    mView.finishLoadView();
                }
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.finishLoadView();
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Called only when isToPay holds after a detail load. The fund result is not read; success
     * shows the already stored mOrderDetailBean, and onFinish closes the loading view opened by
     * the detail request. Failures and non-login errors show the net error view instead of the
     * detail.
     */
    private void requestBindFund(String orderId) {
        mWalletOrderDetailModel.queryFundInfo(orderId, new PusherStatusCallback<FundBindResult>() {
            @Override
            public void onStart() {
            }

            public void onBindFundSuccess(FundBindResult result, String info) {
                mView.showOrderDetail(mOrderDetailBean);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
                mView.showNetError();
            }

            @Override
            public void onSuccess(FundBindResult result, String info) {
                onBindFundSuccess(result,info);
            }

            @Override
            public void onError(String message, String error_code) {
                if (error_code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                    mView.showNetError();
                }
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
     * Builds the pay token from the order id and the stored order amount, then submits it with the
     * password, key, pay time and channel. The confirm bean goes to showPayResultBean.
     */
    private void requestEnterPassword(String password, String publicKey, String payTime,
                                      String payChannel) {
        // Stays null when no order detail has been loaded, and is passed to buildPayBody as null.
        String orderPayAmount = null;
        if (mOrderDetailBean != null) {
            orderPayAmount = String.valueOf(mOrderDetailBean.amount);
        }
        String payToken = mWalletOrderDetailModel.buildPayBody(mOrderId, null, orderPayAmount);
        mWalletOrderDetailModel.submitPayment(password, payToken, publicKey, payTime, payChannel,
                new PusherStatusCallback<PayConfirmBean>() {
                    @Override
                    public void onStart() {
                    }

                    public void onPayConfirmed(PayConfirmBean result, String info) {
                        mView.showPayResultBean(result);
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.showErrorNetworkToast(message);
                        mView.hidePasswordLoading();
                        mView.onPayFailed();
                    }

                    @Override
                    public void onSuccess(PayConfirmBean result, String info) {
                        onPayConfirmed(result,info);
                    }

                    @Override
                    public void onError(String message, String error_code) {
                        // Error 60092 shows the password error without calling onPayFailed, 111
                        // goes to login, and any other code toasts and reports the failure. Each
                        // branch then hides the password loading.
                        switch (error_code) {
                            case "60092":
                                mView.showPasswordError(message);
                                break;
                            case "111":
                                mView.startToLoginTransToMainActivity();
                                break;
                            default:
                                mView.showToast(message);
                                mView.onPayFailed();
                                break;
                        }
                        mView.hidePasswordLoading();
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.hidePasswordLoading();
                        mView.showErrorResponseSignToast();
                        mView.onPayFailed();
                    }
                });
    }

    // 查询订单详情
    private void requestOrderDetail(String orderId) {
        // When the view's network check fails, the net error view is shown and mOrderId keeps its
        // old value.
        if (!mView.checkNetworkOrShowError()) {
            mView.showNetError();
        } else {
            mOrderId = orderId;
            mOrderDetailModel.fetchOrderDetail(orderId, new PusherStatusCallback<RetailingOrderDetail>() {
                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                // The detail is stored before isToPay reads it. An order for which isToPay holds
                // defers showing the detail and closing the loading view to requestBindFund, while
                // any other order is shown at once.
                public void onOrderDetailLoaded(RetailingOrderDetail result, String info) {
                    mOrderDetailBean = result;
                    if (isToPay()) {
                        requestBindFund(mOrderId);
                    } else {
                        mView.showOrderDetail(mOrderDetailBean);
                        mView.finishLoadView();
                    }
                }

                @Override
                public void onFailure(String message) {
                    mView.showErrorNetworkToast(message);
                    mView.showNetError();
                    mView.finishLoadView();
                }

                @Override
                public void onSuccess(RetailingOrderDetail result, String info) {
                    onOrderDetailLoaded(result,info);
                }

                @Override
                public void onError(String message, String error_code) {
                    // Here error code 2031 leads to login; every error path then closes the
                    // loading view.
                    if ("2031".equals(error_code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(message);
                    }
                    mView.finishLoadView();
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                    mView.finishLoadView();
                }
            });
        }
    }

    /**
     * Shared by several callbacks for their error path. It leaves the loading views alone, so
     * callers close them where needed.
     */
    private void responseErrorCommon(String message, String error_code) {
        if (error_code.equals("111")) {
            mView.startToLoginTransToMainActivity();
        } else {
            mView.showToast(message);
        }
    }
}
