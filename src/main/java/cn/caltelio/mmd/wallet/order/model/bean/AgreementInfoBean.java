/*
 * Plain holder for one agreement entry: two int codes, the AgreementBean itself and a ContentBean
 * with its text, each exposed by a getter and setter that do no checks.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import cn.caltelio.mmd.common.model.bean.AgreementBean;

public class AgreementInfoBean {
    /**
     * Fields are package-private, so code in this package can read or write them without the
     * accessors.
     */
    int agreementType;

    int agreementStatus;

    AgreementBean agreement;

    ContentBean contentInfo;

    public int getAgreementType() {
        return agreementType;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public AgreementBean getAgreement() {
        return agreement;
    }

    public ContentBean getContentInfo() {
        return contentInfo;
    }

    public void setContentInfo(ContentBean contentInfo) {
        this.contentInfo = contentInfo;
    }

    public void setAgreement(AgreementBean agreement) {
        this.agreement = agreement;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }
}
