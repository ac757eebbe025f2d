/*
 * Options for starting a pin card on one brand card: its picture and id, a quantity, rights and
 * buying-instruction pictures, and the share card choices. number starts at 1 for any instance
 * built with new.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class PinCardSponsorBean implements Serializable {

    public String brandCardPic;
    public int brandCardId;
    public int number = 1;
    public String rightsPic;
    public String buyInstructionPic;
    public List<ShareCardListBean> shareCardList;

    public static class ShareCardListBean implements Serializable {
        /**
         * 储值卡
         */
        public static final String CARD_TYPE_SAVINGS = "04";
        /**
         * 次卡
         */
        public static final String CARD_TYPE_TIMES = "05";

        public int shareCardId;
        public int amount;
        public int peopleNumber;
        public int acquireAmount;
        /**
         * Holds a code that can be compared with the two CARD_TYPE constants above using equals.
         */
        public String cardType;
        public int shareSkuId;
        public int times;
    }
}
