package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.mall.model.bean.ExpressInfo;
import cn.caltelio.mmd.mall.model.bean.OrderStatus;
import cn.caltelio.mmd.mall.model.bean.SubOrderItem;

import java.util.List;

/**
 * View contract for wallet screens. It covers payment results, order records, bank card binding
 * and unbinding, bills, agreements, coupons and SMS verification. Each binding, unbinding, payment
 * and SMS outcome has its own callback, so callers pick one per result rather than passing a flag.
 */
public interface OrderDetailView extends BaseActivityView {

    void showLoading();

    void hideLoading();

    void showPayResult(String orderNo, String payTime, String price, String payTool, int status, int loanPeriods);

    void showRecords(List<SubOrderItem> orderLists, int from);

    void showMessage(String message);

    void showBankCard(BankCardDetail bean);

    void showBills(List<OrderStatus> list);

    void showBankCards(List<WalletBankCardBean> list);

    void showAgreements(List<AgreementBean> list);

    void showCoupons(List<ExpressInfo> list);

    /**
     * Opens the order checkout with the order id, the amount to pay and the period count.
     */
    void openOrderCheckout(String orderId, int payAmount, int orderPeriods);

    void showCardBindDetail(String cardNumber, String bankName, WalletBankCardBean bankCardBean);

    void showUnbindSuccess();

    void showUnbindFailure();

    void showBindSuccess();

    void showBindFailure();

    void setButtonEnabled(boolean enable);

    void setProgressVisible(boolean visible);

    void showPhone(String phone);

    void showIdCard(String idCard);

    void showUserName(String userName);

    void showDate(String data);

    void showRate(String rate);

    void showLimit(String limit);

    void showStatus(String status);

    void resetView();

    void addPackage(ExpressInfo expressInfo);

    void showPayInProgress();

    void showPayFailed();

    void showPayDone();

    void showCardEmpty();

    void showCardFull();

    void showSmsSent();

    void showSmsFailed();

    void showRefreshing();

    void showCreateTime(String createTime);

    void showOrderNo(String orderNo);

    void showTradeNo(String tradeNo);

    void showPayTime(String payTime);

    void showRefundNo(String refundNo);

    void showRefundTime(String refundTime);

    void showNote(String note);

    void showBalance(String balance);

    void showFee(String fee);

    void showRemark(String hint);

    void showAmount(String description);

    /**
     * Marks the tab at tabIndex as active or inactive.
     */
    void showTabState(boolean isActive, int tabIndex);

    void showCardNo(String cardNo);

    void showBankName(String bankName);

    void showTabCount(int count);

}
