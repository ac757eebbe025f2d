package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.AgreementBean;

/**
 * Whether an order must show the fund binding, the fund and its agreement.
 */
public class FundBindResult {
    private String fund;
    private String needShow;
    private AgreementBean agreement;

    public void setFund(String fund) {
        this.fund = fund;
    }

    public void setNeedShow(String needShow) {
        this.needShow = needShow;
    }

    public void setAgreement(AgreementBean agreement) {
        this.agreement = agreement;
    }
}
