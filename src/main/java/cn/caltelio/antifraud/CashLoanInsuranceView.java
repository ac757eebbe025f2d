/*
 * View for the insurance step: it shows the insurance and its agreements, opens and closes a
 * verify code dialog, and finishes with a result.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.CashLoanInsuranceBean;

import java.util.List;

public interface CashLoanInsuranceView extends BaseActivityView{
    void showInsurance(CashLoanInsuranceBean insuranceBean);
    void showAgreements(List<AgreementBean> agreementBeanList);
    void dismissVerifyCodeDialog();
    void finishWithResult();
    void showVerifyCodeDialog(String content);
}
