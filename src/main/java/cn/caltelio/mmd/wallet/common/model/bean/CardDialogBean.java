/*
 * Carries what a card dialog shows: a show flag, title, content, card icon URL and page URL, each
 * filled through its setter. The fields have package access, so classes in this package can also
 * read or write them without the accessors. Unset strings stay null and the flag stays false.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

public class CardDialogBean {
    boolean dialogFlag;
    String title;
    String content;
    String cardIconUrl;

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean isDialogFlag() {
        return dialogFlag;
    }

    public void setDialogFlag(boolean dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    String pageUrl;

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
