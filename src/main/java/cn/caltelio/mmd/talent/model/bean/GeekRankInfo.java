/*
 * Mutable rank entry filled through setters. With no constructor, the ints start at 0 and the
 * strings at null until they are set.
 */
package cn.caltelio.mmd.talent.model.bean;

public class GeekRankInfo {

    /**
     * level, rankValue and totalNum read 0 until set, so a caller cannot tell an unset value from
     * a real zero.
     */
    private int level;

    private int rankValue;

    private String headImage;

    private String rankDesc;

    private int totalNum;

    private String nickName;

    private String rankId;

    public int getRankValue() {
        return this.rankValue;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public int getLevel() {
        return this.level;
    }

    public String getRankId() {
        return this.rankId;
    }

    public String getHeadImage() {
        return this.headImage;
    }

    public String getNickName() {
        return this.nickName;
    }

    public void setRankId(String rankId) {
        this.rankId = rankId;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setRankValue(int rankValue) {
        this.rankValue = rankValue;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
