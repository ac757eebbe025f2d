package cn.caltelio.antifraud;

import cn.caltelio.mmd.mall.model.bean.CouponBase;

/**
 * A coupon detail screen: a gift coupon or one of the user's coupons.
 */
public interface CouponDetailView extends LoginAwareView {

    void showCouponDetail(Object coupon);

    /**
     * isBack true closes the page; false shows the error view that retries.
     */
    void handleNetError(boolean isBack);

    void gotoStoreList(String couponId, String couponCode);

    void gotoRuleDetail(String url);

    void returnTicketCode(CouponBase couponBase);
}
