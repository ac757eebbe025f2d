/*
 * Drives a cash-loan order detail screen. requestOrderDetail fetches the order, keeps it in
 * mCashLoanOrderDetailBean and lays out the view by the order's status. For an order not flagged
 * overdue it then quietly fetches the bank card tied to the order. Click handlers read the stored
 * order or card to open dialogs, request agreement lists, commit or cancel signing, and list or
 * change cards through three request objects. Every callback maps outcomes onto the view the same
 * way: loader around the call, code "111" to the login screen, other errors to toasts. A
 * successful sign or cancel reloads the order, which redraws the whole layout.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.BankCardInfo;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuote;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderDetailBean;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

/**
 * Most handlers below dereference mCashLoanOrderDetailBean, which only a successful
 * requestOrderDetail sets, so they need one completed order load first.
 */
public class CashLoanOrderDetailPresenter implements BasePresenter {

    /**
     * Loads the order detail; created in the constructor and replaceable through setModel.
     */
    private CashLoanOrderService mCashLoanOrderDetailModel;
    /**
     * Serves cancel signing, the agreement list and commit signing; created in the constructor and
     * replaceable through setSignModel.
     */
    private CashLoanSignRequester mCashLoanSignModel;
    private CashLoanFormView mCashLoanOrderDetailView;
    private OrderDetailBean mCashLoanOrderDetailBean;
    /**
     * Fetches the order's card and the card list, and performs card changes; unlike the other two
     * models it has no setter.
     */
    private OrderBankCardApi mCardChangeModel = new OrderBankCardApi();
    /**
     * Card kept from requestBankInfo when it comes back with isChecked true, and updated in place
     * by changeBankCard; while null, handleBankInfoClick does nothing.
     */
    private BankCardDetail mBankInfoInOrderBean;
    /**
     * Order number from the latest requestOrderDetail call, set before the response arrives;
     * getBankCardList and changeBankCard send it.
     */
    private String mOrderId;
    /**
     * Fold state of the order status area: set true on every layout pass and flipped by
     * handleOrderStatusToggleClick.
     */
    private boolean isOrderFold;

    /**
     * Callback for cancelSignOrder: on success it reloads the order, so the view redraws for the
     * order's new status.
     */
    private final PusherStatusCallback<Object> mCommonListener = new PusherStatusCallback<Object>() {
        @Override
        public void onSuccess(Object object , String message) {
            requestOrderDetail(mCashLoanOrderDetailBean.getOrderNo());
        }

        @Override
        public void onError(String message , String code) {
            // The code must be non-null here, because equals is called on it; code "111" goes to
            // login instead of a toast.
            if (code.equals("111")) {
                mCashLoanOrderDetailView.startToLoginTransToMainActivity();
            } else {
                mCashLoanOrderDetailView.showToast(message);
            }
        }

        @Override
        public void onStart() {
            mCashLoanOrderDetailView.showLoadView();
        }

        @Override
        public void onFinish() {
            mCashLoanOrderDetailView.finishLoadView();
        }

        @Override
        public void onFailure(String errorMsg) {
            mCashLoanOrderDetailView.showErrorNetworkToast(errorMsg);
        }

        @Override
        public void onStatusChecked() {
            mCashLoanOrderDetailView.showErrorResponseSignToast();
        }
    };

    /**
     * Creates the order and sign models; the card model comes from its field initializer.
     */
    public CashLoanOrderDetailPresenter(CashLoanFormView view) {
        mCashLoanOrderDetailView = view;
        mCashLoanOrderDetailModel = new CashLoanOrderService();
        mCashLoanSignModel = new CashLoanSignRequester();
    }

    public void setModel(CashLoanOrderService model) {
        mCashLoanOrderDetailModel = model;
    }

    public void setSignModel(CashLoanSignRequester model) {
        mCashLoanSignModel = model;
    }

    /**
     * Cancels each request kind this presenter starts: the detail fetch, the sign model's
     * requests, and the card info, card list and card change calls.
     */
    @Override
    public void clear() {
        mCashLoanOrderDetailModel.cancelOrderDetailRequest();
        mCashLoanSignModel.cancelRequests();
        mCardChangeModel.cancelCardInfoRequest();
        mCardChangeModel.cancelBankListRequest();
        mCardChangeModel.cancelChangeCardRequest();
    }

    /**
     * 初始化页面，根据状态展示对应的页面，需要判断的状态包括：待签约、待打款、已打款
     */
    private void initShowLayout(OrderDetailBean amountDetailBean) {

        DebugLogger.logInfo("method [initShowLayout], the order detail info is prepared now, " +
                "will init the content view and first will reset view.");

        //复位视图为初始状态
        mCashLoanOrderDetailView.resetView();

        //初始化公共视图内容
        initCommonView(amountDetailBean);

        // Example: status 2 draws the common pay detail, then the agreement and bottom bar, and
        // returns; 4 and 7 draw their own section and fall out of the switch to the pay detail
        // below; 6 gets only the pay detail; any other status returns after the common view with
        // no pay detail.
        switch (amountDetailBean.getStatus()) {
            case 2:
                //待签约
                initCommonPayDetail(amountDetailBean);
                initConfirmSignView();
                // Returns here because status 2 has already drawn its pay detail above, and the
                // shared call below would draw it a second time.
                return;
            case 4:
                //待打款
                initToLoanView(amountDetailBean);
                break;
            case 6:
                break;
            case 7:
                initRepaymentView(amountDetailBean);
                break;
            default:
                return;
        }

        //初始化实际支付信息
        initCommonPayDetail(amountDetailBean);
    }

    /**
     * Fills the header fields shared by every status and sets isOrderFold back to true, so after
     * any reload the first toggle click sends false.
     */
    private void initCommonView(OrderDetailBean amountDetailBean) {

        DebugLogger.logInfo("method [initCommonView], init the content view, " +
                "will init the common view of every status in the order detail.");

        isOrderFold = true;
        mCashLoanOrderDetailView.showProductImg(amountDetailBean.getImgUrl());
        mCashLoanOrderDetailView.showOrderId(amountDetailBean.getOrderNo());
        mCashLoanOrderDetailView.showProductName(amountDetailBean.getProductName());
        mCashLoanOrderDetailView.showApprovalAmount(StringUtils.toText(amountDetailBean.getInterest()));
        mCashLoanOrderDetailView.showLoanAccount(amountDetailBean.getRepayDate());
        mCashLoanOrderDetailView.showInstalmentDetail(String.valueOf(amountDetailBean.getTerm()), StringUtils.toText(amountDetailBean.getRepaidCount()));
        mCashLoanOrderDetailView.showOrderTime(amountDetailBean.getRepayStartDate());
        mCashLoanOrderDetailView.showOrderStatus(true, amountDetailBean.getItemList());

    }


    /**
     * Shows the pay-detail block; the insurance line is added only when the notice text is not
     * empty by StringUtils.isNull.
     */
    private void initCommonPayDetail(OrderDetailBean amountDetailBean) {
        DebugLogger.logInfo("method [initCommonPayDetail], init the content view, " +
                "will init the common pay detail of every status that has a pay detail.");

        mCashLoanOrderDetailView.showPayDetail();
        mCashLoanOrderDetailView.showServiceFee(StringUtils.toText(amountDetailBean.getRemainingCount()));
        mCashLoanOrderDetailView.showArrivalAmount(StringUtils.toText(amountDetailBean.getPrincipal()));
        mCashLoanOrderDetailView.showLoanAmount(StringUtils.toText(amountDetailBean.getPayType()));
        if (!StringUtils.isNull(amountDetailBean.getNoticeText())) {
            mCashLoanOrderDetailView.showInsurance(amountDetailBean.getNoticeText());

        }

    }

    /**
     * Reached only from status 2, and the only place the agreement detail and bottom bar are
     * shown.
     */
    private void initConfirmSignView() {
        mCashLoanOrderDetailView.showAgreementDetail();
        mCashLoanOrderDetailView.showBottomNavigate();
    }

    /**
     * Order type 2 skips the top agreement link; any other type shows it.
     */
    private void initToLoanView(OrderDetailBean amountDetailBean) {
        if (2 != amountDetailBean.getOrderType()) {
            mCashLoanOrderDetailView.showTopAgreement();
        }
    }

    /**
     * Same top-agreement rule as initToLoanView; the repayment list appears only for a non-null,
     * non-empty plan list, passed with the order's term.
     */
    private void initRepaymentView(OrderDetailBean amountDetailBean) {
        if (2 != amountDetailBean.getOrderType()) {
            mCashLoanOrderDetailView.showTopAgreement();
        }

        if (amountDetailBean.getPlanList() != null && amountDetailBean.getPlanList().size() > 0) {
            mCashLoanOrderDetailView.showRepayList(amountDetailBean.getPlanList(), amountDetailBean.getTerm());
        }
    }

    //region OrderDetail
    public void requestOrderDetail(final String orderNo) {
        // Recorded before the request, so mOrderId holds this number even if the fetch fails.
        mOrderId = orderNo;
        mCashLoanOrderDetailModel.getOrderDetail(orderNo, new PusherStatusCallback<OrderDetailBean>() {
            @Override
            public void onSuccess(OrderDetailBean orderDetailBean, String message) {
                // Stored before layout and before requestBankInfo, whose null check on this field
                // would otherwise skip the card fetch.
                mCashLoanOrderDetailBean = orderDetailBean;
                //初始化具体展示布局
                CashLoanOrderDetailPresenter.this.initShowLayout(orderDetailBean);
                // Overdue orders show the change-card text and skip the card fetch; others fetch
                // it with showDialog false, which hides its loader and drops its error toasts
                // except for code 111.
                mCashLoanOrderDetailView.setChangeCardVisible(orderDetailBean.isOverdue());
                if (orderDetailBean.isOverdue()) {
                    mCashLoanOrderDetailView.showChangeCardText(orderDetailBean.getStatusText(), orderDetailBean.getPayStatusText());
                } else {
                    requestBankInfo(mOrderId, false);
                }
            }

            @Override
            public void onError(String message , String code) {
                // Each non-login failure path (onError, onFailure, onStatusChecked) passes orderNo
                // to showNetError as well as showing a toast.
                if (code.equals("111")) {
                    mCashLoanOrderDetailView.startToLoginTransToMainActivity();
                } else {
                    mCashLoanOrderDetailView.showToast(message);
                    mCashLoanOrderDetailView.showNetError(orderNo);
                }
                // finishLoadView is called here as well as in onFinish.
                mCashLoanOrderDetailView.finishLoadView();
            }

            @Override
            public void onStart() {
                mCashLoanOrderDetailView.showLoadView();
            }

            @Override
            public void onFinish() {
                mCashLoanOrderDetailView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mCashLoanOrderDetailView.showErrorNetworkToast(errorMsg);
                mCashLoanOrderDetailView.showNetError(orderNo);
            }

            @Override
            public void onStatusChecked() {
                mCashLoanOrderDetailView.showErrorResponseSignToast();
                mCashLoanOrderDetailView.showNetError(orderNo);
            }
        });
    }
    //endregion


    public void handleOrderCancelPositive() {
        // Cancels signing for the stored order; the result goes to mCommonListener, which reloads
        // the detail on success.
        mCashLoanSignModel.cancelSignOrder(mCashLoanOrderDetailBean.getOrderNo(), mCommonListener);
    }


    public void handleBottomAgreementClick() {
        requestProtocol(false);
    }

    public void handleTopAgreementClick() {
        requestProtocol(true);
    }

    /**
     * isTop picks the area that receives the list: true goes to showAgreementListWithTitle, false
     * to showAgreementList.
     */
    private void requestProtocol(final boolean isTop) {
        // Asks for the stored order's agreements with the second argument null.
        mCashLoanSignModel.requestProtocol(mCashLoanOrderDetailBean.getOrderNo(), null, new PusherStatusCallback<List<AgreementBean>>() {

            @Override
            public void onSuccess(List<AgreementBean> agreementBeanList, String message) {
                if (isTop) {
                    mCashLoanOrderDetailView.showAgreementListWithTitle(agreementBeanList);
                } else {
                    mCashLoanOrderDetailView.showAgreementList(agreementBeanList);
                }
            }

            @Override
            public void onError(String message , String code) {
                if (code.equals("111")) {
                    mCashLoanOrderDetailView.startToLoginTransToMainActivity();
                } else {
                    mCashLoanOrderDetailView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mCashLoanOrderDetailView.showLoadView();
            }

            @Override
            public void onFinish() {
                mCashLoanOrderDetailView.finishLoadView();
            }

            @Override
            public void onFailure(String message) {
                mCashLoanOrderDetailView.showErrorNetworkToast(message);
            }

            @Override
            public void onStatusChecked() {
                mCashLoanOrderDetailView.showErrorResponseSignToast();
            }
        });
    }

    // MARK: - Handle UI Logic events

    public void handleSignNowClick() {
        // Passes the raw interest, repaid count and term from the stored order, while
        // initCommonView formats these numbers with StringUtils.toText.
        mCashLoanOrderDetailView.showSignConfirmDialog(mCashLoanOrderDetailBean.getInterest(), mCashLoanOrderDetailBean.getRepaidCount(), mCashLoanOrderDetailBean.getTerm());
    }

    public void handleCancelSignClick() {
        mCashLoanOrderDetailView.showOrderCancelDialog();
    }

    /**
     * Commits signing for the stored order with both optional arguments null; the result goes to
     * mSignListener.
     */
    public void handleConfirmSignSureClick() {
        mCashLoanSignModel.commitOrder(mCashLoanOrderDetailBean.getOrderNo(),
                null, null, mSignListener);
    }

    /**
     * On success reloads the order, so the layout is rebuilt for its new status; errors only toast
     * or route to login and leave the current layout.
     */
    private PusherStatusCallback<CashLoanStatusBean> mSignListener = new PusherStatusCallback<CashLoanStatusBean>() {

        @Override
        public void onSuccess(CashLoanStatusBean loanStatusBean, String message) {
            requestOrderDetail(mCashLoanOrderDetailBean.getOrderNo());
        }

        @Override
        public void onError(String message , String code) {
            if (code.equals("111")) {
                mCashLoanOrderDetailView.startToLoginTransToMainActivity();
            } else {
                mCashLoanOrderDetailView.showToast(message);
            }
        }

        @Override
        public void onStart() {
            mCashLoanOrderDetailView.showLoadView();
        }

        @Override
        public void onFinish() {
            mCashLoanOrderDetailView.finishLoadView();
        }

        @Override
        public void onFailure(String message) {
            mCashLoanOrderDetailView.showErrorNetworkToast(message);
        }

        @Override
        public void onStatusChecked() {
            mCashLoanOrderDetailView.showErrorResponseSignToast();
        }
    };


    /**
     * Flips the flag and passes the new value; starting from the true set by initCommonView, the
     * first click sends false and the second true.
     */
    public void handleOrderStatusToggleClick() {
        isOrderFold = !isOrderFold;
        mCashLoanOrderDetailView.toggleOrderStatus(isOrderFold);
    }

    public void handleStageDetailClick() {
        // The fee goes through StringUtils.toText before reaching the dialog.
        mCashLoanOrderDetailView.showConfirmFeeDialog(StringUtils.toText(mCashLoanOrderDetailBean.getFee()));
    }

    public void handleRepayListClick(LoanQuote loanQuote) {
        // Pairs the tapped row with the stored order's term for the dialog.
        mCashLoanOrderDetailView.showRepayTermDialog(loanQuote, mCashLoanOrderDetailBean.getTerm());
    }

    //region ChangeCard ChangeCard ChangeCard
    public void handlerChangeCardClick() {
        // Opens the stored order's contract URL.
        mCashLoanOrderDetailView.openPage(mCashLoanOrderDetailBean.getContractUrl());
    }
    //endregion


    public void requestBankInfo(String orderNo, final boolean showDialog) {
        // Does nothing until an order is stored; showDialog only decides whether the loader,
        // network toasts and non-login error toasts appear.
        if (mCashLoanOrderDetailBean != null) {
            mCardChangeModel.fetchBankCardInfo(orderNo, "orderDetail", new PusherStatusCallback<BankCardDetail>() {
                @Override
                public void onSuccess(BankCardDetail bankCardDetail, String message) {
                    // Only a non-null card with isChecked true is kept and shown; otherwise
                    // mBankInfoInOrderBean keeps its previous value.
                    if (bankCardDetail != null && bankCardDetail.isChecked()) {
                        mBankInfoInOrderBean = bankCardDetail;
                        mCashLoanOrderDetailView.showBankCard(bankCardDetail);
                    }
                }

                @Override
                public void onError(String message, String code) {
                    // Code 111 goes to login and still falls through to the toast; other codes
                    // toast only when showDialog is true.
                    if ("111".equals(code)) {
                        mCashLoanOrderDetailView.startToLoginTransToMainActivity();
                    } else if (!showDialog) {
                        return;
                    }
                    mCashLoanOrderDetailView.showToast(message);
                }

                @Override
                public void onStart() {
                    if (showDialog) {
                        mCashLoanOrderDetailView.showLoadView();
                    }
                }

                @Override
                public void onFinish() {
                    if (showDialog) {
                        mCashLoanOrderDetailView.finishLoadView();
                    }
                }

                @Override
                public void onFailure(String message) {
                    if (showDialog) {
                        mCashLoanOrderDetailView.showErrorNetworkToast(message);
                    }
                }

                @Override
                public void onStatusChecked() {
                    // Shown whatever showDialog is.
                    mCashLoanOrderDetailView.showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * Skipped when no order number is known; on success the returned list goes to the bank list
     * dialog.
     */
    private void getBankCardList() {
        if (!StringUtils.isNull(mOrderId)) {
            mCardChangeModel.fetchBankCardList(mOrderId, "orderDetail", new PusherStatusCallback<List<WalletBankCardBean>>() {
                @Override
                public void onFailure(String message) {
                    mCashLoanOrderDetailView.showErrorNetworkToast(message);
                }

                @Override
                public void onSuccess(List<WalletBankCardBean> walletBankCardBeans, String message) {
                    mCashLoanOrderDetailView.showBankListDialog(walletBankCardBeans);
                }

                @Override
                public void onError(String message, String code) {
                    // Code 111 routes to login and still shows the toast.
                    if ("111".equals(code)) {
                        mCashLoanOrderDetailView.startToLoginTransToMainActivity();
                    }
                    mCashLoanOrderDetailView.showToast(message);
                }

                @Override
                public void onStart() {
                    mCashLoanOrderDetailView.showLoadView();
                }

                @Override
                public void onFinish() {
                    mCashLoanOrderDetailView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mCashLoanOrderDetailView.showErrorResponseSignToast();
                }
            });
        }
    }

    /**
     * Without a stored card the click does nothing; a bound card opens the card list; otherwise
     * the card-add page opens, prefilled when the stored card has enough fields.
     */
    public void handleBankInfoClick() {
        WalletBankCardBean cardBean = null;
        if (mBankInfoInOrderBean == null) {
            return;
        }
        //已绑卡
        if (mBankInfoInOrderBean.isBound()) {
            getBankCardList();
            return;
        }
        //已有卡号和银行名称
        if (!StringUtils.isNull(mBankInfoInOrderBean.getBankCardNo()) && !StringUtils.isNull(mBankInfoInOrderBean.getBankName())) {
            if (mBankInfoInOrderBean.isBound()) {
                getBankCardList();
                return;
            }
            cardBean = new WalletBankCardBean();
            cardBean.setBankCardNo(mBankInfoInOrderBean.getBankCardNo());
            cardBean.setPhone(mBankInfoInOrderBean.getBankLogo());

        } else if (!StringUtils.isNull(mBankInfoInOrderBean.getBindTip()) && !StringUtils.isNull(mBankInfoInOrderBean.getBankLogo())) {
            cardBean = new WalletBankCardBean();
            cardBean.setBankCardNo(mBankInfoInOrderBean.getBindTip());
            cardBean.setPhone(mBankInfoInOrderBean.getBindAgreement());
        }
        //没有绑定一方的银行卡
        if (cardBean == null) {
            mCashLoanOrderDetailView.openSignPage(mBankInfoInOrderBean.getCardAddUrl(), null, null);
        } else {
            mCashLoanOrderDetailView.openSignPage(mBankInfoInOrderBean.getCardAddUrl(), mOrderId, cardBean);
        }
    }

    /**
     * A null item opens the card-add page when a stored card with a non-empty add URL exists; a
     * card that is already selected is ignored; any other card is switched to.
     */
    public void handleBankListItemClick(final WalletBankCardBean cardBean) {
        if (cardBean == null) {
            if (mBankInfoInOrderBean == null || StringUtils.isNull(mBankInfoInOrderBean.getCardAddUrl())) {
                return;
            }
            mCashLoanOrderDetailView.openSignPage(mBankInfoInOrderBean.getCardAddUrl(), null, null);
        } else {
            if (cardBean.getSelected()) {
                return;
            }
            changeBankCard(cardBean);
        }
    }

    /**
     * Needs mBankInfoInOrderBean from requestBankInfo, since both success branches read it; the
     * request sends the tapped card's id and mOrderId.
     */
    private void changeBankCard(final WalletBankCardBean cardBean) {
        mCardChangeModel.changeBankCard(cardBean.getCardId(), mOrderId, "orderDetail", new PusherStatusCallback<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo bankCardInfo, String message) {
                // When isSelected is true, the returned values go into the tapped card and the
                // card-add page opens with it; otherwise the stored card takes the returned bank
                // name, number, code, update time and logo and is shown again.
                if (bankCardInfo.isSelected()) {
                    cardBean.setCardId(bankCardInfo.getUpdateTime());
                    cardBean.setBankCardNo(bankCardInfo.getBankCardNo());
                    cardBean.setPhone(bankCardInfo.getBankLogo());
                    mCashLoanOrderDetailView.openSignPage(mBankInfoInOrderBean.getCardAddUrl(), mOrderId, cardBean);
                } else {
                    mBankInfoInOrderBean.setBankName(bankCardInfo.getBankName());
                    mBankInfoInOrderBean.setBankCardNo(bankCardInfo.getBankCardNo());
                    mBankInfoInOrderBean.setBankCode(bankCardInfo.getBankCode());
                    mBankInfoInOrderBean.setUpdateTime(bankCardInfo.getUpdateTime());
                    mBankInfoInOrderBean.setBankLogo(bankCardInfo.getBankLogo());
                    mCashLoanOrderDetailView.showBankCard(mBankInfoInOrderBean);
                }
            }

            @Override
            public void onError(String message, String code) {
                // Code 111 routes to login and still shows the toast.
                if ("111".equals(code)) {
                    mCashLoanOrderDetailView.startToLoginTransToMainActivity();
                }
                mCashLoanOrderDetailView.showToast(message);
            }

            @Override
            public void onStart() {
                mCashLoanOrderDetailView.showLoadView();
            }

            @Override
            public void onFinish() {
                mCashLoanOrderDetailView.finishLoadView();
            }

            @Override
            public void onFailure(String errorMsg) {
                mCashLoanOrderDetailView.showErrorNetworkToast(errorMsg);
            }

            @Override
            public void onStatusChecked() {
                mCashLoanOrderDetailView.showErrorResponseSignToast();
            }
        });
    }
}
