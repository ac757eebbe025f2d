/*
 * Extends CouponBase with a coupon rule string, sets the inherited coupon fields through a
 * positional constructor, and exposes the rule through one getter.
 */
package cn.caltelio.mmd.model.bean;

import cn.caltelio.mmd.mall.model.bean.CouponBase;

public class CouponBean extends CouponBase {
    /**
     * Starts as an empty string, so after the no-argument constructor getCouponRule is non-null;
     * the full constructor overwrites it with whatever is passed, null included.
     */
    private String couponRule = "";

    public CouponBean() {
    }

    /**
     * Unlike CouponAmountBean, this constructor sets couponCode and leaves type unset.
     */
    public CouponBean(String couponId, String couponName, String startTime, String endTime,
                      int status, String couponCode, String useRule, String discountDesc,
                      int validDays, String useDesc, String remark, String jumpUrl,
                      String subTitle, String merchantLogo, String couponRule) {
        this.couponId = couponId;
        this.couponName = couponName;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.couponCode = couponCode;
        this.useRule = useRule;
        this.discountDesc = discountDesc;
        this.validDays = validDays;
        this.remark = remark;
        this.useDesc = useDesc;
        this.jumpUrl = jumpUrl;
        this.subtitle = subTitle;
        this.merchantLogo = merchantLogo;
        this.couponRule = couponRule;
    }

    public String getCouponRule() {
        return couponRule;
    }
}
