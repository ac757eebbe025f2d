package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;

public class MessageUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
