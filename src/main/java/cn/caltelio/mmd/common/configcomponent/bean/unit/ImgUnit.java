package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;

public class ImgUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private String link;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
