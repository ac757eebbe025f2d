/*
 * Immutable record of one bound bank card: bank name, code and logo, card number and type, and
 * bind time.
 */
package cn.caltelio.mmd.talent.model.bean;

public class BankCardBean {

    private long bindTime;

    private int cardType;

    private String cardNo;

    private String bankName;

    private String bankLogo;

    private String bankCode;

    /**
     * Argument order is name, code, bind time, card number, card type, logo. The String arguments
     * can be swapped with each other without a compile error.
     */
    public BankCardBean(String bankName, String code, long time, String cardNo, int cardType, String logo) {
        this.bankName = bankName;
        this.bankCode = code;
        this.bindTime = time;
        this.cardNo = cardNo;
        this.cardType = cardType;
        this.bankLogo = logo;
    }

    public String getCardNo() {
        return this.cardNo;
    }

    public String getBankCode() {
        return this.bankCode;
    }

    public long getBindTime() {
        return this.bindTime;
    }

    public int getCardType() {
        return this.cardType;
    }

    public String getBankLogo() {
        return this.bankLogo;
    }

    public String getBankName() {
        return this.bankName;
    }
}
