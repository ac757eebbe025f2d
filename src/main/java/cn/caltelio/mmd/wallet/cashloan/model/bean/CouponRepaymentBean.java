package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * The monthly repayment and interest (fen) with a coupon.
 */
public class CouponRepaymentBean {
    private int monthRepayAmount;
    private int monthInterest;

    public void setMonthRepayAmount(int monthRepayAmount) {
        this.monthRepayAmount = monthRepayAmount;
    }

    public void setMonthInterest(int monthInterest) {
        this.monthInterest = monthInterest;
    }
}
