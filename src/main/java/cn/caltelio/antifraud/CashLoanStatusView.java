package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.EmailBean;

import java.util.List;

/**
 * Status view. refreshStatus redraws the screen, while showStatus takes a status bean directly.
 */
public interface CashLoanStatusView extends BaseActivityView{
    void showCertifyDialog();
    void showCertifyData(EmailBean emailBean);
    void showAgreements(List<AgreementBean> agreementBeanList);
    void navigateToCommitSuccess(CashLoanStatusBean cashLoanStatusBean);
}
