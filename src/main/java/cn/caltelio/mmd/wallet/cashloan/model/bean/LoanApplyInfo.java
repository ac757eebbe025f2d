/*
 * Mutable data holder for a loan application: four per-period int values, a monthly payment and
 * term, the bank card number and bank name, an auto-repay flag, and a list of coupons. The nested
 * Coupon type describes one coupon and carries its own selected flag. Nothing here computes one
 * value from another, so the period values, monthPay and term agree only as far as the caller sets
 * them together.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import java.util.List;

public class LoanApplyInfo {
    private int firstPeriod;
    private int fourthPeriod;
    private String bankCardNo;
    private String bankName;
    private int secondPeriod;
    private int thirdPeriod;
    private int monthPay;
    private int term;
    private boolean autoRepay;

    /**
     * One coupon entry; its amount is held as a String, so no arithmetic or parsing happens in
     * this type.
     */
    public static class Coupon {
        private String couponAmount;
        private String couponDesc;
        private String couponName;
        private String couponType;
        private String mCouponCode;
        private String mCouponId;
        /**
         * False until setSelected is called; nothing here keeps the flag exclusive across the
         * coupons in a list.
         */
        private boolean isSelected;

        /**
         * Accessor names drop the m prefix of their backing fields, so getCouponCode and
         * setCouponCode both act on mCouponCode, and the id accessors on mCouponId.
         */
        public String getCouponCode() {
            return mCouponCode;
        }

        public String getCouponId() {
            return mCouponId;
        }

        public String getCouponName() {
            return couponName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponDesc(String couponDesc) {
            this.couponDesc = couponDesc;
        }

        public void setCouponCode(String couponCode) {
            this.mCouponCode = couponCode;
        }

        public void setCouponId(String couponId) {
            this.mCouponId = couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setSelected(boolean selected) {
            this.isSelected = selected;
        }
    }

    /**
     * Stores the caller's list reference as given, so later changes the caller makes to that list
     * are shared with this object.
     */
    private List<Coupon> mCouponList;

    public int getFirstPeriod() {
        return firstPeriod;
    }

    public int getSecondPeriod() {
        return secondPeriod;
    }

    public int getThirdPeriod() {
        return thirdPeriod;
    }

    public int getFourthPeriod() {
        return fourthPeriod;
    }

    public boolean isAutoRepay() {
        return autoRepay;
    }

    public void setAutoRepay(boolean autoRepay) {
        this.autoRepay = autoRepay;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public String getBankName() {
        return bankName;
    }

    public int getMonthPay() {
        return monthPay;
    }

    public int getTerm() {
        return term;
    }

    public void setFirstPeriod(int firstPeriod) {
        this.firstPeriod = firstPeriod;
    }

    public void setSecondPeriod(int secondPeriod) {
        this.secondPeriod = secondPeriod;
    }

    public void setThirdPeriod(int thirdPeriod) {
        this.thirdPeriod = thirdPeriod;
    }

    public void setFourthPeriod(int fourthPeriod) {
        this.fourthPeriod = fourthPeriod;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCouponList(List<Coupon> couponList) {
        this.mCouponList = couponList;
    }

    public void setMonthPay(int monthPay) {
        this.monthPay = monthPay;
    }

    public void setTerm(int term) {
        this.term = term;
    }

}
