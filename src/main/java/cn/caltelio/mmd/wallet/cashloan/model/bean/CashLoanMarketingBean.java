/*
 * Serializable holder of three marketing texts for the cash loan: a maximum amount, a rate
 * description and a slogan. The amount is a string, not a number, so no arithmetic is done on it
 * here.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.io.Serializable;

public class CashLoanMarketingBean implements Serializable {
    private String maxAmount;
    private String rateDesc;
    private String slogan;

    public String getMaxAmount() {
        return maxAmount;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setMaxAmount(String maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setRateDesc(String rateDesc) {
        this.rateDesc = rateDesc;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }
}
