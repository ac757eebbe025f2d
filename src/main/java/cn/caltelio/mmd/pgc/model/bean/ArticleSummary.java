/*
 * Holds one article summary: its category, image and video URLs, detail link, display mode, title,
 * subtitle, source, author, type, reading cost time, document number and favorite count. The top
 * flag and the favorite flag are kept as ints. Each flag reads as true only when its stored value
 * is 1.
 */
package cn.caltelio.mmd.pgc.model.bean;

public class ArticleSummary {
    private String category;
    private String coverUrl;
    private String thumbnailUrl;
    private String videoUrl;
    private String pictureUrl;
    private String detailUrl;
    private int displayMode;
    private String title;
    /**
     * This field is written through setTop and read through isTop, so the accessor names differ
     * from the field name.
     */
    private int topFlag;
    private int isFavorite;
    private String subTitle;
    private int costTime;
    private String source;
    private String author;
    private String type;
    private long documentNo;
    private long favoriteNumber;

    public String getCategory() {
        return category;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Only 1 counts as top, so 0 (the default) or any other value gives false.
     */
    public boolean isTop() {
        return topFlag==1;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getCostTime() {
        return costTime;
    }

    public long getDocumentNo() {
        return documentNo;
    }

    public long getFavoriteNumber() {
        return favoriteNumber;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Takes the int code rather than a boolean; passing 1 makes isTop() return true and passing 0
     * makes it return false.
     */
    public void setTop(int isTop) {
        this.topFlag = isTop;
    }

    /**
     * Applies the same only-1-is-true rule as isTop, here to isFavorite; this class has no int
     * getter for the field.
     */
    public boolean isFavorite() {
        return isFavorite == 1;
    }

    public void setCostTime(int costTime) {
        this.costTime = costTime;
    }

    public void setDocumentNo(long documentNo) {
        this.documentNo = documentNo;
    }

    public void setFavoriteNumber(long favoriteNumber) {
        this.favoriteNumber = favoriteNumber;
    }

    public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }

    public void setTitle(String title) { this.title = title; }

    public void setType(String type) { this.type = type; }

    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
}
