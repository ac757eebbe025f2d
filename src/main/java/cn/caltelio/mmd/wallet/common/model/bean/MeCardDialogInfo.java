/*
 * Serializable holder for dialog data: whether to show the dialog, its title and content, a card
 * icon URL and a page URL. All fields are private and reached only through accessors. None is
 * validated, so unset strings stay null and the flag stays false.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

import java.io.Serializable;

public class MeCardDialogInfo implements Serializable {

    /**
     * Fixed version id; changing it makes instances serialized under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 8699639672469296380L;

    /**
     * dialogFlag : true
     * title : 月卡还有23.0天到期
     * content : 到期后继续使用还需要花钱，快去续费吧
     */

    private boolean dialogFlag;
    private String title;
    private String content;
    private String cardIconUrl;
    private String pageUrl;

    public String getCardIconUrl() {
        return cardIconUrl;
    }

    public String getContent() {
        return content;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDialogFlag() {
        return dialogFlag;
    }

    public void setCardIconUrl(String cardIconUrl) {
        this.cardIconUrl = cardIconUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDialogFlag(boolean dialogFlag) {
        this.dialogFlag = dialogFlag;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
