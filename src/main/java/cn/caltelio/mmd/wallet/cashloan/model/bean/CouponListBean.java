package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * Coupons for a cash loan.
 */
public class CouponListBean {

    /**
     * One coupon: amount, discount, code, name and type as the server gives them.
     */
    public static class Coupon {
        private String couponId;
        private String couponCode;
        private String couponName;
        private String couponType;
        private String couponAmount;
        private String couponDiscount;

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public void setCouponAmount(String couponAmount) {
            this.couponAmount = couponAmount;
        }

        public void setCouponDiscount(String couponDiscount) {
            this.couponDiscount = couponDiscount;
        }
    }
}
