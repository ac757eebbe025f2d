package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.FormDataBean;

/**
 * Repay screen view. Amounts, dates and fees arrive as ready-to-show strings.
 */
public interface CashLoanRepayView extends BaseActivityView{
    void showLoading();
    void hideLoading();
    void showRepayInfo(FormDataBean formDataBean);
    void showPlanTitle(String plan);
    void showRepayAmount(String amount);
    void showRepayDate(String date);
    void showServiceFee(String fee);
    void showInterest(String interest);
    void showOverdueFee(String overdue);
    void showTotal(String total);
}
