package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanLimitBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.RemarkBean;

/**
 * Submit view showing the loan limit with a remark, plus the page that follows the commit.
 */
public interface CashLoanSubmitView extends BaseActivityView{
    void showSubmit(LoanLimitBean loanLimit, RemarkBean remarkBean);
    void openNextPage(String route);
}
