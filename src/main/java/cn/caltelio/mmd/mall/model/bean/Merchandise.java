/*
 * Describes one merchandise line in a merchant's cart entry. ShoppingCart reads these fields to
 * price selections, build order and coupon requests, and check spec availability. The m-prefixed
 * fields are exposed through getters and setters without the prefix, such as getImgUrl and
 * setMerchandiseId.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.util.Map;

public class Merchandise {
    /**
     * An integer price. ShoppingCart.getSelectedTotalPrice multiplies it by amount, so price 1500
     * with amount 2 adds 3000 to the total.
     */
    private int price;
    /**
     * Quantity of this line. ShoppingCart.setMerchandiseAmount changes it in place, and it is sent
     * as "number", "num" or quantity in the built requests.
     */
    private int amount;
    private int displayOrder;
    private String merchandiseType;
    private String firstCategoryId;
    private String secondCategoryId;
    /**
     * Maps spec names to integers. ShoppingCart.isSpecAvailable treats a missing key or a null
     * value as "not available". The map is stored and returned by reference.
     */
    private Map<String, Integer> specMap;
    /**
     * Identifies this line in the delete, edit, pay and submit data that ShoppingCart builds.
     */
    private String subMerchandiseId;
    private String mMerchandiseId;
    private String mImgUrl;
    private String mMerchandiseName;

    public String getMerchandiseType() {
        return merchandiseType;
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public Map<String, Integer> getSpecMap() {
        return specMap;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setMerchandiseType(String merchandiseType) {
        this.merchandiseType = merchandiseType;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSpecMap(Map<String, Integer> specMap) {
        this.specMap = specMap;
    }

    public int getAmount() {
        return amount;
    }

    public String getImgUrl() {
        return mImgUrl;
    }

    public String getMerchandiseId() {
        return mMerchandiseId;
    }

    public String getMerchandiseName() {
        return mMerchandiseName;
    }

    public int getPrice() {
        return price;
    }

    public String getSubMerchandiseId() {
        return subMerchandiseId;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }


    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
    }

    public void setMerchandiseId(String merchandiseId) {
        mMerchandiseId = merchandiseId;
    }

    public void setMerchandiseName(String merchandiseName) {
        mMerchandiseName = merchandiseName;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }
}
