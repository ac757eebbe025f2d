/*
 * Callbacks a presenter calls to draw a cash loan order page piece by piece. Most of them take
 * preformatted strings, so the caller does all the formatting. The order cancel, fee confirm,
 * repay term, bank list and sign confirm dialogs each have their own call here, next to the plain
 * show methods.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.BankCardDetail;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanQuote;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderStatus;

import java.util.List;

/**
 * A cash loan order's detail: its amounts and dates, the order status steps, the repay plan, the
 * agreements, the bank card it pays to, and the sign and cancel actions.
 */
public interface CashLoanFormView extends BaseActivityView{
    void showTopAgreement();

    void showAgreementDetail();

    void showBottomNavigate();

    void showPayDetail();

    void showOrderCancelDialog();

    void showBankListDialog(List<WalletBankCardBean> bankCardList);

    void showAgreementList(List<AgreementBean> agreementList);

    void showBankCard(BankCardDetail bankCard);

    /**
     * Takes a single quote plus a count, unlike showRepayList, which takes the whole plan list
     * with a term.
     */
    void showRepayTermDialog(LoanQuote quote, int count);

    void openSignPage(String cardAddUrl, String orderId, WalletBankCardBean bankCardBean);

    void showAgreementListWithTitle(List<AgreementBean> agreementList);

    void showInstalmentDetail(String term, String repaidCount);

    void showChangeCardText(String statusText, String payStatusText);

    /**
     * The boolean sets whether the status steps show at all, apart from the fold state that
     * toggleOrderStatus sets.
     */
    void showOrderStatus(boolean show, List<OrderStatus> orderStatusList);

    void toggleOrderStatus(boolean fold);

    void setChangeCardVisible(boolean visible);

    void showRepayList(List<LoanQuote> planList, int term);

    void showNetError(String orderId);

    void showProductImg(String url);

    void showOrderId(String orderId);

    void showProductName(String productName);

    void showLoanAccount(String account);

    void showLoanAmount(String amount);

    void showOrderTime(String time);

    void showConfirmFeeDialog(String fee);

    void showApprovalAmount(String amount);

    void showServiceFee(String serviceFee);

    void showArrivalAmount(String arrivalAmount);

    void openPage(String url);

    void showInsurance(String hint);

    /**
     * Amounts arrive here as ints and counts as an int, while showLoanAmount and
     * showApprovalAmount take strings.
     */
    void showSignConfirmDialog(int orderAmount, int termAmount, int termCount);

    void resetView();
}
