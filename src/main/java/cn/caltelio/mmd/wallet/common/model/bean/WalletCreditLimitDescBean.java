/*
 * Serializable holder for the credit-limit explanation: a titled list of CreditLimitDescItem
 * entries and a titled list of strings describing the occupied limit. Getters hand back the stored
 * list references and setters store the caller's lists, so changes made through either side show
 * up in the bean.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 钱包卡等级钱包额度信息类
 */
public class WalletCreditLimitDescBean implements Serializable {

    /**
     * Serializing this bean needs the stored list objects and their elements, CreditLimitDescItem
     * included, to be serializable; otherwise writing fails with NotSerializableException.
     */
    private static final long serialVersionUID = 3070045132869026115L;

    /**
     * 钱包额度信息列表
     */
    private List<CreditLimitDescItem> creditLimitDescItems;

    /**
     * 钱包额度信息标题
     */
    private String creditLimitDescTitle;

    /**
     * 占用额度信息描述列表
     */
    private List<String> occupyCreditLimitDescItems;

    /**
     * 占用额度信息标题
     */
    private String occupyCreditLimitDescTitle;

    public List<CreditLimitDescItem> getCreditLimitDescItems() {
        return creditLimitDescItems;
    }

    public String getCreditLimitDescTitle() {
        return creditLimitDescTitle;
    }

    public List<String> getOccupyCreditLimitDescItems() {
        return occupyCreditLimitDescItems;
    }

    public String getOccupyCreditLimitDescTitle() {
        return occupyCreditLimitDescTitle;
    }

    public void setCreditLimitDescItems(List<CreditLimitDescItem> creditLimitDescItems) {
        this.creditLimitDescItems = creditLimitDescItems;
    }

    public void setCreditLimitDescTitle(String creditLimitDescTitle) {
        this.creditLimitDescTitle = creditLimitDescTitle;
    }

    public void setOccupyCreditLimitDescItems(List<String> occupyCreditLimitDescItems) {
        this.occupyCreditLimitDescItems = occupyCreditLimitDescItems;
    }

    public void setOccupyCreditLimitDescTitle(String occupyCreditLimitDescTitle) {
        this.occupyCreditLimitDescTitle = occupyCreditLimitDescTitle;
    }
}
