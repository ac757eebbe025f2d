/*
 * Extends CouponBase with an amount, a discount, a rule description and an array of merchandise
 * ids, and fills the inherited coupon fields through a long positional constructor. The added
 * fields can only be read once the bean is built, because only getters are given for them.
 */
package cn.caltelio.mmd.model.bean;

import cn.caltelio.mmd.mall.model.bean.CouponBase;

public class CouponAmountBean extends CouponBase {
    private String amount, discount, ruleDesc;
    private int[] merchandiseIds;

    public CouponAmountBean() {
    }

    /**
     * Arguments are assigned by position, so swapping two same-typed strings such as startTime and
     * endTime still compiles but stores them in the wrong fields.
     */
    public CouponAmountBean(String couponId, String couponName, int type, String amount,
                            String discount, String ruleDesc, String useRule, String startTime,
                            String endTime, int status, int[] merchandiseIds, String discountDesc,
                            int validDays, String useDesc, String remark, String jumpUrl,
                            String subTitle, String merchantLogo) {
        this.couponId = couponId;
        this.couponName = couponName;
        this.type = type;
        this.amount = amount;
        this.discount = discount;
        this.ruleDesc = ruleDesc;
        this.useRule = useRule;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        // The array reference is kept as passed, and getMerchandiseIds returns that same
        // reference, so changes made on either side show in the bean.
        this.merchandiseIds = merchandiseIds;
        this.discountDesc = discountDesc;
        this.validDays = validDays;
        this.remark = remark;
        this.useDesc = useDesc;
        this.jumpUrl = jumpUrl;
        // The parameter is named subTitle, but the inherited field it fills is subtitle.
        this.subtitle = subTitle;
        this.merchantLogo = merchantLogo;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public int[] getMerchandiseIds() {
        return merchandiseIds;
    }

    public String getAmount() {
        return amount;
    }

    public String getDiscount() {
        return discount;
    }
}
