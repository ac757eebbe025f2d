/*
 * Plain data holder summarising one card: name, number, picture, type, level, description, an
 * AmountInfo price pair, a UsageTimes count pair and a list of StoreSimpleBean items. cardItems
 * starts as an empty ArrayList, so getCardItems returns a non-null list on a fresh instance unless
 * setCardItems(null) is called. Every other reference field starts null until its setter runs.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡数据Bean
 *
 */
public class CardSummary {

    private String cardName;
    private String cardNumber;
    private String cardPicture;
    private String cardType;
    private String cardLevel;
    private String cardDesc;
    private AmountInfo amountInfo;
    private UsageTimes usageTimes;

    /**
     * setCardItems replaces this list with the caller's reference rather than copying into it, so
     * later changes made by the caller show through getCardItems.
     */
    private List<StoreSimpleBean> cardItems = new ArrayList<>();

    public String getCardPicture() {
        return cardPicture;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public String getCardDesc() {
        return cardDesc;
    }

    public List<StoreSimpleBean> getCardItems() {
        return cardItems;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public AmountInfo getAmountInfo() {
        return amountInfo;
    }

    public UsageTimes getUsageTimes() {
        return usageTimes;
    }

    public void setAmountInfo(AmountInfo amountInfo) {
        this.amountInfo = amountInfo;
    }

    public void setUsageTimes(UsageTimes usageTimes) {
        this.usageTimes = usageTimes;
    }

    public void setCardItems(List<StoreSimpleBean> cardItems) {
        this.cardItems = cardItems;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setCardPicture(String cardPicture) {
        this.cardPicture = cardPicture;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardDesc(String cardDesc) {
        this.cardDesc = cardDesc;
    }

    public void setCardLevel(String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Prices are stored as long hundredths and start at 0, so getSalePrice returns 0.0 on a new
     * instance.
     */
    public static class AmountInfo {
        private long salePrice = 0L;  // 单位：分
        private long originalPrice = 0L;  // 单位：分

        public double getSalePrice() {
            // The cast to double happens before the division. Without it, long division would
            // truncate, and a stored 1999 would read as 19 instead of 19.99.
            return (double) salePrice / 100;
        }

        public void setOriginalPrice(long originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setSalePrice(long salePrice) {
            this.salePrice = salePrice;
        }
    }

    /**
     * Both counts are stored as given, without range checks, and start at 0.
     */
    public static class UsageTimes {
        private int remainTimes;
        private int totalTimes;

        public int getRemainTimes() {
            return remainTimes;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public void setTotalTimes(int totalTimes) {
            this.totalTimes = totalTimes;
        }
    }


}
