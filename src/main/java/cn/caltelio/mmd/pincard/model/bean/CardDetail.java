/*
 * Plain data holder for one card's detail: order number, brand, name, text fields, a coupon,
 * labels, a notice, money figures, use counts and a balance. Every field starts at its Java
 * default (null or zero), is filled only through setters, and is never validated. Three nested
 * static holders, CouponInfo, Notice and MoneyInfo, group related values and are attached with
 * setCouponInfo, setNotice and setMoneyInfo. Notice and MoneyInfo store amounts as whole long
 * units, and their getters return the value divided by 100.0 as a double.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.util.List;

/**
 * 卡详情Bean
 *
 */
public class CardDetail {

    private String orderNo;
    private String brandId;
    private String cardName;
    private String description;
    private String tip;
    private CouponInfo couponInfo;
    private long startTime;
    private List<String> labels;
    private Notice notice;
    private MoneyInfo moneyInfo;
    private int usedCount;
    private int totalCount;
    /**
     * Unlike the nested money amounts, balance is returned by getBalance as the stored long, with
     * no division by 100.
     */
    private long balance;

    public String getCardName() {
        return cardName;
    }

    public long getStartTime() {
        return startTime;
    }

    public CouponInfo getCouponInfo() {
        return couponInfo;
    }

    public String getTip() {
        return tip;
    }

    /**
     * Returns the same list reference that was passed to setLabels, not a copy, so a change made
     * through either side is seen by both. It is null until set.
     */
    public List<String> getLabels() {
        return labels;
    }

    public String getDescription() {
        return description;
    }

    public Notice getNotice() {
        return notice;
    }

    public MoneyInfo getMoneyInfo() {
        return moneyInfo;
    }

    public long getBalance() {
        return balance;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCouponInfo(CouponInfo couponInfo) {
        this.couponInfo = couponInfo;
    }

    public void setNotice(Notice notice) {
        this.notice = notice;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setMoneyInfo(MoneyInfo moneyInfo) {
        this.moneyInfo = moneyInfo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Groups a coupon's name, id and valid time as strings. All three start null, and the holder
     * reaches CardDetail only through setCouponInfo.
     */
    public static class CouponInfo {
        private String couponName;
        private String couponId;
        private String validTime;

        public String getValidTime() {
            return validTime;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }
    }

    /**
     * Holds a titled notice with a price. The price is stored as a long and read back scaled by
     * 1/100.
     */
    public static class Notice {

        private long price;
        private String content;
        private String title;

        public void setPrice(long price) {
            this.price = price;
        }

        /**
         * Dividing by 100.0, a double, keeps the fraction, so a stored 1250 reads back as 12.5.
         * Setter and getter therefore use different units, and a value read here must be
         * multiplied by 100 before it is passed back to setPrice.
         */
        public double getPrice() {
            return price / 100.0;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Four amounts stored as long hundredths, as the field comments state. Each setter takes the
     * stored unit, and each getter returns it divided by 100.0.
     */
    public static class MoneyInfo {
        private long faceValue;// 卡面额 单位：分
        private long sellPrice;// 售卖价 单位：分
        private long minPrice;// 最低价 单位：分
        private long maxPrice;// 最高价 单位：分

        /**
         * For example, setFaceValue(5000) followed by getFaceValue() gives 50.0. Double division
         * avoids the truncation of long division: 5099 / 100 would give 50, but 5099 / 100.0 gives
         * 50.99.
         */
        public double getFaceValue() {
            return faceValue / 100.0;
        }

        public double getSellPrice() {
            return sellPrice / 100.0;
        }

        public double getMinPrice() {
            return minPrice / 100.0;
        }

        public double getMaxPrice() {
            return maxPrice / 100.0;
        }

        public void setFaceValue(long faceValue) {
            this.faceValue = faceValue;
        }

        public void setSellPrice(long sellPrice) {
            this.sellPrice = sellPrice;
        }

        public void setMinPrice(long minPrice) {
            this.minPrice = minPrice;
        }

        public void setMaxPrice(long maxPrice) {
            this.maxPrice = maxPrice;
        }
    }
}
