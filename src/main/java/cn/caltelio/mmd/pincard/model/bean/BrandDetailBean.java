/*
 * Groups the details of one brand: basic info with pictures, usage instructions, open share groups
 * with their expiry and remaining slots, a store, and the brand's cards with their share options.
 * The outer class and every nested class implement Serializable. Java serialization of the whole
 * tree therefore also depends only on the runtime List implementations being serializable.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class BrandDetailBean implements Serializable {

  public BrandInfoBean brandInfo;
  public InstructionsInfoBean instructionsInfo;
  public ShareInfoBean shareInfo;
  public StoreBean storeVO;
  public List<BrandCardInfoBean> brandCardList;

  public static class BrandInfoBean implements Serializable {

    public String brandName;
    public int brandId;
    public List<String> brandPicList;
  }

  public static class InstructionsInfoBean implements Serializable  {

    public String shareShowsPic;
    public String shareShowsDetailPic;
    public String instructionsDesc;
  }

  public static class ShareInfoBean implements Serializable {

    /**
     * sharePersons is stored apart from shareGroupList, so nothing here keeps it equal to the
     * list's size.
     */
    public int sharePersons;
    public List<ShareGroupListBean> shareGroupList;

    public static class ShareGroupListBean implements Serializable {

      public String userHeadPic;
      public String userName;
      /**
       * A long, wide enough for epoch milliseconds; nothing in this class fixes its unit.
       */
      public long expireTime;
      public String brandCardName;
      public int remainPeopleNumber;
      public String shareGroupId;
      public String shareSkuId;
    }
  }

  public static class StoreBean implements Serializable {

    public String businessHours;
    public String storeName;
    public String storeAddress;
    public String distance;
    public String distanceDesc;
    public int usableStoreCount;
  }

  public static class BrandCardInfoBean implements Serializable {

    public String brandCardPic;
    public int brandCardId;
    public List<ShareCardListBean> shareCardList;

    public static class ShareCardListBean implements Serializable {

      public int peopleNumber;
      public String shareCardName;
    }
  }
}
