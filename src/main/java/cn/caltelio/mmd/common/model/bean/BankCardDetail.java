package cn.caltelio.mmd.common.model.bean;

/**
 * The bank card an order pays or repays with, and whether one is bound.
 */
public class BankCardDetail {
    private String bankCardNo;
    private String bankCode;
    private String bankLogo;
    private String bankName;
    private String bindAgreement;
    private String bindTip;
    private String cardAddUrl;
    private long updateTime;
    private boolean bound;
    private boolean checked;

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBindAgreement() {
        return bindAgreement;
    }

    public void setBindAgreement(String bindAgreement) {
        this.bindAgreement = bindAgreement;
    }

    public String getBindTip() {
        return bindTip;
    }

    public void setBindTip(String bindTip) {
        this.bindTip = bindTip;
    }

    public String getCardAddUrl() {
        return cardAddUrl;
    }

    public void setCardAddUrl(String cardAddUrl) {
        this.cardAddUrl = cardAddUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isBound() {
        return bound;
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
