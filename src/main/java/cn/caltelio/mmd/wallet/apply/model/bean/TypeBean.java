/*
 * Pairs a type string with a bank name; both start null.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

public class TypeBean {

    String type;
    String bankName;

    public String getBankName() {
        return bankName;
    }

    public String getType() {
        return type;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
