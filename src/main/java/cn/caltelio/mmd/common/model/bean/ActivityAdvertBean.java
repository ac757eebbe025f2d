/*
 * Serializable record of one advert entry, holding a text value, an image address and a jump
 * address; WalletHomeAdvertBean reads the image address of each banner entry.
 */
package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

public class ActivityAdvertBean implements Serializable {

    /**
     * Fixed, so serialized copies stay readable after the class changes.
     */
    private static final long serialVersionUID = -8199974229338594171L;

    private String context;
    private String imgUrl;
    private String jumpUrl;

    public String getContext() {
        return context;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
