/*
 * Immutable holder for one rights entry. It covers both general fields and coupon-style fields
 * such as amount, discount, code and use condition, all set once by the constructor.
 */
package cn.caltelio.mmd.talent.model.bean;

public class RightsBean {

    /**
     * The only numeric field; every other value is kept as text.
     */
    private int rightsType;

    private String rightsRecordId;

    private String rightsName;

    private String endTime;

    private String couponName;

    private String useCondition;

    private String discount;

    private String couponCode;

    private String rightsId;

    private String rightsDesc;

    private String validPeriod;

    private String amount;

    private String displayName;

    /**
     * Thirteen parameters: type, record id, name, end time, display name, use condition, valid
     * period, amount, discount, code, rights id, description, coupon name. The P-suffixed ones map
     * to the fields of the same name without the suffix. All but the first are Strings, so a
     * reordering compiles silently.
     */
    public RightsBean(int rightsType, String rightsRecordId, String rightsName, String endTime, String displayNameP, String useCondition, String validPeriod, String amountP, String discountP, String couponCodeP, String rightsId, String rightsDesc, String couponNameP) {
        this.rightsType = rightsType;
        this.rightsRecordId = rightsRecordId;
        this.rightsName = rightsName;
        this.endTime = endTime;
        this.displayName = displayNameP;
        this.useCondition = useCondition;
        this.validPeriod = validPeriod;
        this.amount = amountP;
        this.discount = discountP;
        this.couponCode = couponCodeP;
        this.rightsId = rightsId;
        this.rightsDesc = rightsDesc;
        this.couponName = couponNameP;
    }

    public String getCouponCode() {
        return this.couponCode;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getUseCondition() {
        return this.useCondition;
    }

    public int getRightsType() {
        return this.rightsType;
    }

    public String getRightsName() {
        return this.rightsName;
    }

    public String getValidPeriod() {
        return this.validPeriod;
    }

    public String getRightsDesc() {
        return this.rightsDesc;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCouponName() {
        return this.couponName;
    }

    public String getDiscount() {
        return this.discount;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getRightsRecordId() {
        return this.rightsRecordId;
    }
}
