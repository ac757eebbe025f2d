/*
 * Presents one wallet order through WalletPayView: requestFundInfo or requestOrderDetail stores
 * the order id, loads an OrderDetailBean and builds the layout from its status, then quietly
 * fetches the order's bank card. Click handlers start requests on OrderApi, AgreementService,
 * OrderBankCardApi and static helpers, and most callbacks pair onStart and onFinish with the load
 * view and send error code "111" to login. Paying runs as a chain: handleToPayClick, optionally
 * judgePwdStatus, then isCanPay, which may confirm the order or open the password dialog;
 * requestPublicKey then leads to requestEnterPassword, and handlePayResult acts on a
 * PayConfirmBean's result type. mOrderId, the loaded detail, the selected coupon, the product
 * amount and the card detail are shared by these steps, so most handlers assume the detail has
 * already loaded.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.BankCardInfo;
import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.order.model.bean.AgreementInfoBean;
import cn.caltelio.mmd.wallet.order.model.bean.CouponBean;
import cn.caltelio.mmd.wallet.order.model.bean.InstallmentBean;
import cn.caltelio.mmd.wallet.order.model.bean.OrderDetailBean;
import cn.caltelio.mmd.wallet.order.model.bean.RepaymentPlan;
import cn.caltelio.mmd.wallet.pay.model.bean.PatchBoltListBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayConfirmBean;
import cn.caltelio.mmd.wallet.pay.model.bean.PayResultBuilder;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one order at a time: mOrderId is replaced by requestFundInfo and
 * requestOrderDetail, and later cancel, pay, card and supplement requests all use the latest
 * value.
 */
public class WalletOrderDetailPresenter implements BasePresenter {

    /**
     * Format for the product amount title: the yuan sign followed by the first argument, so a
     * formatted amount string A is shown as ¥A.
     */
    private static final String UNIT_AMOUNT = "\u00A5%1$s";
    /**
     * Card detail shown for the order; set only by requestBankInfo when the response is checked,
     * and edited in place by changeBankCard. While it is null, handleBankInfoClick returns at
     * once.
     */
    private BankCardDetail mBankInfoInOrderBean;
    /**
     * Last loaded order detail, replaced on each successful requestOrderDetail. Many methods read
     * it without a null check and so assume a detail has loaded.
     */
    private OrderDetailBean mWalletOrderDetailBean;
    private final OrderApi mModel;
    private final WalletPayView mView;
    /**
     * True until the first agreement-type response in requestFundInfo; after that, a repeat call
     * skips the agreement dialog and goes on to load the order detail.
     */
    private boolean isShowAgreementDialog = true;
    private String mOrderId;
    private final AgreementService mWalletAgreementModel;
    private OrderBankCardApi mBankCardChangeModel = new OrderBankCardApi();
    /**
     * Coupon picked for payment, or null; read by handleBottomAgreementClick for the agreement
     * query and by requestEnterPassword for the pay body.
     */
    private CouponBean mSelectedCoupon;
    /**
     * Rebate amount copied when the to-pay layout is built; handleCouponSelected subtracts the
     * coupon discount from it to get the payable amount.
     */
    private double mProductAmount;
    /**
     * Callback for the activation status query started by goToActivate. The status number comes
     * from IdCardInfoPresenter.getWalletProcessStatus; 16 shows cannot-activate, 17 pay retry, 18
     * and 19 the activation status with true and false, anything else a network toast.
     */
    private final PusherStatusCallback<WalletActiveProcessStatusBean> mListener = new PusherStatusCallback<WalletActiveProcessStatusBean>() {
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
        public void onFailure(String errorMsg) {
            mView.showErrorNetworkToast(errorMsg);
        }

        @Override
        public void onError(String errorMsg, String errorCode) {
            if ("111".equals(errorCode)) {
                mView.startToLoginTransToMainActivity();
            } else {
                mView.showToast(errorMsg);
            }
        }

        @Override
        public void onSuccess(WalletActiveProcessStatusBean data, String msg) {
            int walletProcessStatus = IdCardInfoPresenter.getWalletProcessStatus(data);
            // Scan state is cleared and the model flag set before the switch, so both happen for
            // every status, the default one included.
            WalletApi.clearScanState();
            mModel.setFlagEnabled(true);
            switch (walletProcessStatus) {
                case 16:
                    mView.showCanNotActivate();
                    break;
                case 17:
                    mView.showPayRetry();
                    break;
                case 18:
                    mView.showActivationStatus(true, data);
                    break;
                case 19:
                    mView.showActivationStatus(false, data);
                    break;
                default:
                    mView.showErrorNetworkToast(UrlConfig.urlValue01);
                    break;
            }
        }
    };
    /**
     * Fold state of the order status section; reset to folded by each initCommonView and flipped
     * by handleOrderStatusToggleClick.
     */
    private boolean isOrderFold = true;

    /**
     * Creates its own OrderApi and AgreementService; the bank card model comes from the field
     * initialiser. clear() cancels requests on all three.
     */
    public WalletOrderDetailPresenter(WalletPayView walletPayView) {
        mView = walletPayView;
        mModel = new OrderApi();
        mWalletAgreementModel = new AgreementService();
    }

    /**
     * Reached from handleOrderCancelPositive. On success the wallet is queried again and the
     * detail reloaded, so the layout is rebuilt from the status the server now reports.
     */
    private void cancelCurrentOrder() {
        mModel.requestCancelOrder(mOrderId, new PusherStatusCallback<String>() {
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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                WalletApi.queryWallet(null);
                requestOrderDetail(mOrderId);
            }
        });
    }

    /**
     * Asks the server to switch the order to the chosen card. Relies on mBankInfoInOrderBean
     * having been set by requestBankInfo, as it is when the list was opened through
     * handleBankInfoClick.
     */
    private void changeBankCard(final WalletBankCardBean bean) {
        mBankCardChangeModel.changeBankCard(bean.getCardId(), mOrderId, "orderDetail", new PusherStatusCallback<BankCardInfo>() {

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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(BankCardInfo info, String msg) {
                // A card that still needs signing updates the chosen bean with the returned id,
                // number and phone and opens the card page; otherwise the order's card detail is
                // edited in place and redrawn.
                if (info.isNeedSign()) {
                    bean.setCardId(parseCardId(info.getBindCardId()));
                    bean.setBankCardNo(info.getBankCardNo());
                    bean.setPhone(info.getReservedPhone());
                    mView.showPayBankCard(mBankInfoInOrderBean.getCardAddUrl(), mOrderId, bean);
                } else {
                    mBankInfoInOrderBean.setBankName(info.getBankName());
                    mBankInfoInOrderBean.setBankCardNo(info.getBankCardNo());
                    mBankInfoInOrderBean.setBankCode(info.getBankIcon());
                    mBankInfoInOrderBean.setUpdateTime(parseCardId(info.getBindCardId()));
                    // The reserved phone is kept in the bankLogo field, which handleBankInfoClick
                    // later reads back as the phone for the card page.
                    mBankInfoInOrderBean.setBankLogo(info.getReservedPhone());
                    mView.showPayBalance(mBankInfoInOrderBean);
                }
            }
        });
    }

    /**
     * Shows the empty layout and closes the load view; used when the network check fails or a fund
     * or detail request fails.
     */
    private void completeWithNetErrorView() {
        mView.showPayEmpty();
        mView.finishLoadView();
    }

    /**
     * Reached from isCanPay when the pay check returns "0" on a "110" order. onStart is empty
     * because isCanPay already showed the load view and left it open; onFinish closes it. Success
     * reloads the detail and queries the wallet.
     */
    private void confirmRemoteOrder() {
        mModel.confirmOrder(mOrderId, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {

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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if (errorCode.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(String data, String msg) {
                requestOrderDetail(mOrderId);
                WalletApi.queryWallet(null);
            }
        });
    }

    /**
     * Lists the user's cards for the order; does nothing when StringUtils.isNull reports no order
     * id, as before any fund or detail request has stored one.
     */
    private void getBankCardList() {
        if (!StringUtils.isNull(mOrderId)) {
            mBankCardChangeModel.fetchBankCardList(mOrderId, "orderDetail", new PusherStatusCallback<List<WalletBankCardBean>>() {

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
                public void onFailure(String errorMsg) {
                    mView.showErrorNetworkToast(errorMsg);
                }

                @Override
                public void onError(String errorMsg, String errorCode) {
                    if ("111".equals(errorCode)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(errorMsg);
                    }
                }

                @Override
                public void onSuccess(List<WalletBankCardBean> data, String msg) {
                    mView.showPayBankCards(data);
                }
            });
        }
    }

    /**
     * Builds the repayment plan query for a coupon. The amount is the rebate amount cast to int,
     * which drops the fraction, so 1299.99 is sent as 1299. Reads mWalletOrderDetailBean, so the
     * detail must have loaded.
     */
    private HashMap<String, Object> getStringCouponParam(CouponBean couponBean) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderNo", mOrderId);
        param.put("productId", mWalletOrderDetailBean.getProductId());
        param.put("periodNum", mWalletOrderDetailBean.getTerm());
        param.put("amount", (int) mWalletOrderDetailBean.getRebateAmount());
        param.put("couponId", couponBean.getCouponId());
        param.put("couponCode", couponBean.getCouponCode());
        param.put("couponAmount", String.valueOf(couponBean.getDiscountAmount()));
        param.put("couponType", String.valueOf(couponBean.getDiscountDesc()));
        // couponDiscount is added only for a coupon whose position is 1; other coupons send the
        // map without that key.
        if (couponBean.getPosition() == 1) {
            param.put("couponDiscount", String.valueOf(couponBean.getDiscountDesc()));
        }
        return param;
    }

    /**
     * Runs after each successful detail load. Resetting status views first matters because the
     * detail is reloaded after cancel, confirm, derating and payment, and the new status may build
     * a different layout.
     */
    private void handleOrderDetailResult() {
        mView.resetStatusViews();
        mView.showPayContent();
        initShowLayout();
        mView.finishLoadView();
    }

    /**
     * Used for statuses 1035 and 1051 from handleBottomNavigate1Click.
     */
    private void handleOrderReApplyClick() {
        mView.backToHome();
    }

    /**
     * Remark "110" goes straight to the pay check. Consignee "31" first queries the pending count.
     * Any other order shows showActivateWalletDialog. Nothing happens before the detail has loaded.
     */
    private void handleToPayClick() {
        if (mWalletOrderDetailBean != null) {
            if ("110".equals(mWalletOrderDetailBean.getRemark())) {
                isCanPay();
            } else if (String.valueOf(31).equals(mWalletOrderDetailBean.getConsignee())) {
                judgePwdStatus();
            } else {
                mView.showActivateWalletDialog();
            }
        }
    }

    /**
     * Used for status 1039; the supplement data is fetched through handlePatchBolt.
     */
    private void handleToSupplementClick() {
        handlePatchBolt();
    }

    /**
     * Shows the total discount with a flag that is true only when it is exactly 0.0, then the
     * rebate amount as the amount actually paid. Fallback for statuses with no layout of their
     * own.
     */
    private void initCommonPayDetail() {
        if (mWalletOrderDetailBean.getTotalDiscount() == 0.0) {
            mView.showPayNotice(StringUtils.formatAmount(mWalletOrderDetailBean.getTotalDiscount()), true);
        } else {
            mView.showPayNotice(StringUtils.formatAmount(mWalletOrderDetailBean.getTotalDiscount()), false);
        }
        mView.showActuallyPayAmount(StringUtils.formatAmount(mWalletOrderDetailBean.getRebateAmount()));
    }

    private void initCommonView() {
        isOrderFold = true;
        mView.showStageDetailImage();
        mView.setMerchantName(mWalletOrderDetailBean.getMerchantName());
        mView.showProductImage(mWalletOrderDetailBean.getMerchantId());
        mView.showOrderId();
        mView.showMerchandiseName(mWalletOrderDetailBean.getProductName());
        mView.showProductAmountTitle(String.format(UNIT_AMOUNT, StringUtils.formatAmount(mWalletOrderDetailBean.getRebateAmount())));
        mView.showProductAmount(StringUtils.formatAmount(mWalletOrderDetailBean.getRebateAmount()));
        mView.showPayCount(mWalletOrderDetailBean.getTerm(), mWalletOrderDetailBean.getTermAmt(), mWalletOrderDetailBean.getExtraDesc());
        mView.showOrderDate(mWalletOrderDetailBean.getCreateTime());
        mView.showPayOrders(true, mWalletOrderDetailBean.getMerchandiseList());
    }

    /**
     * Status 1038; shows the same discount notice and paid amount as initCommonPayDetail.
     */
    private void initInTheLendingDetail() {
        if (mWalletOrderDetailBean.getTotalDiscount() == 0.0) {
            mView.showPayNotice(StringUtils.formatAmount(mWalletOrderDetailBean.getTotalDiscount()), true);
        } else {
            mView.showPayNotice(StringUtils.formatAmount(mWalletOrderDetailBean.getTotalDiscount()), false);
        }
        mView.showActuallyPayAmount(StringUtils.formatAmount(mWalletOrderDetailBean.getRebateAmount()));
    }

    /**
     * Status 1090: the common pay detail plus the repayment plan, which is shown only when the
     * list is non-null and non-empty.
     */
    private void initInTheRepaymentView() {
        initCommonPayDetail();
        if (mWalletOrderDetailBean.getRepayPlanList() != null && mWalletOrderDetailBean.getRepayPlanList().size() > 0) {
            mView.showPayItems(mWalletOrderDetailBean.getRepayPlanList(), true);
        }
    }

    private void initOrderCancelView() {
        initCommonPayDetail();
    }

    /**
     * Status 1051: like the repayment view, but the instalment detail is hidden first.
     */
    private void initOrderCompleteView() {
        initCommonPayDetail();
        mView.hideInstalmentDetail();
        if (mWalletOrderDetailBean.getRepayPlanList() != null && mWalletOrderDetailBean.getRepayPlanList().size() > 0) {
            mView.showPayItems(mWalletOrderDetailBean.getRepayPlanList(), true);
        }
    }

    /**
     * Status 1039: the common pay detail plus the supplement layout, button and shadow.
     */
    private void initOrderSupplementView() {
        initCommonPayDetail();
        mView.showSupplementLayout();
        mView.showSupplementButton();
        mView.showShadow();
    }

    /**
     * Status 1021. mProductAmount must be set before handleCouponSelected, which derives the
     * payable amount from it. The first coupon in the list is preselected; with no coupons,
     * handleCouponSelected(null) shows the base amount.
     */
    private void initOrderToPayView() {
        mProductAmount = mWalletOrderDetailBean.getRebateAmount();
        CouponBean couponBean = null;
        if (mWalletOrderDetailBean.getCouponList() != null && mWalletOrderDetailBean.getCouponList().size() > 0) {
            mView.setCouponSelectVisible(true);
            couponBean = mWalletOrderDetailBean.getCouponList().get(0);
        } else {
            mView.setCouponSelectVisible(false);
        }
        handleCouponSelected(couponBean);
        mView.showPayPendingEnd();
        if (mWalletOrderDetailBean.isVisible()) {
            mView.showAuthAgreement();
        }
        // The bottom buttons learn whether the remark is "110", the case in which isCanPay
        // confirms the order without opening the password dialog.
        mView.showBottomButtons("110".equals(mWalletOrderDetailBean.getRemark()));
        mView.showShadow();
    }

    /**
     * Builds the layout in a fixed order: common fields, then the part for the current status,
     * then the top banner when isEnabled is true.
     */
    private void initShowLayout() {
        initCommonView();
        int remoteOrderStatus = mWalletOrderDetailBean.getStatus();
        initStatusCustomView(remoteOrderStatus);
        showTopAgreementInfo(mWalletOrderDetailBean.isEnabled());
    }

    /**
     * Maps the server status to a layout: 1051 complete, 1039 supplement, 1032 and 1035 cancel,
     * 1038 lending, 1021 to pay, 1090 repayment; 1012 and any unknown status get only the common
     * pay detail.
     */
    private void initStatusCustomView(int remoteOrderStatus) {
        switch (remoteOrderStatus) {
            case 1051:
                initOrderCompleteView();
                break;
            case 1039:
                initOrderSupplementView();
                break;
            case 1032:
            case 1035:
                initOrderCancelView();
                break;
            case 1038:
                initInTheLendingDetail();
                break;
            case 1021:
                initOrderToPayView();
                break;
            case 1012:
                initCommonPayDetail();
                break;
            case 1090:
                initInTheRepaymentView();
                break;
            default:
                initCommonPayDetail();
                break;
        }
    }

    /**
     * Pay check. onFinish is empty because a "0" result on a "110" order goes straight on to
     * confirmRemoteOrder, which closes the load view itself; every other outcome closes it here.
     */
    private void isCanPay() {
        OrderApi.checkCanPay(mOrderId, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                responseErrorCommon(errorMsg, errorCode);
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(String data, String msg) {
                // The remark is checked again because isCanPay is reached both for "110" orders
                // and, through judgePwdStatus, for consignee "31" orders. "1", "2" and "3" open
                // the limit, supplement and no-password dialogs; other codes just close the load
                // view.
                switch (data) {
                    case "0":
                        if ("110".equals(mWalletOrderDetailBean.getRemark())) {
                            confirmRemoteOrder();
                            return;
                        } else {
                            mView.showPasswordDialog();
                            mView.finishLoadView();
                            return;
                        }
                    case "1":
                        mView.showInsufficientLimitDialog();
                        mView.finishLoadView();
                        return;
                    case "2":
                        mView.showSupplementDialog();
                        mView.finishLoadView();
                        return;
                    case "3":
                        mView.showNoPasswordDialog();
                        mView.finishLoadView();
                        return;
                    default:
                        mView.finishLoadView();
                        return;
                }
            }
        });
    }

    /**
     * Used for consignee "31" orders. The returned count is ignored: success moves on to isCanPay
     * with the load view still open, and the other error codes close it here.
     */
    private void judgePwdStatus() {
        mModel.queryPendingCount(new PusherStatusCallback<Integer>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.finishLoadView();
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // "8109" still continues with the pay check
                if ("8109".equals(errorCode)) {
                    isCanPay();
                } else {
                    responseErrorCommon(errorMsg, errorCode);
                    mView.finishLoadView();
                }
            }

            @Override
            public void onSuccess(Integer data, String msg) {
                isCanPay();
            }
        });
    }

    /**
     * Requests the instalment plan for the chosen coupon. On success the instalment line is
     * redrawn and the returned fee is stored as the detail's total amount, which
     * handleStageDetailClick later shows.
     */
    private void requestCouponAmount(CouponBean coupon) {
        OrderApi.queryRepayPlan(getStringCouponParam(coupon), new PusherStatusCallback<InstallmentBean>() {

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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                responseErrorCommon(errorMsg, errorCode);
            }

            @Override
            public void onSuccess(InstallmentBean data, String msg) {
                mView.showPayCount(data.getTerm(), data.getTermAmt(), data.getExtraDesc());
                mWalletOrderDetailBean.setTotalAmount(data.getFee());
            }
        });
    }

    /**
     * termCount is sent only when the order detail is loaded and its order source is 0; otherwise
     * it is null. The payment extra uses mSelectedCoupon, which holds the coupon currently
     * selected.
     */
    private void requestEnterPassword(String pwd, String keyId, String serialNumber, String publicKey) {
        String termCount;
        if (mWalletOrderDetailBean == null || mWalletOrderDetailBean.getOrderSource() != 0) {
            termCount = null;
        } else {
            termCount = String.valueOf(mWalletOrderDetailBean.getTermCount());
        }
        // The body is built from the coupon selected at this moment; picking another coupon
        // afterwards does not change this payment.
        String extra = mModel.buildPayBody(mOrderId, mSelectedCoupon, termCount);
        // onStart and onFinish are empty because requestPublicKey already showed the pay step.
        // Each failure below closes it with setPayFailed.
        mModel.submitPayment(pwd, extra, keyId, serialNumber, publicKey, new PusherStatusCallback<PayConfirmBean>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.setPayFailed();
                mView.showErrorResponseSignToast();
                mView.dismissPasswordDialog();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.setPayFailed();
                mView.dismissPasswordDialog();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // A "60092" code shows the message without dismissPasswordDialog, so the password
                // dialog stays open. Other codes, except "111", show a toast and dismiss it.
                // setPayFailed runs after the switch in every case.
                switch (errorCode) {
                    case "60092":
                        mView.showPasswordErrorDialog(errorMsg);
                        break;
                    case "111":
                        mView.startToLoginTransToMainActivity();
                        break;
                    default:
                        mView.showToast(errorMsg);
                        mView.dismissPasswordDialog();
                        break;
                }
                mView.setPayFailed();
            }

            @Override
            public void onSuccess(PayConfirmBean data, String msg) {
                // Success only passes the confirmation to showPayChannel; neither the password
                // dialog nor the pay progress is closed here.
                mView.showPayChannel(data);
            }
        });
    }

    // "111" sends the user back to login, any other code is shown as a toast
    private void responseErrorCommon(String errorMsg, String errorCode) {
        if (errorCode.equals("111")) {
            mView.startToLoginTransToMainActivity();
        } else {
            mView.showToast(errorMsg);
        }
    }

    /**
     * With false nothing is hidden; the view is left as it was.
     */
    private void showTopAgreementInfo(boolean enabled) {
        if (enabled) {
            mView.showPayPending();
        }
    }

    @Override
    public void clear() {
        mModel.clearAll();
        mWalletAgreementModel.cancelAgreementRequests();
        mBankCardChangeModel.cancelCardInfoRequest();
        mBankCardChangeModel.cancelBankListRequest();
        mBankCardChangeModel.cancelChangeCardRequest();
    }

    /**
     * The given orderId, not mOrderId, is reloaded on success; the detail request's own handlers
     * then close the load view, which is why onFinish stays empty while each error path closes it
     * here.
     */
    public void confirmDerating(final String orderId) {
        mModel.confirmDerating(orderId, new PusherStatusCallback<Void>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.finishLoadView();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Void data, String msg) {
                requestOrderDetail(orderId);
            }
        });
    }

    /**
     * Starts the activation status query; its results go to mListener.
     */
    public void goToActivate() {
        OcrRequests.searchOcr(mListener);
    }

    /**
     * A bound card opens the card list. Otherwise, without a card number or bank name, a bind tip
     * and bind agreement pair is passed as card number and phone, and with either missing the card
     * page opens with no order and no card. With both number and name set, the stored number and
     * the bankLogo field go in as number and phone.
     */
    public void handleBankInfoClick() {
        if (mBankInfoInOrderBean == null) {
            return;
        }
        WalletBankCardBean walletBankCardBean;
        if (mBankInfoInOrderBean.isBound()) {
            getBankCardList();
        } else {
            if (StringUtils.isNull(mBankInfoInOrderBean.getBankCardNo())
                    || StringUtils.isNull(mBankInfoInOrderBean.getBankName())) {
                if (!StringUtils.isNull(mBankInfoInOrderBean.getBindTip())
                        && !StringUtils.isNull(mBankInfoInOrderBean.getBindAgreement())) {
                    walletBankCardBean = new WalletBankCardBean();
                    walletBankCardBean.setBankCardNo(mBankInfoInOrderBean.getBindTip());
                    walletBankCardBean.setPhone(mBankInfoInOrderBean.getBindAgreement());
                } else {
                    mView.showPayBankCard(mBankInfoInOrderBean.getCardAddUrl(), null, null);
                    return;
                }
            } else if (mBankInfoInOrderBean.isBound()) {
                getBankCardList();
                return;
            } else {
                walletBankCardBean = new WalletBankCardBean();
                walletBankCardBean.setBankCardNo(mBankInfoInOrderBean.getBankCardNo());
                walletBankCardBean.setPhone(mBankInfoInOrderBean.getBankLogo());
            }
            mView.showPayBankCard(mBankInfoInOrderBean.getCardAddUrl(), mOrderId, walletBankCardBean);
        }
    }

    /**
     * A null bean opens the add-card page, but only when the card detail has a non-empty add URL;
     * a card already selected is ignored, and any other card is switched to through
     * changeBankCard.
     */
    public void handleBankListItemClick(WalletBankCardBean bean) {
        if (bean == null) {
            if (mBankInfoInOrderBean != null && !StringUtils.isNull(mBankInfoInOrderBean.getCardAddUrl())) {
                mView.showPayBankCard(mBankInfoInOrderBean.getCardAddUrl(), null, null);
            }
        } else if (!bean.getSelected()) {
            changeBankCard(bean);
        }
    }

    /**
     * Queries agreements with the selected coupon's id, or null when none is selected, so the list
     * follows the current coupon; the top agreement click always passes null.
     */
    public void handleBottomAgreementClick() {
        String couponId = null;
        if (mSelectedCoupon != null) {
            couponId = mSelectedCoupon.getCouponId();
        }
        mWalletAgreementModel.queryAgreement(mOrderId, 1, couponId, new PusherStatusCallback<List<AgreementBean>>() {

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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(List<AgreementBean> data, String msg) {
                mView.showPayAgreements(data);
            }
        });
    }

    /**
     * The primary button acts by status: reapply for 1035 and 1051, supplement for 1039, pay for
     * 1021; other statuses do nothing. Reads the detail without a null check, so it needs a loaded
     * order.
     */
    public void handleBottomNavigate1Click() {
        switch (mWalletOrderDetailBean.getStatus()) {
            case 1035:
            case 1051:
                handleOrderReApplyClick();
                break;
            case 1039:
                handleToSupplementClick();
                break;
            case 1021:
                mView.showPayAction13();
                handleToPayClick();
                break;
        }
    }

    public void handleBottomNavigate2Click() {
        mView.showOrderCancelDialog();
    }

    /**
     * Passes the detail's coupon list as it is, which may be null.
     */
    public void handleCouponSelectLayoutClick() {
        mView.showPayRecords(mWalletOrderDetailBean.getCouponList());
    }

    /**
     * A null coupon clears mSelectedCoupon; a non-null pick replaces it.
     * mProductAmount must be set before this call because the payable amount is derived from it.
     */
    public void handleCouponSelected(CouponBean couponBean) {
        if (couponBean != null) {
            mSelectedCoupon = couponBean;
            if (StringUtils.isNull(couponBean.getCouponName())) {
                mView.showNoCoupon();
            } else {
                mView.showCouponName(couponBean.getCouponName());
            }
            // The notice flag is true only for a zero discount.
            mView.showPayNotice(StringUtils.formatAmount((double) couponBean.getDiscountAmount()), couponBean.getDiscountAmount() == 0);
            // The payable amount is clamped at zero: a product amount of 100 with a discount of
            // 120 gives -20, which is shown as 0.
            double amount = mProductAmount - couponBean.getDiscountAmount();
            if (amount < 0) {
                amount = 0.0d;
            }
            mView.showActuallyPayAmount(StringUtils.formatAmount(amount));
            mView.showPayHint(StringUtils.formatAmount(amount));
        } else {
            mSelectedCoupon = null;
            mView.showPayNotice(StringUtils.formatAmount(0.0d), true);
            mView.showActuallyPayAmount(StringUtils.formatAmount(mProductAmount));
            mView.showPayHint(StringUtils.formatAmount(mProductAmount));
            mView.showNoCoupon();
        }

        // With a coupon the instalment line waits for requestCouponAmount; without one it is drawn
        // at once from the loaded detail.
        if (couponBean != null) {
            requestCouponAmount(couponBean);
        } else {
            mView.showPayCount(mWalletOrderDetailBean.getTerm(), mWalletOrderDetailBean.getTermAmt(),
                    mWalletOrderDetailBean.getExtraDesc());
        }
    }

    /**
     * Uses the pending count query only as a gate: the count is ignored and any success opens face
     * verification.
     */
    public void handleForgetPwd() {
        mModel.queryPendingCount(new PusherStatusCallback<Integer>() {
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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                responseErrorCommon(errorMsg, errorCode);
            }

            @Override
            public void onSuccess(Integer data, String msg) {
                mView.showVerifyFace();
            }
        });
    }

    public void handleOrderCancelPositive() {
        cancelCurrentOrder();
    }

    public void handleOrderStatusToggleClick() {
        isOrderFold = !isOrderFold;
        mView.setOrderStatusFolded(isOrderFold);
    }

    /**
     * Requests the supplement data for mOrderId and shows it on success.
     */
    public void handlePatchBolt() {
        Map<String, Object> param = new HashMap<>();
        // Millisecond timestamp as a string, taken fresh on each call.
        param.put("timestamp", String.valueOf(System.currentTimeMillis()));
        param.put("orderNo", mOrderId);
        // The signature is computed over timestamp and orderNo before "sign" is added, so it does
        // not cover itself; any key put after this line would not be signed.
        param.put("sign", SignUtil.signParams(param));
        PatchBoltApi.requestPatchBoltData(param, new PusherStatusCallback<PatchBoltListBean>() {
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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                responseErrorCommon(errorMsg, errorCode);
            }

            @Override
            public void onSuccess(PatchBoltListBean data, String msg) {
                mView.showPayPatch(data, mOrderId);
            }
        });
    }

    /**
     * Hides the password progress after the "60092" error dialog, with the password dialog still
     * open for another try.
     */
    public void handlePayPasswordErrorPositive() {
        mView.hidePasswordLoading();
    }

    /**
     * Result type 0 dismisses the password dialog, reloads the detail, refreshes the wallet
     * through mModel and shows success. Types 1 to 3 show a result built from the title and
     * content, each completed by a different view update. Any other type only reloads the detail.
     */
    public void handlePayResult(PayConfirmBean payConfirmBean) {
        PayResultBuilder payResultBuilder = new PayResultBuilder();
        payResultBuilder.withResult(payConfirmBean.getTitle());
        payResultBuilder.withContent(payConfirmBean.getContent());
        switch (payConfirmBean.getResultType()) {
            case 0:
                mView.dismissPasswordDialog();
                requestOrderDetail(mOrderId);
                mModel.queryWallet(null);
                mView.showPaySuccess();
                break;
            case 1:
                mView.showPayResult(mView.updatePayInfo(payResultBuilder).build());
                break;
            case 2:
                mView.showPayResult(mView.updatePayFee(payResultBuilder).build());
                break;
            case 3:
                mView.showPayResult(mView.updatePayAmount(payResultBuilder).build());
                break;
            default:
                requestOrderDetail(mOrderId);
                break;
        }
    }

    public void handleRepayListClick(RepaymentPlan repaymentPlan, boolean isCurrent) {
        mView.showPayOrder(repaymentPlan, isCurrent);
    }

    /**
     * Shows the total amount, which requestCouponAmount replaces with the fee for the selected
     * coupon.
     */
    public void handleStageDetailClick() {
        mView.showFeeDialog(StringUtils.formatAmount(mWalletOrderDetailBean.getTotalAmount()));
    }

    public void handleTopAgreementClick() {
        mWalletAgreementModel.queryAgreement(mOrderId, 1, null, new PusherStatusCallback<List<AgreementBean>>() {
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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(List<AgreementBean> data, String msg) {
                // The view receives only the cache key, so the list must be stored under it before
                // showSignedAgreement is called.
                ObjectCache.getInstance().putInternal("key_sign_agreement", data);
                mView.showSignedAgreement("key_sign_agreement");
            }
        });
    }

    /**
     * A success response with a null agreement shows nothing; onFinish still closes the load view.
     */
    public void requestAuthAgreement(String agreementId) {
        mWalletAgreementModel.queryAgreementInfo(agreementId, new PusherStatusCallback<AgreementBean>() {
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
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
            }

            @Override
            public void onSuccess(AgreementBean data, String msg) {
                if (data != null) {
                    mView.showAgreement(data);
                }
            }
        });
    }

    /**
     * Does nothing until an order detail has loaded. With showLoadView false, as from
     * requestOrderDetail, no load view is shown and network failures and errors other than "111"
     * show nothing, though the sign-check toast still does.
     */
    public void requestBankInfo(final String orderId, final boolean showLoadView) {
        if (mWalletOrderDetailBean != null) {
            mBankCardChangeModel.fetchBankCardInfo(orderId,
                    "orderDetail", new PusherStatusCallback<BankCardDetail>() {

                        @Override
                        public void onStart() {
                            if (showLoadView) {
                                mView.showLoadView();
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (showLoadView) {
                                mView.finishLoadView();
                            }
                        }

                        @Override
                        public void onStatusChecked() {
                            mView.showErrorResponseSignToast();
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            if (showLoadView) {
                                mView.showErrorNetworkToast(errorMsg);
                            }
                        }

                        @Override
                        public void onError(String errorMsg, String errorCode) {
                            // For "111" the toast below is shown as well, since only the quiet
                            // case returns early.
                            if ("111".equals(errorCode)) {
                                mView.startToLoginTransToMainActivity();
                            } else if (!showLoadView) {
                                return;
                            }
                            mView.showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(BankCardDetail data, String msg) {
                            // Only a response whose isChecked is true replaces the card detail;
                            // otherwise the previous card stays in place.
                            if (data != null && data.isChecked()) {
                                mBankInfoInOrderBean = data;
                                mView.showPayBalance(data);
                            }
                        }
                    });
        }
    }

    /**
     * Stores the order id, then checks the fund match before loading the detail. Agreement type 1
     * shows the agreement detail once per presenter and stops; agreement status 1 shows the pay
     * detail and stops; every other case, a second type-1 response included, loads the order
     * detail with the load view left open for it.
     */
    public void requestFundInfo(final String orderId) {
        mOrderId = orderId;
        mModel.queryFundMatch(orderId, new PusherStatusCallback<AgreementInfoBean>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.finishLoadView();
                completeWithNetErrorView();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
                }
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(AgreementInfoBean data, String msg) {
                if (1 == data.getAgreementType()) {
                    if (isShowAgreementDialog) {
                        isShowAgreementDialog = false;
                        mView.showAgreementDetail(data.getAgreement());
                        mView.finishLoadView();
                        return;
                    }
                } else if (1 == data.getAgreementStatus()) {
                    mView.showPayDetail(data.getContentInfo().getContent(),
                            data.getContentInfo().getTitle(), data.getContentInfo().getSubTitle());
                    mView.finishLoadView();
                    return;
                }
                requestOrderDetail(orderId);
            }
        });
    }

    /**
     * Falls straight to the empty layout when the view reports no network; mOrderId changes only
     * when that check passes. onFinish is empty because handleOrderDetailResult and the error
     * handlers close the load view.
     */
    public void requestOrderDetail(final String orderId) {
        if (!mView.checkNetworkOrShowError()) {
            completeWithNetErrorView();
        } else {
            mOrderId = orderId;
            mModel.queryOrderDetail(orderId, new PusherStatusCallback<OrderDetailBean>() {

                @Override
                public void onStart() {
                    mView.showLoadView();
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onStatusChecked() {
                    mView.showErrorResponseSignToast();
                    mView.finishLoadView();
                }

                @Override
                public void onFailure(String errorMsg) {
                    mView.showErrorNetworkToast(errorMsg);
                    completeWithNetErrorView();
                }

                @Override
                public void onError(String errorMsg, String errorCode) {
                    responseErrorCommon(errorMsg, errorCode);
                    mView.finishLoadView();
                }

                @Override
                public void onSuccess(OrderDetailBean data, String msg) {
                    // The detail must be stored before handleOrderDetailResult and
                    // requestBankInfo, which both read it; bank info is then fetched quietly.
                    mWalletOrderDetailBean = data;
                    handleOrderDetailResult();
                    requestBankInfo(orderId, false);
                }
            });
        }
    }

    /**
     * The returned pair's key is passed on as the key id and its value as the serial number. The
     * caller's extra string goes into the publicKey position of requestEnterPassword.
     * showPasswordLoading opens the pay progress here, and every failure path ends with
     * setPayFailed.
     */
    public void requestPublicKey(final String pwd, final String extra) {
        mModel.queryPaymentOptions(new RequestCallback<LabelValue>() {
            @Override
            public void onStart() {
                mView.showPasswordLoading();
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String errorMsg) {
                mView.showErrorNetworkToast(errorMsg);
                mView.setPayFailed();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                responseErrorCommon(errorMsg, errorCode);
                mView.setPayFailed();
            }

            @Override
            public void onSuccess(LabelValue data, String msg) {
                requestEnterPassword(pwd, data.getKey(), data.getValue(), extra);
            }
        });
    }

    /**
     * The order's card detail keeps the bound card id in its numeric updateTime slot, as the card
     * detail request fills it; an id that is not a number is kept as 0.
     */
    private static long parseCardId(String cardId) {
        try {
            return Long.parseLong(cardId);
        } catch (NumberFormatException e) {
            // Long.parseLong also throws NumberFormatException for null, so a missing id is kept
            // as 0 too.
            return 0L;
        }
    }
}
