/*
 * Mutable share settings: title, subtitle, detail and share URLs, an icon URL and an int count.
 * Each field has one getter and one setter that return and store the value unchanged. count starts
 * at 0 and the Strings start null.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class ShareSettingBean {

    private String title;
    private String subTitle;
    private String detailUrl;
    private String shareUrl;
    private String iconUrl;
    private int count;

    public String getSubTitle() {
        return subTitle;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getCount() {
        return count;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
