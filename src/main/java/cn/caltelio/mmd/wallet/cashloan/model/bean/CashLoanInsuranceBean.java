/*
 * Serializable record of an insurance purchase tied to a bank card: card and user identity
 * strings, an insurance image link and time, the card id, and the premium as an int.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.io.Serializable;

public class CashLoanInsuranceBean implements Serializable {
    private static final long serialVersionUID = 1802631377189864186L;

    public String bankCardNo;
    public String insuranceImageUrl;
    public String insuranceTime;
    public String userCardNo;
    public String userName;
    public String userPhone;
    public int bankCardId;
    public int premium;
}
