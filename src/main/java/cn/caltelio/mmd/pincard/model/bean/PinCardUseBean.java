/*
 * Lists the cards usable at one store, with the store name, merchant page URL and merchant id.
 * Each CardListBean carries a cardType code whose constants have the same values as those in
 * PinCardSponsorBean.ShareCardListBean, plus separate amount and times objects. isSelected and
 * isNotEnough are plain booleans that start false.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class PinCardUseBean implements Serializable {

    public String storeName;
    public String merchantPageUrl;
    public int merchantId;
    public List<CardListBean> cardList;

    public static class CardListBean implements Serializable {

        /**
         * 储值卡
         */
        public static final String CARD_TYPE_SAVINGS = "04";
        /**
         * 次卡
         */
        public static final String CARD_TYPE_TIMES = "05";

        public String cardPicture;
        public String cardStatus;
        public String cardName;
        public String cardType;
        public String cardNumber;
        public String cardId;

        public boolean isSelected;

        public AmountInfoBean amountInfo;
        public TimesInfoBean timesInfo;

        public boolean isNotEnough;

        public static class AmountInfoBean implements Serializable {

            /**
             * remainAmount, rewardAmount and totalAmount are stored independently; nothing here
             * derives one from the others.
             */
            public int remainAmount;
            public int rewardAmount;
            public int totalAmount;
        }

        public static class TimesInfoBean implements Serializable {

            public int totalTimes;
            public int remainTimes;
        }
    }
}
