/*
 * Holds three strings, title, subtitle and content, each null until set and stored exactly as
 * given.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

public class ContentBean {
    /**
     * Package-private like the fields of AgreementInfoBean, so same-package code can bypass the
     * setters.
     */
    String title;
    String subTitle;
    String content;

    public String getContent() {
        return content;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
