package cn.caltelio.mmd.common.model.bean;

/**
 * What a share shows: title, text, picture and the page it opens.
 */
public class ShareInfoBean {
    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public ShareInfoBean() {
    }

    public ShareInfoBean(String title, String text, String imageUrl, String url) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
