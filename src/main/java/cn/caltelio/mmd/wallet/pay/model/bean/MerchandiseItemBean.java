/*
 * Holds one goods entry's name, number and image, fixed at construction since no setters exist;
 * only the name and image can be read back.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

public class MerchandiseItemBean {

    private String goodsName;

    private String goodsNo;

    private String goodsImage;

    public MerchandiseItemBean(String goodsName, String goodsNo, String goodsImage) {
        this.goodsName = goodsName;
        this.goodsNo = goodsNo;
        this.goodsImage = goodsImage;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getGoodsImage() {
        return goodsImage;
    }
}
