/*
 * Serializable plain data for a title: a main title, a subtitle and a link, all null until set and
 * passed through without checks.
 */
package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;

public class TitleUnit implements Serializable {
    private static final long serialVersionUID = -9034660061028138961L;

    private String mainTitle;

    private String subTitle;

    /**
     * The link stays a raw string; any parsing happens wherever it is later opened.
     */
    private String link;

    public String getLink() {
        return link;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
