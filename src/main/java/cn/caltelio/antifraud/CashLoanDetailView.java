package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;

import java.util.List;

/**
 * Loan detail view with error, loading and tip states. setLoanTerm and setRepayTerm take an int
 * id.
 */
public interface CashLoanDetailView extends BaseActivityView{
    void showLoanInfo(LoanApplyInfo loanApplyInfo);
    void showAgreements(List<AgreementBean> agreementBeanList);
    void showDetailError();
    void showDetailLoading();
    void showDetailTip(String content);
    void setLoanTerm(int id);
    void setRepayTerm(int id);
    void showDetailTitle(String content);
    void showDetailNote(String content);
}
