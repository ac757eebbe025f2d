/*
 * Flat, serializable record of one brand share group: expiry, item name, remaining people count,
 * group and sku ids, and a user's avatar and nickname.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;

/**
 * 品牌的分享群组
 */
public class BrandShareGroupListBean implements Serializable {

  public long expire;
  public String merchandiseName;
  public int remainPeopleNumber;
  public String shareGroupId;
  public String shareSkuId;
  public String userHeadPic;
  public String userNickname;
}
