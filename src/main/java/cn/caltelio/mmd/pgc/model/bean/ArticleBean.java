/*
 * Carries one article's data: its title, document number, links, timing, display settings,
 * favorite and top-mark state, and a removed flag that is set locally. String constants name the
 * JSON keys and the article type values used with this data. Three yes/no fields are held as ints,
 * and their boolean accessors compare them with FLAG_YES. The online and offline times are set as
 * strings but stored as parsed long values, while the modify time keeps its raw string. The class
 * is Serializable and has a fixed serialVersionUID.
 */
package cn.caltelio.mmd.pgc.model.bean;

import cn.caltelio.antifraud.DateUtils;

import java.io.Serializable;

public class ArticleBean implements Serializable {

    /**
     * Fixing the value keeps serialized instances matching this class across compatible edits,
     * while changing it makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -8541947564728554650L;

    /**
     * Has the same value, "content", as CommentBean.JSON_KEY_COMMENT_OBJECT, so both constants
     * name the same key string.
     */
    public static final String JSON_KEY_ARTICLE_OBJECT = "content";

    public static final String JSON_KEY_ARTICLE_TITLE = "title";
    public static final String JSON_KEY_ARTICLE_DOCUMENT_NO = "documentNo";
    public static final String JSON_KEY_ARTICLE_FORWARD_URL = "forwardUrl";
    public static final String JSON_KEY_ARTICLE_COST_TIME = "costTime";
    public static final String JSON_KEY_ARTICLE_VIDEO_URL = "videoUrl";
    public static final String JSON_KEY_ARTICLE_FAVORITE_NUMBER = "favoriteNumber";
    public static final String JSON_KEY_ARTICLE_TOP_MARK = "topMark";
    public static final String JSON_KEY_ARTICLE_DISPLAY_TYPE = "displayType";
    public static final String JSON_KEY_ARTICLE_DISPLAY_TIME = "displayTime";
    public static final String JSON_KEY_ARTICLE_SUB_KIND_NAME = "subKindName";
    public static final String JSON_KEY_ARTICLE_IS_FAVORITE = "isFavorite";
    public static final String JSON_KEY_ARTICLE_HAS_BOTTOM_BAR = "hasBottomBar";
    public static final String JSON_KEY_ARTICLE_THUMBNAIL_URL = "thumbnailUrl";

    public static final String FLAG_ARTICLE_TYPE_VIDEO = "video";
    public static final String FLAG_ARTICLE_TYPE_IMAGE = "picture";
    public static final String FLAG_ARTICLE_TYPE_ADVERT = "advert";
    public static final String FLAG_ARTICLE_TYPE_EMPTY = "empty";
    public static final String FLAG_ARTICLE_TYPE_AUTHOR = "author";

    /**
     * These are the int codes for topMark, isFavorite and hasBottomBar. Only 1 reads as true in
     * isTopMark, isFavorite() and hasBottomBar(), so values such as 2 or -1 read as false.
     */
    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;

    /**
     * 离线时间
     */
    private long offlineTime;

    /**
     * 上线时间
     */
    private long onlineTime;

    /**
     * 修改时间
     */
    private String modifyTime;

    /**
     * 标题
     */
    private String title;

    /**
     * 序列号
     */
    private long documentNo;

    /**
     * 链接路径
     */
    private String forwardUrl;

    /**
     * 阅读文章耗时
     */
    private int costTime;

    /**
     * 视频链接地址
     */
    private String videoUrl;

    /**
     * 文章广告链接
     */
    private String advertUrl;

    /**
     * 点赞数
     */
    private long favoriteNumber;

    /**
     * 置顶标记
     */
    private int topMark;

    /**
     * 显示样式
     */
    private String displayType;

    /**
     * 展示时间
     */
    private long displayTime;

    /**
     * 文章子类别名称
     */
    private String subKindName;

    /**
     * 是否收藏
     */
    private int isFavorite;

    /**
     * 是否有底部栏目
     */
    private int hasBottomBar;

    /**
     * 文章缩略图
     */
    private String thumbnailUrl;

    /**
     * 是否删除
     */
    private boolean isRemoved;

    /**
     * Returns the long that DateUtils.parseDateTime produced in setOfflineTime, so this getter
     * returns a long while the setter takes a String.
     */
    public long getOfflineTime() {
        return offlineTime;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    /**
     * Unlike the online and offline times, the modify time is returned exactly as it was set, with
     * no parsing.
     */
    public String getModifyTime() {
        return modifyTime;
    }

    public String getTitle() {
        return title;
    }

    public long getDocumentNo() {
        return documentNo;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public int getCostTime() {
        return costTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public long getFavoriteNumber() {
        return favoriteNumber;
    }

    public String getDisplayType() {
        return displayType;
    }

    public long getDisplayTime() {
        return displayTime;
    }

    public String getSubKindName() {
        return subKindName;
    }

    /**
     * Returns the raw int code, while isFavorite() gives the boolean view of the same field.
     */
    public int getIsFavorite() {
        return isFavorite;
    }

    public int getHasBottomBar() {
        return hasBottomBar;
    }

    /**
     * True only for FLAG_YES (1); an unset field holds 0 and gives false.
     */
    public boolean hasBottomBar() {
        return hasBottomBar == FLAG_YES;
    }

    public boolean isFavorite() {
        return isFavorite == FLAG_YES;
    }

    /**
     * topMark has no int getter, so this comparison with FLAG_YES is the only way to read it.
     */
    public boolean isTopMark() {
        return topMark == FLAG_YES;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * A new instance starts as false, and only setRemoved changes the value; no JSON key constant
     * is declared for it.
     */
    public boolean isRemoved() {
        return isRemoved;
    }

    public void setRemoved(boolean removed) {
        isRemoved = removed;
    }

    /**
     * Parses the string with DateUtils.parseDateTime and stores only the long result, so the
     * original text cannot be recovered later.
     */
    public void setOfflineTime(String offlineTime) {
        this.offlineTime = DateUtils.parseDateTime(offlineTime);
    }

    /**
     * Applies the same parsing as setOfflineTime to the online time.
     */
    public void setOnlineTime(String onlineTime) {
        this.onlineTime = DateUtils.parseDateTime(onlineTime);
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDocumentNo(long documentNo) {
        this.documentNo = documentNo;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setAdvertUrl(String advertUrl) {
        this.advertUrl = advertUrl;
    }

    public String getAdvertUrl() {
        return advertUrl;
    }

    public void setFavoriteNumber(long favoriteNumber) {
        this.favoriteNumber = favoriteNumber;
    }

    public void setTopMark(int topMark) {
        this.topMark = topMark;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public void setDisplayTime(long displayTime) {
        this.displayTime = displayTime;
    }

    public void setSubKindName(String subKindName) {
        this.subKindName = subKindName;
    }

    /**
     * This is the boolean form of setIsFavorite: true stores FLAG_YES (1) and false stores FLAG_NO
     * (0), so getIsFavorite then returns 1 or 0.
     */
    public void setFavorite(boolean favorite) {
        isFavorite = favorite ? FLAG_YES : FLAG_NO;
    }

    /**
     * Stores the int without any range check; for example, 2 is kept, and isFavorite() then
     * returns false.
     */
    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setHasBottomBar(int hasBottomBar) {
        this.hasBottomBar = hasBottomBar;
    }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
}
