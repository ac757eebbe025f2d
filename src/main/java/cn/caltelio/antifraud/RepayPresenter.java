/*
 * Runs repayment for an order screen: it loads the bank card tied to the order and lets the user
 * switch cards, creates repay orders, starts WeChat payment and checks the result, reporting
 * everything through mView. Subclasses supply the order number, the order detail and the repay
 * order list through handleDetailData and handleNormalOrderList. Payment goes from repayByWechat
 * to getPrepayId to startWeChatPayment, which stores two pending-payment values; a WeChat result
 * code passed to comeFromWXOperate leads to getPayResult, which clears those values before
 * querying. Each request uses a PusherStatusCallback whose onSuccess forwards to a local handler
 * and whose onStatusChecked shows the sign error toast.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.BankCardInfo;
import cn.caltelio.mmd.common.model.bean.PaymentParams;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetail;
import cn.caltelio.utillib.StringUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * 订单还款Presenter基类
 *
 */
public abstract class RepayPresenter<T extends WalletOrderView> implements BasePresenter {

    protected RepaymentApi mRepaymentModel;
    private OrderBankCardApi mBankCardChangeModel = new OrderBankCardApi();
    protected final T mView;
    /**
     * Card record for the order; null until requestBankInfo stores a checked detail, and
     * changeBankCard updates its fields in place.
     */
    private BankCardDetail mBankInfoInOrderBean;
    /**
     * Order detail that subclasses load; checkThirdRepay and the subclass order-list building read
     * it.
     */
    protected OrderDetail mWalletTradingDetailBean;
    /**
     * Pending-payment pair, both set by startWeChatPayment and cleared by initMerchantCode; a
     * payment counts as pending only while both are non-empty.
     */
    private String mMerchantTradeCode;
    private String mMerchantCode;
    /**
     * Order number set by subclasses; card info and card list requests are skipped while it is
     * empty.
     */
    protected String mOrderNo;

    public RepayPresenter(T view) {
        this.mView = view;
        mRepaymentModel = new RepaymentApi();
    }

    /**
     * Asks the server to switch the order's card to the tapped one. The reply decides the screen:
     * a selected card opens its detail page with the order number, otherwise the order's stored
     * card is overwritten and redrawn.
     */
    private void changeBankCard(final WalletBankCardBean walletBankCardBean) {
        mBankCardChangeModel.changeBankCard(walletBankCardBean.getCardId(), mOrderNo, "tradeDetail", new PusherStatusCallback<BankCardInfo>() {
            public void onBankCardChanged(BankCardInfo bankCardInfo, String responseData) {
                // The tapped bean is updated from the reply before it is handed to the detail
                // page, so the page shows the server's values.
                if (bankCardInfo.isSelected()) {
                    walletBankCardBean.setCardId(bankCardInfo.getUpdateTime());
                    walletBankCardBean.setBankCardNo(bankCardInfo.getBankCardNo());
                    walletBankCardBean.setPhone(bankCardInfo.getBankLogo());
                    mView.showBankCardDetail(mBankInfoInOrderBean.getCardAddUrl(), mOrderNo, walletBankCardBean);
                } else {
                    // Refreshes the stored order card field by field, leaving any other fields as
                    // they were, then redraws it.
                    mBankInfoInOrderBean.setBankName(bankCardInfo.getBankName());
                    mBankInfoInOrderBean.setBankCardNo(bankCardInfo.getBankCardNo());
                    mBankInfoInOrderBean.setBankCode(bankCardInfo.getBankCode());
                    mBankInfoInOrderBean.setUpdateTime(bankCardInfo.getUpdateTime());
                    mBankInfoInOrderBean.setBankLogo(bankCardInfo.getBankLogo());
                    mView.showBalance(mBankInfoInOrderBean);
                }
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(BankCardInfo data, String msg) {
                onBankCardChanged(data, msg);
            }

            @Override
            public void onError(String errorMsg, String code) {
                // Code "111" redirects to login; here the toast is shown in that case too, unlike
                // the repay-order callbacks.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                }
                mView.showToast(errorMsg);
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
     * Loads the cards selectable for this order and shows them; does nothing while no order number
     * is known.
     */
    private void getBankCardList() {
        if (!StringUtils.isNull(mOrderNo)) {
            mBankCardChangeModel.fetchBankCardList(mOrderNo, "tradeDetail", new PusherStatusCallback<List<WalletBankCardBean>>() {
                @Override
                public void onFailure(String message) {
                    mView.showErrorNetworkToast(message);
                }

                public void onBankCardListLoaded(List<WalletBankCardBean> walletBankCardModelList, String responseData) {
                    mView.showBankCards(walletBankCardModelList);
                }

                @Override
                public void onSuccess(List<WalletBankCardBean> data, String msg) {
                    onBankCardListLoaded(data, msg);
                }

                @Override
                public void onError(String errorMsg, String code) {
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    }
                    mView.showToast(errorMsg);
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
     * Clearing both values makes getPayResult return early and keeps canRequestPayResult from
     * showing the offline error.
     */
    private void initMerchantCode() {
        mMerchantCode = null;
        mMerchantTradeCode = null;
    }

    /**
     * Checks in order: WeChat installed, then its supported API level against the threshold
     * constant, then registers the app id; each failed check shows its own message, and the
     * registerApp result becomes the answer.
     */
    private boolean isWXAPPReady(String wechatAppId, IWXAPI wxapi) {
        if (!(wxapi.isWXAppInstalled())) {
            mView.showWechatNotInstalled();
            return false;
        } else if (wxapi.getWXAppSupportAPI() < 0x22000001) {
            mView.showWechatUpdateRequired();
            return false;
        }
        return wxapi.registerApp(wechatAppId);
    }

    private void startWeChatPayment(String wechatAppId, PaymentParams paymentParams, IWXAPI wxapi) {
        PayReq req = new PayReq();
        // Stored before sending: these are the values getPayResult later queries, so from here on
        // the payment counts as pending.
        mMerchantCode = paymentParams.getCurrency();
        mMerchantTradeCode = paymentParams.getAmount();
        req.appId = wechatAppId;
        req.partnerId = paymentParams.getPartnerId();
        req.prepayId = paymentParams.getNotifyUrl();
        req.packageValue = "Sign=WXPay";
        // The nonce is 30 random characters from the model; the timestamp is epoch milliseconds
        // written as a string.
        req.nonceStr = mRepaymentModel.randomString(30);
        req.timeStamp = System.currentTimeMillis() + "";

        // The sign covers exactly these six entries, so every req field above must be final before
        // generateSign runs; changing one afterwards leaves the sign computed from old values.
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", req.appId);
        params.put("partnerid", req.partnerId);
        params.put("prepayid", req.prepayId);
        params.put("package", req.packageValue);
        params.put("noncestr", req.nonceStr);
        params.put("timestamp", req.timeStamp);

        req.sign = mRepaymentModel.generateSign(params, paymentParams.getSubject());
        // If the SDK's own argument check fails, nothing is sent, while the pending pair stays
        // set.
        if (req.checkArgs()) {
            wxapi.sendReq(req);
        }
    }

    /**
     * Offline, the network error is shown only when a payment is pending; online, the result query
     * runs, and it returns at once when nothing is pending.
     */
    public void canRequestPayResult() {
        if (!mView.isNetworkAvailable()) {
            if (!StringUtils.isNull(mMerchantTradeCode) && !StringUtils.isNull(mMerchantCode)) {
                mView.showNetError();
            }
        } else {
            getPayResult();
        }
    }

    /**
     * Creates a repay order for the subclass's order list, with clearing sent as 1 or 0, and picks
     * the next screen from the pay channels the server allows.
     */
    public void checkRepaymentStatus(final boolean isClearing) {
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        mRepaymentModel.createRepayOrder(handleNormalOrderList(isClearing), isClearing ? 1 : 0,
                new PusherStatusCallback<RepayOrder>() {
                    public void onRepayOrderLoaded(RepayOrder repayOrder, String serverToken) {
                        // No channels means the detail page. Otherwise channel 3 anywhere in the
                        // list opens the dialog: [1, 3] gives the dialog, [1, 2] the detail page.
                        if (repayOrder.getPayChannels() == null || repayOrder.getPayChannels().size() == 0) {
                            mView.openRepayDetail(repayOrder.getRepayAmount(), repayOrder.getRepayOrderNo());
                        } else {
                            for (Integer payChannel : repayOrder.getPayChannels()) {
                                if (payChannel == 3) {
                                    mView.showRepaymentDialog(isClearing, repayOrder.getRepayAmount(), repayOrder.getRepayOrderNo());
                                    return;
                                }
                            }
                            mView.openRepayDetail(repayOrder.getRepayAmount(), repayOrder.getRepayOrderNo());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.showErrorNetworkToast(message);
                    }

                    @Override
                    public void onSuccess(RepayOrder data, String msg) {
                        onRepayOrderLoaded(data, msg);
                    }

                    // Login redirect and toast are exclusive here.
                    @Override
                    public void onError(String errorMsg, String code) {
                        if ("111".equals(code)) {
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
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                    }
                });
    }

    /**
     * Opens the detail's getOrderTime value as a web page and returns true when the detail is
     * loaded and that value is non-empty; otherwise returns false and opens nothing.
     */
    public boolean checkThirdRepay() {
        if (mWalletTradingDetailBean != null && !StringUtils.isNull(mWalletTradingDetailBean.getOrderTime())) {
            mView.openWebPage(mWalletTradingDetailBean.getOrderTime());
            return true;
        }
        return false;
    }

    /**
     * Cancels requests on mRepaymentModel; TradeDetailPresenter extends this for its own model.
     */
    @Override
    public void clear() {
        mRepaymentModel.cancelRequests();
    }

    /**
     * Code 0 leads to the result query; -1 and -2, the WeChat SDK's general error and user cancel,
     * drop the pending payment and show the failure tip; any other code is ignored.
     */
    public void comeFromWXOperate(int errCode) {
        if (errCode == 0) {
            canRequestPayResult();
        } else if (errCode == -1 || errCode == -2) {
            initMerchantCode();
            mView.showRepayFailTip();
        }
    }

    public abstract void checkOrderType();

    public String getOrderId() {
        return mOrderNo;
    }

    /**
     * Queries the server for the pending payment's outcome; success opens the success screen, and
     * any error reloads the order detail instead of showing a message.
     */
    public synchronized void getPayResult() {
        if (StringUtils.isNull(mMerchantTradeCode) || StringUtils.isNull(mMerchantCode)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("merchantTradeCode", mMerchantTradeCode);
        params.put("merchantCode", mMerchantCode);
        // Cleared before sending, so a second call from another path hits the early return instead
        // of querying twice; synchronized keeps that check and clear together.
        initMerchantCode();
        // The sign is computed over the timestamp and the two codes, before the sign entry itself
        // is added.
        params.put("sign", SignUtil.signParams(params));

        mRepaymentModel.getRepayResult(params, new PusherStatusCallback<String>() {
            public void onPayResultReceived(String response, String serverToken) {
                mView.openRepaySuccessResult();
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(String data, String msg) {
                onPayResultReceived(data, msg);
            }

            // Errors, "111" included, reload the order detail through the subclass using the
            // stored order number.
            @Override
            public void onError(String errorMsg, String code) {
                handleDetailData(mOrderNo);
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

    public OrderDetail getWalletTradingDetailBean() {
        return mWalletTradingDetailBean;
    }

    /**
     * Opens whatever fits the order's card state: the card list when bound, the detail page for an
     * unbound card or a bind offer, or the add-card page; nothing happens before requestBankInfo
     * has stored a card.
     */
    public void handleBankInfoClick() {
        if (mBankInfoInOrderBean == null) {
            return;
        }
        if (mBankInfoInOrderBean.isBound()) {
            getBankCardList();
        } else {
            WalletBankCardBean walletBankCardBean;
            // Unbound card with a number and name: the detail page gets its number, with the bank
            // logo in the bean's phone field.
            if (!StringUtils.isNull(mBankInfoInOrderBean.getBankCardNo()) && !StringUtils.isNull(mBankInfoInOrderBean.getBankName())) {
                if (mBankInfoInOrderBean.isBound()) {
                    getBankCardList();
                    return;
                }
                walletBankCardBean = new WalletBankCardBean();
                walletBankCardBean.setBankCardNo(mBankInfoInOrderBean.getBankCardNo());
                walletBankCardBean.setPhone(mBankInfoInOrderBean.getBankLogo());
            } else {
                // No card: without both a bind tip and an agreement only the add-card page opens;
                // with both, they travel in the number and phone fields.
                if (StringUtils.isNull(mBankInfoInOrderBean.getBindTip()) || StringUtils.isNull(mBankInfoInOrderBean.getBindAgreement())) {
                    mView.showBankCardDetail(mBankInfoInOrderBean.getCardAddUrl(), null, null);
                    return;
                }
                walletBankCardBean = new WalletBankCardBean();
                walletBankCardBean.setBankCardNo(mBankInfoInOrderBean.getBindTip());
                walletBankCardBean.setPhone(mBankInfoInOrderBean.getBindAgreement());
            }
            mView.showBankCardDetail(mBankInfoInOrderBean.getCardAddUrl(), mOrderNo, walletBankCardBean);
        }
    }

    /**
     * A null item is the add-card entry and opens the add-card page when its address is known;
     * tapping the selected card does nothing; any other card starts changeBankCard.
     */
    public void handleBankListItemClick(WalletBankCardBean data) {
        if (data == null) {
            if (mBankInfoInOrderBean == null || StringUtils.isNull(mBankInfoInOrderBean.getCardAddUrl())) {
                return;
            }
            mView.showBankCardDetail(mBankInfoInOrderBean.getCardAddUrl(), null, null);
        } else if (data.getSelected()) {
        } else {
            changeBankCard(data);
        }
    }

    public abstract void handleDetailData(String orderNo);

    protected abstract JSONArray handleNormalOrderList(boolean isClearing);

    /**
     * Stops before any request if WeChat is missing, outdated or fails to register; otherwise asks
     * for prepay parameters and hands them to startWeChatPayment.
     */
    public void repayByWechat(boolean isClearing, final String wechatAppId, IWXAPI wxapi, int amountTotal) {
        if (!isWXAPPReady(wechatAppId, wxapi)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // The subclass builds the order list, which is sent as JSON text; the sign covers the
        // timestamp, order list, clearing flag and total amount.
        params.put("orderList", handleNormalOrderList(isClearing).toString());
        params.put("isClearing", isClearing ? 1 : 0);
        params.put("amountTotal", amountTotal);
        params.put("sign", SignUtil.signParams(params));
        mRepaymentModel.getPrepayId(params, new PusherStatusCallback<PaymentParams>() {
            public void onPaymentParamsReceived(PaymentParams paymentParams, String serverToken) {
                startWeChatPayment(wechatAppId, paymentParams, wxapi);
            }

            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(PaymentParams data, String msg) {
                onPaymentParamsReceived(data, msg);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if (code.equals("111")) {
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
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void requestAgreement() {
        mRepaymentModel.queryAgreements(mOrderNo, new PusherStatusCallback<List<AgreementBean>>() {
            @Override
            public void onFailure(String message) {
                mView.showErrorNetworkToast(message);
            }

            public void onAgreementsLoaded(List<AgreementBean> list, String serverToken) {
                // A null or empty agreement list shows nothing.
                if (list != null && list.size() > 0) {
                    mView.showAgreements(list);
                }
            }

            @Override
            public void onSuccess(List<AgreementBean> data, String msg) {
                onAgreementsLoaded(data, msg);
            }

            @Override
            public void onError(String errorMsg, String code) {
                if ("111".equals(code)) {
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
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * Loads the order's card record. With showProgress false it runs silently: no loader, no
     * network toast, and an error toast only for code "111", which also redirects to login. Sign
     * errors show a toast in both modes.
     */
    public void requestBankInfo(final boolean showProgress) {
        if (!StringUtils.isNull(mOrderNo)) {
            mBankCardChangeModel.fetchBankCardInfo(mOrderNo, "tradeDetail", new PusherStatusCallback<BankCardDetail>() {
                public void onBankInfoLoaded(BankCardDetail bankCardDetail, String serverToken) {
                    // Only a non-null checked detail replaces the stored card; otherwise the
                    // previous one, or null, stays.
                    if (bankCardDetail != null && bankCardDetail.isChecked()) {
                        mBankInfoInOrderBean = bankCardDetail;
                        mView.showBalance(bankCardDetail);
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (showProgress) {
                        mView.showErrorNetworkToast(message);
                    }
                }

                @Override
                public void onSuccess(BankCardDetail data, String msg) {
                    onBankInfoLoaded(data, msg);
                }

                @Override
                public void onError(String errorMsg, String code) {
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    } else if (!showProgress) {
                        return;
                    }
                    mView.showToast(errorMsg);
                }

                @Override
                public void onStart() {
                    if (showProgress) {
                        mView.showLoadView();
                    }
                }

                @Override
                public void onFinish() {
                    if (showProgress) {
                        mView.finishLoadView();
                    }
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                }
            });
        }
    }

}
