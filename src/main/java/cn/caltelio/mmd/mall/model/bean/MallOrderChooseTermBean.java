/*
 * Holds one instalment option as plain serializable data: charge, desc, repayAmount, term and
 * termPay, each set and read directly with no validation or derivation between them.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.io.Serializable;

public class MallOrderChooseTermBean implements Serializable {

    /**
     * Stored as given; nothing here relates it to repayAmount or termPay, so callers that change
     * one amount must set the others themselves.
     */
    private int charge;

    /**
     * 分期描述
     */
    private String desc;

    /**
     * 总还款金额
     */
    private int repayAmount;

    /**
     * 分期数
     */
    private int term;

    /**
     * 每期金额
     */
    private int termPay;

    private static final long serialVersionUID = -2366918501662092527L;

    public int getCharge() {
        return charge;
    }

    public String getDesc() {
        return desc;
    }

    public int getRepayAmount() {
        return repayAmount;
    }

    public int getTerm() {
        return term;
    }

    public int getTermPay() {
        return termPay;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRepayAmount(int repayAmount) {
        this.repayAmount = repayAmount;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTermPay(int termPay) {
        this.termPay = termPay;
    }
}
