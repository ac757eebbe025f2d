package cn.caltelio.mmd.wallet.order.model.bean;

import cn.caltelio.mmd.common.model.bean.AgreementBean;

/**
 * The fund matched to an order, its agreement and the notice shown.
 */
public class FundMatchInfo {
    private AgreementBean agreement;
    private int agreementStatus;
    private int agreementType;
    private DeratingPrompt contentInfo;

    public void setAgreement(AgreementBean agreement) {
        this.agreement = agreement;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public void setContentInfo(DeratingPrompt contentInfo) {
        this.contentInfo = contentInfo;
    }
}
