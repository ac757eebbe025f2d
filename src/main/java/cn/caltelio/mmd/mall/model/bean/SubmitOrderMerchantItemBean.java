/*
 * Groups one merchant's part of an order: its id and name, the items bought from it, the coupons
 * on offer, the coupon the customer chose, and a total for the merchant. The total is stored
 * rather than summed from merchandiseList, so the two stay consistent only if the caller sets
 * both.
 */
package cn.caltelio.mmd.mall.model.bean;

import cn.caltelio.utillib.StringUtils;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderMerchantItemBean implements Serializable {

    private static final long serialVersionUID = 3060382382012748565L;

    /**
     * 该商户下所有商品总计金额
     */
    private int amountOfMerchant;

    /**
     * 优惠券列表
     */
    private List<SubmitOrderCouponBean> couponList;

    /**
     * 该商户所购商品列表
     */
    private List<SubmitOrderMerchandiseItemBean> merchandiseList;

    /**
     * 商户 id
     */
    private String merchantId;

    /**
     * 商户名称
     */
    private String merchantName;

    /**
     * 客户选中的优惠券
     */
    private SubmitOrderCouponBean selectCouponBean;

    public int getAmountOfMerchant() {
        return amountOfMerchant;
    }

    /**
     * Formats amountOfMerchant at call time through StringUtils.formatWithSeparator; nothing is
     * cached.
     */
    public String getAmountOfMerchantFormatSeparator() {
        return StringUtils.formatWithSeparator(amountOfMerchant);
    }

    public List<SubmitOrderCouponBean> getCouponList() {
        return couponList;
    }

    public List<SubmitOrderMerchandiseItemBean> getMerchandiseList() {
        return merchandiseList;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public SubmitOrderCouponBean getSelectCouponBean() {
        return selectCouponBean;
    }

    public void setAmountOfMerchant(int amountOfMerchant) {
        this.amountOfMerchant = amountOfMerchant;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * here too.
     */
    public void setCouponList(List<SubmitOrderCouponBean> couponList) {
        this.couponList = couponList;
    }

    public void setMerchandiseList(List<SubmitOrderMerchandiseItemBean> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    /**
     * Not checked against couponList, so the chosen coupon can be any object, or null when none
     * has been set.
     */
    public void setSelectCouponBean(SubmitOrderCouponBean selectCouponBean) {
        this.selectCouponBean = selectCouponBean;
    }
}
