/*
 * Serializable plain data for one start pin-card entry: image URL, link, name and a minimum price,
 * stored and returned as given.
 */
package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;

public class StartPinCardUnit implements Serializable {
    private static final long serialVersionUID = -2349940882271504895L;

    private String imgUrl;

    private String link;

    /**
     * Unlike the MerchandiseUnit amounts, this int defaults to 0, so an unset price reads as 0,
     * not -1.
     */
    private int minPrice;

    private String name;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public int getMinPrice() {
        return minPrice;
    }

    public String getName() {
        return name;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setName(String name) {
        this.name = name;
    }
}
