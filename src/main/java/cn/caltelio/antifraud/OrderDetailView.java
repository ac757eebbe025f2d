package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.mall.model.bean.ExpressInfo;
import cn.caltelio.mmd.mall.model.bean.OrderStatus;
import cn.caltelio.mmd.mall.model.bean.SubOrderItem;

import java.util.List;

/**
 * View contract for the mall order detail screen. It covers the order amounts, delivery state and
 * packages, the bank card row, agreements, returns, the confirm-receive and repay dialogs and
 * the pay confirm page.
 */
public interface OrderDetailView extends BaseActivityView {

    void showNetError();

    void showOverFiveTimesTip();

    void openReturnGoodsChoose(String orderNo, String merchandiseImgUrl, String merchandiseName, String merchandiseParams, int merchandiseCount, int returnMoney);

    void showRecords(List<SubOrderItem> merchandiseInfos, int tabCount);

    void openReturnGoodsDetail(String returnGoodsId);

    void showBankCard(BankCardDetail bean);

    void showOrderStatuses(List<OrderStatus> list);

    void showBankCards(List<WalletBankCardBean> list);

    void showAgreements(List<AgreementBean> list);

    void showPackages(List<ExpressInfo> expressInfos);

    /**
     * Opens the order checkout with the order id, the amount to pay and the period count.
     */
    void openOrderCheckout(String orderId, int payAmount, int orderPeriods);

    void openBankCardPage(String url, String interfaceType, WalletBankCardBean walletBankCardBean);

    void showAddress();

    void showStageDetailStateImage();

    void showNoPrivilege();

    void hideAddress();

    void setOrderStatusShrunk(boolean isShrink);

    void setTermAmountVisible(boolean visible);

    void showPhone(String phone);

    void showAddressDetail(String addressDetail);

    void showSubTotalAmount(String subTotalAmount);

    void showMerchantName(String merchantName);

    void showActuallyPayAmount(String actualAmount);

    void showFreight(String logisticsAmount);

    void showOrderId(String orderNo);

    void resetView();

    void addPackage(ExpressInfo expressInfo);

    void showDeliverComplete();

    void showToDeliver();

    void showDelivered();

    void showToolbarAgreement();

    void showDeliverLayout();

    void showConfirmReceiveDialog();

    void showConfirmReceiveButton();

    void showCancelOrderBar();

    void showFeeDialog(String fee);

    void showOrderAmount(String orderAmount);

    void showOrderingDate(String orderCreateTime);

    void openPayConfirm(String orderNo);

    void showDeliverDetail(String deliverDetail);

    void showTradingNumber(String tradingNumber);

    void showInstalmentDesc(String periodDesc);

    void showPrivilegeAmount(String discountAmount);

    void showInstalmentAmount(String monthlyAmount);

    void showProductAmount(String productAmount);

    void showCouponAmount(String couponName);

    /**
     * Shows the pay type row for payType, or hides it when isShowPayType is false.
     */
    void showPayType(boolean isShowPayType, int payType);

    void showRepayDialog(String message);

    void showReceiverName(String receiverName);

    void showInstalmentTerm(int periods);

}
