/*
 * Mutable record for an item offered on installments, pairing display text (name, image URL,
 * installment and discount descriptions) with two monthly payment figures held as ints. Fields are
 * declared after the accessors that use them, which Java allows for instance fields.
 */
package cn.caltelio.mmd.mall.model.bean;

public class InstallmentMerchandise {
    private String imageUrl;

    private String installmentDesc;

    public String getInstallmentDesc() {
        return installmentDesc;
    }

    public void setInstallmentDesc(String installmentDesc) {
        this.installmentDesc = installmentDesc;
    }

    private String mDiscountDesc;

    public int getActivityMonthPay() {
        return mActivityMonthPay;
    }

    public String getDiscountDesc() {
        return mDiscountDesc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchandiseId() {
        return mMerchandiseId;
    }

    public String getMerchandiseName() {
        return mMerchandiseName;
    }

    public int getMinMonthPay() {
        return minMonthPay;
    }

    public void setActivityMonthPay(int activityMonthPay) {
        mActivityMonthPay = activityMonthPay;
    }

    public void setDiscountDesc(String discountDesc) {
        mDiscountDesc = discountDesc;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMerchandiseId(String merchandiseId) {
        mMerchandiseId = merchandiseId;
    }

    public void setMerchandiseName(String merchandiseName) {
        mMerchandiseName = merchandiseName;
    }

    public void setMinMonthPay(int minMonthPay) {
        this.minMonthPay = minMonthPay;
    }

    /**
     * Defaults to 0, so an unset minimum reads the same as a real zero payment.
     */
    private int minMonthPay;

    private String mMerchandiseName;

    private String mMerchandiseId;

    /**
     * Starts at -1 instead of 0, so getActivityMonthPay returns -1 until setActivityMonthPay is
     * called. A caller can therefore tell an unset activity payment apart from one set to 0.
     */
    private int mActivityMonthPay = -1;
}
