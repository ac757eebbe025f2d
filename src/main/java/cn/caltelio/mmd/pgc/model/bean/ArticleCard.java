/*
 * Holds what one article card shows, namely its thumbnail, title, document number, link, creation
 * time, subtitle and display mode. It also keeps two UI state flags, one for editing and one for
 * selection. hasBottomBar is stored as an int and read back only as a boolean.
 */
package cn.caltelio.mmd.pgc.model.bean;

public class ArticleCard {

    private String thumbnailUrl;
    private String title;

    private long documentNo;
    private String forwardUrl;

    private long createTime;

    private int hasBottomBar;

    private int displayMode;
    private String subtitle;

    private boolean isEditing;

    private boolean isSelected;

    public long getCreateTime() {
        return createTime;
    }

    public long getDocumentNo() {
        return documentNo;
    }

    public String getForwardUrl() {
        return forwardUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only 1 gives true; the int field has no getter, so its raw value cannot be read back.
     */
    public boolean hasBottomBar() {
        return hasBottomBar == 1;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Editing and selection are independent flags, and setting editing to false leaves isSelected
     * as it was.
     */
    public void setEditing(boolean isEditing) {
        this.isEditing = isEditing;
    }

    public boolean isEditing() {
        return isEditing;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Takes the creation time as a long directly, with no string parsing as in ArticleBean.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDocumentNo(long documentNo) {
        this.documentNo = documentNo;
    }

    public void setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
    }

    public void setHasBottomBar(int hasBottomBar) {
        this.hasBottomBar = hasBottomBar;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
