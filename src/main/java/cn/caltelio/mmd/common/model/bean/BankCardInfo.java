package cn.caltelio.mmd.common.model.bean;

/**
 * One of the user's bank cards as a repayment or payment choice.
 */
public class BankCardInfo {
    private String bankCardNo;
    private String bankCode;
    private String bankName;
    private String bankLogo;
    private String bankIcon;
    private String bindCardId;
    private String reservedPhone;
    private boolean needSign;
    private boolean selected;
    private long updateTime;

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

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLogo() {
        return bankLogo;
    }

    public void setBankLogo(String bankLogo) {
        this.bankLogo = bankLogo;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public String getBindCardId() {
        return bindCardId;
    }

    public String getReservedPhone() {
        return reservedPhone;
    }

    public boolean isNeedSign() {
        return needSign;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
