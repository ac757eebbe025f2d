/*
 * Mutable product summary holding a tip, an amount string and a list of option strings. The fields
 * have package access, so code in the same package can change them without going through the
 * setters.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;

public class LoanProductInfo {
    String tip;
    List<String> options;
    String amount;

    public String getTip() {
        return tip;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }

    public String getAmount() {
        return amount;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
