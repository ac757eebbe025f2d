/*
 * Mutable holder for a link's display text and its URL; both stay null until their setters are
 * called.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

/**
 * 链接文字与地址实体类
 */
public class LinkInfoBean {
    String linkText;
    String url;

    public String getLinkText() {
        return linkText;
    }

    public String getUrl() {
        return url;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
