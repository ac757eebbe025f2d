/*
 * Holds two int counters, paid and unpaid, with plain accessors; both default to 0, and nothing
 * checks that they are non-negative.
 */
package cn.caltelio.mmd.model.bean;

public class RepayStatBean {

    private int paidCount;
    private int unpaidCount;

    public int getPaidCount() {
        return paidCount;
    }

    public int getUnpaidCount() {
        return unpaidCount;
    }

    public void setPaidCount(int paidCount) {
        this.paidCount = paidCount;
    }

    public void setUnpaidCount(int unpaidCount) {
        this.unpaidCount = unpaidCount;
    }
}
