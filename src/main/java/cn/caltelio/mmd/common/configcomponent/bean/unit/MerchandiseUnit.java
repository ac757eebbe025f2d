/*
 * Serializable plain data for one merchandise item: image URL, link, id, name and three integer
 * amounts. The amounts start at -1 rather than 0, so a reader can tell an amount that was never
 * set from a real zero.
 */
package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;

public class MerchandiseUnit implements Serializable {
    private static final long serialVersionUID = -5318090534532566419L;

    private String imgUrl;

    private String link;

    private String merchandiseId;

    private String name;

    /**
     * Sentinel default -1; for example a unit that is built and only given a name reports -1 from
     * getMinMonthPay, getPrice and getConfigPrice.
     */
    private int minMonthPay = -1;

    /**
     * Amounts are plain ints with no unit conversion here.
     */
    private int price = -1;

    private int configPrice = -1;

    public int getConfigPrice() {
        return configPrice;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public int getMinMonthPay() {
        return minMonthPay;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public void setConfigPrice(int configPrice) {
        this.configPrice = configPrice;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMinMonthPay(int minMonthPay) {
        this.minMonthPay = minMonthPay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
