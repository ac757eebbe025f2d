/*
 * Serializable plain data for one group entry: a group name, a link, an image URL, two member
 * counts, a remaining-time value and a list of head image URLs, each kept exactly as set.
 */
package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;
import java.util.List;

public class JoinPinCardUnit implements Serializable {
    private static final long serialVersionUID = 3407159470817942518L;

    private String groupName;

    private String link;

    /**
     * The two counts are independent ints that default to 0; nothing here ties leftMemberCount to
     * allMemberCount, so callers decide any relation between them.
     */
    private int allMemberCount;

    private int leftMemberCount;

    private String imgUrl;

    /**
     * Held as a long that defaults to 0; no conversion happens here, so its unit is whatever the
     * producer supplies.
     */
    private long leftTime;

    private List<String> headImgList;

    public int getAllMemberCount() {
        return allMemberCount;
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

    public String getLink() {
        return link;
    }

    public void setAllMemberCount(int allMemberCount) {
        this.allMemberCount = allMemberCount;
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

    public void setLink(String link) {
        this.link = link;
    }
}
