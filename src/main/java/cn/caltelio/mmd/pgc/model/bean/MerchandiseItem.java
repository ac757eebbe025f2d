/*
 * Holds one merchandise entry: its id, name, image URL and tag, the minimum monthly payment, and
 * an activity monthly payment.
 */
package cn.caltelio.mmd.pgc.model.bean;

public class MerchandiseItem {
    private String merchandiseId;

    private String merchandiseName;

    /**
     * Defaults to 0 when it is never set, unlike the activity payment below.
     */
    private int minMonthPay;

    /**
     * Starts at -1, so getActivityMonthPay returns -1 for an item whose activity payment was never
     * set, which keeps it distinct from a real payment of 0.
     */
    private int mActivityMonthPay = -1;

    private String imageUrl;

    private String tag;

    public String getTag() {
        return tag;
    }

    public int getActivityMonthPay() {
        return mActivityMonthPay;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public int getMinMonthPay() {
        return minMonthPay;
    }

    public void setActivityMonthPay(int activityMonthPay) {
        mActivityMonthPay = activityMonthPay;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setMinMonthPay(int minMonthPay) {
        this.minMonthPay = minMonthPay;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
