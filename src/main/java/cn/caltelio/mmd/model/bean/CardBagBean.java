/*
 * Describes one card in a card bag by its identity, name, number, picture, status and type
 * strings, plus two optional nested records: one for money amounts with an expiry, and one for
 * counts of uses. The nested classes are static, so each can be built on its own and then attached
 * through setTermInfo or setTimes.
 */
package cn.caltelio.mmd.model.bean;

public class CardBagBean {
    private String cardId;
    private String cardName;
    private String cardNumber;
    private String cardPicture;
    private String cardStatus;
    private String cardType;
    /**
     * Null until setTermInfo is called, so readers of getTermInfo must check before reading
     * amounts.
     */
    private AmountBean termInfo;
    private TimesBean times;

    public String getCardPicture() {
        return cardPicture;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardStatus() {
        return cardStatus;
    }

    public AmountBean getTermInfo() {
        return termInfo;
    }

    public TimesBean getTimes() {
        return times;
    }

    public String getCardName() {
        return cardName;
    }

    public void setTermInfo(AmountBean termInfo) {
        this.termInfo = termInfo;
    }

    public void setTimes(TimesBean times) {
        this.times = times;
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

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * Keeps amounts as whole long counts and divides by 100 only when they are read, so setters
     * and getters use different units: setTotalAmount(12345) makes getTotalAmount() return 123.45.
     */
    public static class AmountBean {
        /**
         * Stored as given; no conversion or time unit is applied here.
         */
        private long expireTime;
        private long totalAmount;
        private long availableAmount;

        /**
         * Dividing by 100d forces floating-point division; with a plain 100, a stored 199 would be
         * divided as integers and give 1.0 instead of 1.99.
         */
        public double getTotalAmount() {
            return totalAmount / 100d;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public double getAvailableAmount() {
            return availableAmount / 100d;
        }

        public void setTotalAmount(long totalAmount) {
            this.totalAmount = totalAmount;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setAvailableAmount(long availableAmount) {
            this.availableAmount = availableAmount;
        }
    }

    /**
     * A plain pair of counters; nothing here ties remainTimes to totalTimes, so any values set are
     * returned as they are.
     */
    public static class TimesBean {
        private int remainTimes;
        private int totalTimes;

        public int getRemainTimes() {
            return remainTimes;
        }

        public int getTotalTimes() {
            return totalTimes;
        }

        public void setRemainTimes(int remainTimes) {
            this.remainTimes = remainTimes;
        }

        public void setTotalTimes(int totalTimes) {
            this.totalTimes = totalTimes;
        }
    }
}
