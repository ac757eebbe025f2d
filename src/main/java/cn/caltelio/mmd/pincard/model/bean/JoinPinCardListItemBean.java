/*
 * One row of a joinable pin-card group list: group id and name, an image URL, member counts, time
 * left and member avatar URLs. It implements Serializable with a fixed serialVersionUID.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class JoinPinCardListItemBean implements Serializable {

    /**
     * Fixing this value keeps serialized instances readable after compatible field changes.
     * Changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -1309873821352060604L;

  private String groupId;
  private String groupName;
  private String imgUrl;
  /**
   * leftMemberCount and allMemberCount are set independently, and nothing keeps the left count at
   * or below the total.
   */
  private int leftMemberCount;
  private int allMemberCount;
  private long leftTime;
  private List<String> headImgList;

  public int getAllMemberCount() {
    return allMemberCount;
  }

  public String getGroupId() {
    return groupId;
  }

  public String getGroupName() {
    return groupName;
  }

  public List<String> getHeadImgList() {
    return headImgList;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public int getLeftMemberCount() {
    return leftMemberCount;
  }

  public long getLeftTime() {
    return leftTime;
  }

  public void setAllMemberCount(int allMemberCount) {
    this.allMemberCount = allMemberCount;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public void setHeadImgList(List<String> headImgList) {
    this.headImgList = headImgList;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public void setLeftMemberCount(int leftMemberCount) {
    this.leftMemberCount = leftMemberCount;
  }

  public void setLeftTime(long leftTime) {
    this.leftTime = leftTime;
  }
}
