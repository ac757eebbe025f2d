/*
 * Drives an order detail screen: it fetches one order, stores it in mDetailBean and pushes each
 * part of it to OrderDetailView, choosing sections from the order's status, orderType and payable
 * values. After each order load it also fetches the order's bank card without showing progress.
 * The bank card click, card list and card change calls then work from that stored BankCardDetail.
 * The other actions (cancel, confirm receipt, return check, agreements, pay, term choice) read
 * mDetailBean, so they expect an order to have loaded first. Cancel and confirm reload the order
 * when they succeed, and almost every request reports its start and finish to the view's loading
 * indicator.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.BankCardInfo;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.mall.model.bean.ExpressInfo;
import cn.caltelio.mmd.mall.model.bean.MallOrderChooseTermBean;
import cn.caltelio.mmd.mall.model.bean.Order;
import cn.caltelio.mmd.mall.model.bean.OrderStatus;
import cn.caltelio.mmd.mall.model.bean.RefundReasonBean;
import cn.caltelio.mmd.mall.model.bean.SubOrderItem;
import cn.caltelio.utillib.StringUtils;
import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class OrderDetailPresenter implements BasePresenter {
    private static final String RESPONSE_CODE_OVERDUE = "1";
    private static final String RESPONSE_CODE_REPAY = "5007";
    /**
     * Agreements from the first successful handleAgreementClick fetch; once set, later clicks show
     * this list without a new request.
     */
    private List<AgreementBean> mAgreementList;
    /**
     * Card detail from requestBankInfo, kept only when non-null and checked; changeBankCard
     * overwrites its fields in place. While it is null, handleBankInfoClick does nothing.
     */
    private BankCardDetail mBankInfoInOrderBean;
    /**
     * Order from the latest successful load, assigned in initContent; null before the first load.
     */
    private Order mDetailBean;
    /**
     * Starts folded; each toggle click flips it.
     */
    private boolean isOrderFold = true;
    /**
     * Set by setOrderNo and used by the no-argument requestOrderDetail, the overdue query,
     * checkout and the bank card page, while cancel and confirm reload using mDetailBean's own
     * order number.
     */
    private String mOrderNo;
    private final MallOrderApi mModel;
    private OrderBankCardApi mCardChangeModel = new OrderBankCardApi();
    private final OrderDetailView mView;

    public OrderDetailPresenter(OrderDetailView view) {
        this.mView = view;
        this.mModel = new MallOrderApi();
    }

    /**
     * Asks the server to switch the order, keyed by its remark, to the given card. A reply flagged
     * selected sends the user to the card page with the reply's values copied into that card; any
     * other reply updates the stored card detail and shows it again.
     */
    private void changeBankCard(final WalletBankCardBean walletBankCardBean) {
        this.mCardChangeModel.changeBankCard(walletBankCardBean.getCardId(), this.mDetailBean.getRemark(), "orderDetail", new PusherStatusCallback() {

            @Override
            public void onFailure(String message) {
                OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
            }

            public void onBankInfo(BankCardInfo cardInfo, String currentStage) {
                if (cardInfo.isSelected()) {
                    walletBankCardBean.setCardId(cardInfo.getUpdateTime());
                    walletBankCardBean.setBankCardNo(cardInfo.getBankCardNo());
                    walletBankCardBean.setPhone(cardInfo.getBankLogo());
                    OrderDetailPresenter.this.mView.openBankCardPage(OrderDetailPresenter.this.mBankInfoInOrderBean.getCardAddUrl(), OrderDetailPresenter.this.mOrderNo, walletBankCardBean);
                    return;
                }
                // Updating the stored detail in place means a later handleBankInfoClick works from
                // the newly chosen card.
                OrderDetailPresenter.this.mBankInfoInOrderBean.setBankName(cardInfo.getBankName());
                OrderDetailPresenter.this.mBankInfoInOrderBean.setBankCardNo(cardInfo.getBankCardNo());
                OrderDetailPresenter.this.mBankInfoInOrderBean.setBankCode(cardInfo.getBankCode());
                OrderDetailPresenter.this.mBankInfoInOrderBean.setUpdateTime(cardInfo.getUpdateTime());
                OrderDetailPresenter.this.mBankInfoInOrderBean.setBankLogo(cardInfo.getBankLogo());
                OrderDetailPresenter.this.mView.showBankCard(OrderDetailPresenter.this.mBankInfoInOrderBean);
            }

            @Override
            public void onError(String message, String code) {
                // Code "111" starts the login redirect and then still shows the message toast.
                if ("111".equals(code)) {
                    OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                }
                OrderDetailPresenter.this.mView.showToast(message);
            }

            @Override
            public void onStart() {
                OrderDetailPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFinish() {
                OrderDetailPresenter.this.mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                OrderDetailPresenter.this.mView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(Object obj, String currentStage) {
                // The payload is cast to BankCardInfo before reaching onBankInfo.
                onBankInfo((BankCardInfo) obj, currentStage);
            }
        });
    }

    /**
     * Loads the user's selectable cards for the order's remark and hands them to the view; it
     * sends nothing until an order has loaded.
     */
    private void getBankCardList() {
        if (this.mDetailBean != null) {
            // Each card request passes the order's remark with the fixed source tag "orderDetail".
            this.mCardChangeModel.fetchBankCardList(this.mDetailBean.getRemark(), "orderDetail", new PusherStatusCallback() {

                @Override
                public void onFailure(String message) {
                    OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
                }

                public void onCardList(List<WalletBankCardBean> cardInfoList, String currentStage) {
                    OrderDetailPresenter.this.mView.showBankCards(cardInfoList);
                }

                @Override
                public void onError(String message, String code) {
                    if ("111".equals(code)) {
                        OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                    }
                    OrderDetailPresenter.this.mView.showToast(message);
                }

                @Override
                public void onStart() {
                    OrderDetailPresenter.this.mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    OrderDetailPresenter.this.mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    OrderDetailPresenter.this.mView.showErrorResponseSignToast();
                }

                @Override
                public void onSuccess(Object obj, String currentStage) {
                    onCardList((List) obj, currentStage);
                }
            });
        }
    }

    /**
     * Sections drawn for every status; initContent runs these before the status-specific part.
     */
    private void initCommonContent() {
        initReceiveDetail();
        initMerchandiseContent();
        initOrderStatusContent();
        initPayDetail();
        initMergeStageDetail();
    }

    /**
     * Statuses 5, 6 and 7 show the trading number unless orderType is 2, then the delivery block
     * ending in the completed marker.
     */
    private void initCompleteContent() {
        if (this.mDetailBean.getOrderType() != 2) {
            initTradingSerialNum();
        }
        initCompleteDeliverDetail();
    }

    private void initCompleteDeliverDetail() {
        initDeliverDetail();
        // The toolbar agreement entry appears only when orderType is not 2 and payable is not 2;
        // the delivered and to-deliver variants repeat the same rule.
        if (this.mDetailBean.getOrderType() != 2 && this.mDetailBean.getPayable() != 2) {
            this.mView.showToolbarAgreement();
        }
        this.mView.showDeliverComplete();
    }

    /**
     * The order is stored first because every init helper reads mDetailBean. Status 0 adds the
     * to-pay bar, 3 the to-deliver block, 4 the delivered block and 5 to 7 the completed block;
     * any other status gets only the common sections.
     */
    private void initContent(Order detailBean) {
        this.mDetailBean = detailBean;
        int orderStatus = detailBean.getStatus();
        initCommonContent();
        switch (orderStatus) {
            case 0:
                initToPayContent();
                break;
            case 3:
                initToDeliverContent();
                break;
            case 4:
                initDeliveredContent();
                break;
            case 5:
            case 6:
            case 7:
                initCompleteContent();
                break;
        }
        OrderDetailView view = this.mView;
        // Pay type is marked active for statuses 3, 4 and 5 only, so 6 and 7 fall outside it
        // although they share the completed layout.
        boolean isActive = (orderStatus == 3 || orderStatus == 4) || orderStatus == 5;
        view.showPayType(isActive, this.mDetailBean.getPayable());
    }

    private void initDeliverDetail() {
        this.mView.showDeliverLayout();
        List<ExpressInfo> expressInfoList = this.mDetailBean.getExpressList();
        // A null or empty express list adds no package; exactly one goes through addPackage, two
        // or more through showPackages.
        if (!(expressInfoList == null || expressInfoList.size() <= 0)) {
            if (expressInfoList.size() == 1) {
                this.mView.addPackage(expressInfoList.get(0));
            } else {
                this.mView.showPackages(expressInfoList);
            }
        }
        if (!StringUtils.isNull(this.mDetailBean.getDeliverDetail())) {
            this.mView.showDeliverDetail(this.mDetailBean.getDeliverDetail());
        }
    }

    /**
     * Status 4 shows the trading number unless orderType is 2, then the delivery block with a
     * confirm-receive button, then the delivered marker.
     */
    private void initDeliveredContent() {
        if (this.mDetailBean.getOrderType() != 2) {
            initTradingSerialNum();
        }
        initDeliveredDeliverDetail();
        this.mView.showDelivered();
    }

    private void initDeliveredDeliverDetail() {
        initDeliverDetail();
        if (this.mDetailBean.getOrderType() != 2 && this.mDetailBean.getPayable() != 2) {
            this.mView.showToolbarAgreement();
        }
        this.mView.showConfirmReceiveButton();
    }

    private void initMerchandiseContent() {
        this.mView.showSubTotalAmount(StringUtils.formatAmount(this.mDetailBean.getAmountOfMerchant()));
        // The coupon row is added only when a coupon name exists.
        if (this.mDetailBean.getCouponName() != null) {
            this.mView.showCouponAmount(this.mDetailBean.getCouponName());
        }
        this.mView.showMerchantName(this.mDetailBean.getMerchantName());
        this.mView.showOrderId(this.mDetailBean.getOrderNo());
        this.mView.showRecords(this.mDetailBean.getMerchandiseList(), this.mDetailBean.getStatus());
    }

    private void initMergeStageDetail() {
        // The term section shows only for payable 1 with a positive period count. For example,
        // payable 1 with 6 periods shows it, while payable 1 with 0 periods, or payable 2, hides
        // it.
        if (this.mDetailBean.getPayable() != 1 || this.mDetailBean.getPeriods() <= 0) {
            this.mView.setTermAmountVisible(false);
            return;
        }
        this.mView.setTermAmountVisible(true);
        showTermAmountInfo();
    }

    private void initOrderStatusContent() {
        List<OrderStatus> mOrderList = this.mDetailBean.getOrderItems();
        // The status timeline appears only when the order has at least one status entry; the
        // ordering date is shown either way.
        if (!(mOrderList == null || mOrderList.size() <= 0)) {
            this.mView.showOrderStatuses(mOrderList);
        }
        this.mView.showOrderingDate(this.mDetailBean.getCreateTime());
    }

    private void initPayDetail() {
        this.mView.showProductAmount(StringUtils.formatAmount(this.mDetailBean.getAmount()));
        // A discount of exactly 0 shows the no-privilege row instead of a formatted zero amount.
        if (this.mDetailBean.getDiscountAmount() == 0) {
            this.mView.showNoPrivilege();
        } else {
            this.mView.showPrivilegeAmount(StringUtils.formatAmount(this.mDetailBean.getDiscountAmount()));
        }
        this.mView.showFreight(StringUtils.formatAmount(this.mDetailBean.getLogisticsAmount()));
        this.mView.showActuallyPayAmount(StringUtils.formatAmount(this.mDetailBean.getActualAmount()));
    }

    private void initReceiveDetail() {
        // All four of payTime, payNo, area and paymentMethod must be present by
        // StringUtils.isNull, or the whole address block is hidden.
        if (StringUtils.isNull(this.mDetailBean.getPayTime())
                || StringUtils.isNull(this.mDetailBean.getPayNo())
                || StringUtils.isNull(this.mDetailBean.getArea())
                || StringUtils.isNull(this.mDetailBean.getPaymentMethod())) {
            this.mView.hideAddress();
            return;
        }
        this.mView.showAddress();
        // These getters feed the receiver-name, phone and address slots as written. The address
        // line is area followed directly by paymentMethod, with no separator.
        this.mView.showReceiverName(this.mDetailBean.getPayTime());
        this.mView.showPhone(this.mDetailBean.getPayNo());
        this.mView.showAddressDetail(this.mDetailBean.getArea() + this.mDetailBean.getPaymentMethod());
    }

    /**
     * Status 3 shows the trading number unless orderType is 2, then the delivery block ending in
     * the to-deliver marker.
     */
    private void initToDeliverContent() {
        if (this.mDetailBean.getOrderType() != 2) {
            initTradingSerialNum();
        }
        initToDeliverDetail();
    }

    private void initToDeliverDetail() {
        initDeliverDetail();
        if (this.mDetailBean.getOrderType() != 2 && this.mDetailBean.getPayable() != 2) {
            this.mView.showToolbarAgreement();
        }
        this.mView.showToDeliver();
    }

    /**
     * Status 0 gets the cancel bar plus the order amount, which onTermChoose rewrites when a term
     * is picked.
     */
    private void initToPayContent() {
        this.mView.showCancelOrderBar();
        this.mView.showOrderAmount(StringUtils.formatAmount(this.mDetailBean.getOrderAmount()));
    }

    /**
     * The order's remark is shown as the trading number, and only when it is present.
     */
    private void initTradingSerialNum() {
        if (!StringUtils.isNull(this.mDetailBean.getRemark())) {
            this.mView.showTradingNumber(this.mDetailBean.getRemark());
        }
    }

    /**
     * Shared by initMergeStageDetail and onTermChoose so that a new term choice redraws the same
     * rows; the description row is skipped when empty.
     */
    private void showTermAmountInfo() {
        this.mView.showStageDetailStateImage();
        if (!StringUtils.isNull(this.mDetailBean.getPeriodDesc())) {
            this.mView.showInstalmentDesc(this.mDetailBean.getPeriodDesc());
        }
        this.mView.showInstalmentTerm(this.mDetailBean.getPeriods());
        this.mView.showInstalmentAmount(StringUtils.formatAmount(this.mDetailBean.getMonthlyAmount()));
    }

    /**
     * Looks up the return state of the merchandise at position, which must be a valid index into
     * the order's merchandise list. ReasonType -2 calls showOverFiveTimesTip, 0/21/31/41/50 open
     * the return chooser with the item's fields and the reason code, and 10/20/30/40/60 open the
     * return detail by reason id. A value of -1, or any other value, does nothing.
     */
    public void checkCanReturn(final int position) {
        final SubOrderItem item = this.mDetailBean.getMerchandiseList().get(position);
        this.mModel.queryReturnInfo(item.getMerchandiseOrderNo(), new VtCallback() {

            @Override
            public void onFailure(String message) {
                OrderDetailPresenter.this.mView.showErrorNoNetwork();
            }

            // onCompleted shows the same no-network error as onFailure.
            @Override
            public void onCompleted() {
                OrderDetailPresenter.this.mView.showErrorNoNetwork();
            }

            public void onReturnInfo(RefundReasonBean reason, String currentStage) {
                switch (reason.getReasonType()) {
                    case -2:
                        OrderDetailPresenter.this.mView.showOverFiveTimesTip();
                        return;
                    case -1:
                        return;
                    case 0:
                    case 21:
                    case 31:
                    case 41:
                    case 50:
                        OrderDetailPresenter.this.mView.openReturnGoodsChoose(item.getMerchandiseOrderNo(), item.getMerchandiseImgUrl(), item.getSubMerchandiseName(), item.getSpecification(), item.getQuantity(), reason.getReasonCode());
                        return;
                    case 10:
                    case 20:
                    case 30:
                    case 40:
                    case 60:
                        OrderDetailPresenter.this.mView.openReturnGoodsDetail(reason.getReasonId());
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onSuccess(Object obj, String currentStage) {
                onReturnInfo((RefundReasonBean) obj, currentStage);
            }

            @Override
            public void onError(String message, String code) {
                OrderDetailPresenter.this.mView.showToast(message);
            }

            @Override
            public void onStart() {
                OrderDetailPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFinish() {
                OrderDetailPresenter.this.mView.finishLoadView();
            }
        });
    }

    /**
     * Items with status -1 are ignored. For payable 2 the return check runs directly; otherwise
     * the order under mOrderNo is checked on the server first, and only a successful reply
     * continues to checkCanReturn.
     */
    public void checkOrderOverdue(final int position) {
        if (this.mDetailBean.getMerchandiseList().get(position).getStatus() != -1) {
            if (this.mDetailBean.getPayable() == 2) {
                checkCanReturn(position);
            } else {
                this.mModel.queryIsOverdue(this.mOrderNo, new VtCallback() {

                    @Override
                    public void onFailure(String message) {
                        OrderDetailPresenter.this.mView.showErrorNoNetwork();
                    }

                    @Override
                    public void onCompleted() {
                        OrderDetailPresenter.this.mView.showErrorNoNetwork();
                    }

                    public void onOverdueChecked(String message, String currentStage) {
                        OrderDetailPresenter.this.checkCanReturn(position);
                    }

                    @Override
                    public void onError(String message, String code) {
                        // Code "1" opens the repay dialog with the message cut before its first
                        // "[", so "Pay first[42]" becomes "Pay first"; a message without "[" is
                        // used whole. Other codes only show a toast.
                        if ("1".equals(code)) {
                            if (message.contains("[")) {
                                message = message.substring(0, message.indexOf("["));
                            }
                            OrderDetailPresenter.this.mView.showRepayDialog(message);
                            return;
                        }
                        OrderDetailPresenter.this.mView.showToast(message);
                    }

                    @Override
                    public void onStart() {
                        OrderDetailPresenter.this.mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        OrderDetailPresenter.this.mView.finishLoadView();
                    }

                    @Override
                    public void onSuccess(Object obj, String currentStage) {
                        onOverdueChecked((String) obj, currentStage);
                    }
                });
            }
        }
    }

    @Override
    public void clear() {
        // Clears the order model's tagged requests and cancels the three card request kinds this
        // presenter starts.
        this.mModel.clearAllTags();
        this.mCardChangeModel.cancelCardInfoRequest();
        this.mCardChangeModel.cancelBankListRequest();
        this.mCardChangeModel.cancelChangeCardRequest();
    }

    /**
     * Orders of type 2 have no agreement action. The first successful fetch is cached, so later
     * clicks skip the network, while a failed fetch leaves the cache null and the next click
     * retries.
     */
    public void handleAgreementClick() {
        if (this.mDetailBean.getOrderType() != 2) {
            if (this.mAgreementList != null) {
                this.mView.showAgreements(this.mAgreementList);
                return;
            }
            this.mModel.querySubOrderAgreement(this.mDetailBean.getRemark(), this.mDetailBean.getOrderNo(), new PusherStatusCallback() {

                @Override
                public void onFailure(String message) {
                    OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
                }

                public void onAgreements(List<AgreementBean> agreements, String currentStage) {
                    OrderDetailPresenter.this.mAgreementList = agreements;
                    OrderDetailPresenter.this.mView.showAgreements(agreements);
                }

                @Override
                public void onError(String message, String code) {
                    // Code "111" redirects to login without a toast; any other code shows the
                    // message.
                    if ("111".equals(code)) {
                        OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                    } else {
                        OrderDetailPresenter.this.mView.showToast(message);
                    }
                }

                @Override
                public void onStart() {
                    OrderDetailPresenter.this.mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    OrderDetailPresenter.this.mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    OrderDetailPresenter.this.mView.showErrorResponseSignToast();
                }

                @Override
                public void onSuccess(Object obj, String currentStage) {
                    onAgreements((List) obj, currentStage);
                }
            });
        }
    }

    /**
     * A bound card opens the card list. If the card number or bank name is missing, the card page
     * opens with no order or card when the bind tip or bind agreement is also missing. Otherwise
     * it opens with a card carrying the bind tip as number and the bind agreement as phone. With
     * both number and name present, the page opens prefilled with the stored number and logo.
     */
    public void handleBankInfoClick() {
        if (this.mBankInfoInOrderBean != null) {
            if (this.mBankInfoInOrderBean.isBound()) {
                getBankCardList();
            } else if (StringUtils.isNull(this.mBankInfoInOrderBean.getBankCardNo()) || StringUtils.isNull(this.mBankInfoInOrderBean.getBankName())) {
                WalletBankCardBean card;
                if (StringUtils.isNull(this.mBankInfoInOrderBean.getBindTip()) || StringUtils.isNull(this.mBankInfoInOrderBean.getBindAgreement())) {
                    this.mView.openBankCardPage(this.mBankInfoInOrderBean.getCardAddUrl(), null, null);
                    return;
                }
                card = new WalletBankCardBean();
                card.setBankCardNo(this.mBankInfoInOrderBean.getBindTip());
                card.setPhone(this.mBankInfoInOrderBean.getBindAgreement());
                this.mView.openBankCardPage(this.mBankInfoInOrderBean.getCardAddUrl(), this.mOrderNo, card);
            } else if (this.mBankInfoInOrderBean.isBound()) {
                getBankCardList();
            } else {
                WalletBankCardBean card = new WalletBankCardBean();
                card.setBankCardNo(this.mBankInfoInOrderBean.getBankCardNo());
                card.setPhone(this.mBankInfoInOrderBean.getBankLogo());
                this.mView.openBankCardPage(this.mBankInfoInOrderBean.getCardAddUrl(), this.mOrderNo, card);
            }
        }
    }

    /**
     * A null card stands for the add-card entry and opens the add page only when an add URL is
     * known. A card already selected is ignored, and any other card is switched to through
     * changeBankCard.
     */
    public void handleBankListItemClick(WalletBankCardBean card) {
        if (card == null) {
            if (this.mBankInfoInOrderBean != null && !StringUtils.isNull(this.mBankInfoInOrderBean.getCardAddUrl())) {
                this.mView.openBankCardPage(this.mBankInfoInOrderBean.getCardAddUrl(), null, null);
            }
        } else if (!card.getSelected()) {
            changeBankCard(card);
        }
    }

    /**
     * Confirms receipt for the loaded order and merchant; on success the view is reset and the
     * order reloaded, so the new status redraws the screen.
     */
    public void handleConfirmReceivePositive() {
        this.mModel.confirmReceipt(this.mDetailBean.getOrderNo(), this.mDetailBean.getMerchantId(), new RequestCallback() {

            @Override
            public void onFailure(String message) {
                OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(Object obj, String currentStage) {
                onConfirmed((String) obj, currentStage);
            }

            @Override
            public void onError(String message, String code) {
                if ("111".equals(code)) {
                    OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    OrderDetailPresenter.this.mView.showToast(message);
                }
            }

            public void onConfirmed(String orderStatus, String desc) {
                OrderDetailPresenter.this.mView.resetView();
                requestOrderDetail(OrderDetailPresenter.this.mDetailBean.getOrderNo());
            }

            @Override
            public void onStart() {
                OrderDetailPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFinish() {
                OrderDetailPresenter.this.mView.finishLoadView();
            }
        });
    }

    /**
     * On success the view is reset, an OrderCancelledEvent is posted on the default EventBus for
     * any subscribers, and the order reloads.
     */
    public void handleOrderCancelPositive() {
        this.mModel.cancelOrder(this.mDetailBean.getOrderNo(), new RequestCallback() {

            @Override
            public void onFailure(String message) {
                OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
            }

            @Override
            public void onSuccess(Object obj, String currentStage) {
                onCancelled((String) obj, currentStage);
            }

            @Override
            public void onError(String message, String code) {
                if ("111".equals(code)) {
                    OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                } else {
                    OrderDetailPresenter.this.mView.showToast(message);
                    // For code "5007" the message is still shown, and the view is then reset and
                    // the order reloaded.
                    if ("5007".equals(code)) {
                        OrderDetailPresenter.this.mView.resetView();
                        OrderDetailPresenter.this.requestOrderDetail(OrderDetailPresenter.this.mDetailBean.getOrderNo());
                    }
                }
            }

            public void onCancelled(String orderStatus, String desc) {
                OrderDetailPresenter.this.mView.resetView();
                EventBus.getDefault().post(new OrderCancelledEvent());
                OrderDetailPresenter.this.requestOrderDetail(OrderDetailPresenter.this.mDetailBean.getOrderNo());
            }

            @Override
            public void onStart() {
                OrderDetailPresenter.this.mView.showLoadView();
            }

            @Override
            public void onFinish() {
                OrderDetailPresenter.this.mView.finishLoadView();
            }
        });
    }

    public void handleOrderStatusToggleClick() {
        // XOR with true flips the flag: folded (true) becomes false on the first click and true
        // again on the second.
        this.isOrderFold ^= true;
        this.mView.setOrderStatusShrunk(this.isOrderFold);
    }

    public void handlePayButtonClick(String str) {
        // Any status other than 0 opens the confirm-receive dialog; status 0 goes to pay
        // confirmation for orderType 2 and to checkout otherwise.
        if (this.mDetailBean.getStatus() != 0) {
            this.mView.showConfirmReceiveDialog();
        } else if (this.mDetailBean.getOrderType() == 2) {
            this.mView.openPayConfirm(this.mDetailBean.getOrderNo());
        } else {
            onPayButtonClick();
        }
    }

    public void handleStageDetailClick() {
        // Shows the monthly interest, which onTermChoose may have replaced.
        this.mView.showFeeDialog(StringUtils.formatAmount(this.mDetailBean.getMonthlyInterest()));
    }

    public void onPayButtonClick() {
        int termCount;
        OrderDetailView view = this.mView;
        String orderNo = this.mOrderNo;
        // Checkout gets the actual amount and a term count of -1 for payable 2, or the order's
        // period count otherwise; for example, payable 1 with 12 periods passes 12.
        if (this.mDetailBean.getPayable() == 2) {
            termCount = -1;
        } else {
            termCount = this.mDetailBean.getPeriods();
        }
        view.openOrderCheckout(orderNo, this.mDetailBean.getActualAmount(), termCount);
    }

    /**
     * Applies a chosen term to the loaded order locally, with no request, then redraws the order
     * amount and term rows; a null choice changes nothing.
     */
    public void onTermChoose(MallOrderChooseTermBean mallOrderChooseTermBean) {
        if (mallOrderChooseTermBean != null) {
            this.mDetailBean.setPeriodDesc(mallOrderChooseTermBean.getDesc());
            this.mDetailBean.setPeriods(mallOrderChooseTermBean.getTerm());
            this.mDetailBean.setMonthlyAmount(mallOrderChooseTermBean.getTermPay());
            this.mDetailBean.setMonthlyInterest(mallOrderChooseTermBean.getCharge());
            this.mDetailBean.setOrderAmount(mallOrderChooseTermBean.getRepayAmount());
            this.mView.showOrderAmount(StringUtils.formatAmount(this.mDetailBean.getOrderAmount()));
            showTermAmountInfo();
        }
    }

    /**
     * Fetches the card for the order's remark. With shouldShowState false, as after each order
     * load, network failures, loading state and most errors stay silent. Code "111" still
     * redirects and toasts, and the status-check toast always shows. Only a non-null, checked
     * result replaces mBankInfoInOrderBean; anything else keeps the previous value.
     */
    public void requestBankInfo(final boolean shouldShowState) {
        if (this.mDetailBean != null) {
            this.mCardChangeModel.fetchBankCardInfo(this.mDetailBean.getRemark(), "orderDetail", new PusherStatusCallback() {

                @Override
                public void onFailure(String message) {
                    if (shouldShowState) {
                        OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
                    }
                }

                public void onBankInfoLoaded(BankCardDetail bankInfo, String currentStage) {
                    if (bankInfo != null && bankInfo.isChecked()) {
                        OrderDetailPresenter.this.mBankInfoInOrderBean = bankInfo;
                        OrderDetailPresenter.this.mView.showBankCard(bankInfo);
                    }
                }

                @Override
                public void onError(String message, String code) {
                    if ("111".equals(code)) {
                        OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                    } else if (!shouldShowState) {
                        return;
                    }
                    OrderDetailPresenter.this.mView.showToast(message);
                }

                @Override
                public void onStart() {
                    if (shouldShowState) {
                        OrderDetailPresenter.this.mView.showLoadView();
                    }
                }

                @Override
                public void onFinish() {
                    if (shouldShowState) {
                        OrderDetailPresenter.this.mView.finishLoadView();
                    }
                }

                @Override
                public void onStatusChecked() {
                    OrderDetailPresenter.this.mView.showErrorResponseSignToast();
                }

                @Override
                public void onSuccess(Object obj, String currentStage) {
                    onBankInfoLoaded((BankCardDetail) obj, currentStage);
                }
            });
        }
    }

    public void requestOrderDetail() {
        // Reloads using the number given to setOrderNo.
        requestOrderDetail(this.mOrderNo);
    }

    /**
     * Without network only showNetError is called and no request is sent. Both failure paths also
     * call showNetError.
     */
    public void requestOrderDetail(String orderNo) {
        if (this.mView.isNetworkAvailable()) {
            this.mModel.queryOrderDetail(orderNo, new RequestCallback() {

                @Override
                public void onFailure(String message) {
                    OrderDetailPresenter.this.mView.showNetError();
                    OrderDetailPresenter.this.mView.showErrorNetworkToast(message);
                }

                @Override
                public void onError(String message, String code) {
                    if ("111".equals(code)) {
                        OrderDetailPresenter.this.mView.startToLoginTransToMainActivity();
                        return;
                    }
                    OrderDetailPresenter.this.mView.showNetError();
                    OrderDetailPresenter.this.mView.showToast(message);
                }

                // The steps run in order: reset, render through initContent (which stores
                // mDetailBean), then the silent bank fetch, which sends nothing unless mDetailBean
                // is already set.
                public void onOrderLoaded(Order orderInfo, String orderStatus) {
                    OrderDetailPresenter.this.mView.resetView();
                    OrderDetailPresenter.this.initContent(orderInfo);
                    requestBankInfo(false);
                }

                @Override
                public void onStart() {
                    OrderDetailPresenter.this.mView.showLoadView();
                }

                @Override
                public void onFinish() {
                    OrderDetailPresenter.this.mView.finishLoadView();
                }

                @Override
                public void onSuccess(Object obj, String currentStage) {
                    onOrderLoaded((Order) obj, currentStage);
                }
            });
            return;
        }
        this.mView.showNetError();
    }

    /**
     * Call this before the no-argument requestOrderDetail, the overdue check or checkout, since
     * they read this number.
     */
    public void setOrderNo(String orderNo) {
        this.mOrderNo = orderNo;
    }
}
