package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;

import java.util.List;

/**
 * Loan signing confirmation view: the loan to sign, its insurance row, agreements, coupons, the
 * month pay's dialog and the page to open after commit.
 */
public interface CashLoanDetailView extends BaseActivityView{
    void renderSignInfo(LoanApplyInfo loanApplyInfo);
    void showAgreements(List<AgreementBean> agreementBeanList);
    void showInsuranceLayout();
    void dismissCouponDialog();
    void setCouponText(String content);
    void setMonthPayText(String content);
    void selectCoupon(int position);
    void showMonthPayAmountDialog(int amount);
    void openPage(String content);
}
