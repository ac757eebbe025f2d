/*
 * Mutable pair of whole-number bounds, maxAmount and minAmount, both 0 until set; nothing here
 * checks that the minimum is at most the maximum.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * 额度范围
 */
public class CreditRange {
    private int maxAmount;
    private int minAmount;

    public int getMaxAmount() {
        return maxAmount;
    }

    public int getMinAmount() {
        return minAmount;
    }

    public void setMaxAmount(int maxAmount) {
        this.maxAmount = maxAmount;
    }

    public void setMinAmount(int minAmount) {
        this.minAmount = minAmount;
    }

}
