/*
 * Read-only summary of a merchandise item: its name, image URL, merchant name and a minimum
 * monthly payment as an int. Only getters exist, so no shown code sets these fields.
 */
package cn.caltelio.mmd.model.bean;

public class MerchandiseSummaryBean {
    private String mMerchandiseName;
    private String imageUrl;
    private int minMonthPay;
    private String merchantName;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchandiseName() {
        return mMerchandiseName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMinMonthPay() {
        return minMonthPay;
    }
}
