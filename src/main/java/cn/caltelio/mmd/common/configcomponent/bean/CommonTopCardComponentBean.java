package cn.caltelio.mmd.common.configcomponent.bean;

public class CommonTopCardComponentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String bgUrl;
    private String action;
    private String actionDesc;
    private String descLeft;
    private String descRight;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDesc() {
        return actionDesc;
    }

    public void setActionDesc(String actionDesc) {
        this.actionDesc = actionDesc;
    }

    public String getDescLeft() {
        return descLeft;
    }

    public void setDescLeft(String descLeft) {
        this.descLeft = descLeft;
    }

    public String getDescRight() {
        return descRight;
    }

    public void setDescRight(String descRight) {
        this.descRight = descRight;
    }
}
