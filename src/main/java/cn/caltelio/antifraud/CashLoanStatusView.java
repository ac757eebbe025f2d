package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.EmailBean;

import java.util.List;

/**
 * Choice certify view. It reports the fraud check, shows the certify data and agreements, and
 * opens the commit success page.
 */
public interface CashLoanStatusView extends BaseActivityView{
    void reportFraud();
    void showCertifyData(EmailBean emailBean);
    void showAgreements(List<AgreementBean> agreementBeanList);
    void navigateToCommitSuccess(CashLoanStatusBean cashLoanStatusBean);
}
