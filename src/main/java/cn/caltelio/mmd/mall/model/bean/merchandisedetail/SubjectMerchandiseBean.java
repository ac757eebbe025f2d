/*
 * Describes one purchasable variant of a merchandise item: its id, image, attribute combination,
 * normal price, stock and instalment map. It also holds a separate activity price, activity stock
 * and activity instalment map. All fields are plain storage read and written by matching
 * accessors, with no validation and no link between the normal and activity values.
 */
package cn.caltelio.mmd.mall.model.bean.merchandisedetail;

import java.io.Serializable;
import java.util.HashMap;

public class SubjectMerchandiseBean implements Serializable {
    private static final long serialVersionUID = -1999037622256701141L;

    /**
     * Prices are whole ints with no unit conversion here, so any caller that displays them must
     * already know the unit.
     */
    private int price;
    /**
     * 对应的商品图
     */
    private String imageUrl;
    /**
     * HashMap gives no iteration order. Code that lists instalment options from termPay or
     * activityTermPay gets them in arbitrary order unless it sorts them.
     */
    private HashMap<String, Integer> termPay;
    /**
     * 规格组合
     */
    private HashMap<String, String> attrs;
    /**
     * 商品库存
     */
    private int stock;
    private String subMerchandiseId;
    /**
     * 活动商品价格
     */
    private int activityPrice;
    /**
     * 活动库存
     */
    private int activityStock;
    /**
     * 活动商品的期数
     */
    private HashMap<String, Integer> activityTermPay;
    /**
     * 默认值为-1
     */
    private int originalPrice = -1;

    public int getActivityPrice() {
        return activityPrice;
    }

    public int getActivityStock() {
        return activityStock;
    }

    public HashMap<String, Integer> getActivityTermPay() {
        return activityTermPay;
    }

    public HashMap<String, String> getAttrs() {
        return attrs;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Returns -1 until setOriginalPrice is called. This lets a caller tell an unset original price
     * from 0, unless -1 itself is assigned.
     */
    public int getOriginalPrice() {
        return originalPrice;
    }

    public int getPrice() {
        return price;
    }

    public int getStock() {
        return stock;
    }

    public String getSubMerchandiseId() {
        return subMerchandiseId;
    }

    public HashMap<String, Integer> getTermPay() {
        return termPay;
    }

    public void setActivityPrice(int activityPrice) {
        this.activityPrice = activityPrice;
    }

    public void setActivityStock(int activityStock) {
        this.activityStock = activityStock;
    }

    public void setActivityTermPay(HashMap<String, Integer> activityTermPay) {
        this.activityTermPay = activityTermPay;
    }

    public void setAttrs(HashMap<String, String> attrs) {
        this.attrs = attrs;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOriginalPrice(int originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }

    public void setTermPay(HashMap<String, Integer> termPay) {
        this.termPay = termPay;
    }
}
