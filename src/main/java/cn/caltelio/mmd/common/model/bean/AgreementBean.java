package cn.caltelio.mmd.common.model.bean;

/**
 * An agreement the user can read: its title, a short description and the page that shows it.
 */
public class AgreementBean {
    private String title;
    private String desc;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }
}
