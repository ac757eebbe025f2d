/*
 * Describes one pin-card group being joined: expiry, remaining people, group id, sku code, status
 * and member avatars, plus nested card, store and instructions details. status holds one of the
 * three string codes declared at the top, so it must be compared with equals, not ==.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class PinCardJoinBean implements Serializable {

    /**
     * 01    进行中
     * 02    成功
     * 03     失败
     */
    public static final String PIN_CARD_STATUS_UNDERWAY = "01";
    public static final String PIN_CARD_STATUS_SUCCESS = "02";
    public static final String PIN_CARD_STATUS_FAIL = "03";

    public long expireTime;
    public int remainPeopleNumber;
    /**
     * An int here, while ShareGroupDetailBean and BrandShareGroupListBean hold shareGroupId as a
     * String, so moving the value between them needs a conversion.
     */
    public int shareGroupId;
    public String skuCode;
    /**
     * A null status, or any value other than the three codes, matches none of the constants.
     */
    public String status;
    public List<String> userHeadPicList;
    public ShareCardInfoBean shareCardInfo;
    public StoreInfoBean storeInfo;
    public InstructionsInfoBean instructionsInfo;

    public static class ShareCardInfoBean implements Serializable {

        public String brandCardPic;
        public String brandId;
        public String brandName;
        public int peopleNumber;
        public int shareCardAmount;
        public String shareCardName;
    }

    public static class StoreInfoBean implements Serializable {

        public String distance;
        public String distanceDesc;
        public String storeAddress;
        public int storeId;
        public String storeName;
        public int usableStoreCount;
    }

    public static class InstructionsInfoBean implements Serializable {

        public String instructionsDesc;
        public String shareShowsDetailPic;
        public String shareShowsPic;
    }
}
