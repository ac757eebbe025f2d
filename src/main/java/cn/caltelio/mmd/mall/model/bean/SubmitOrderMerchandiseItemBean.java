/*
 * Holds one purchased item line of an order: its merchandise and sub-merchandise, its two category
 * ids, image, specification, quantity and amount. The amount is an int, and a second getter
 * returns it as a display string through StringUtils.formatWithSeparator. Quantity and amount are
 * set separately, and nothing here multiplies or checks one against the other.
 */
package cn.caltelio.mmd.mall.model.bean;

import cn.caltelio.utillib.StringUtils;

import java.io.Serializable;

public class SubmitOrderMerchandiseItemBean implements Serializable {

    private static final long serialVersionUID = -7621428800505734495L;

    private int amountOfMerchandise;

    private String firstCategoryId;

    private String merchandiseId;

    private String merchandiseImgUrl;

    private int quantity;

    private String secondCategoryId;

    private String specification;

    /**
     * Stored alongside merchandiseId with no check that this sub-merchandise belongs to it.
     */
    private String subMerchandiseId;

    private String subMerchandiseName;

    public int getAmountOfMerchandise() {
        return amountOfMerchandise;
    }

    /**
     * Formats the current amount on every call instead of caching it, so the string always follows
     * the latest setAmountOfMerchandise.
     */
    public String getAmountOfMerchandiseFormatSeparator() {
        return StringUtils.formatWithSeparator(amountOfMerchandise);
    }

    public String getFirstCategoryId() {
        return firstCategoryId;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchandiseImgUrl() {
        return merchandiseImgUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getSecondCategoryId() {
        return secondCategoryId;
    }

    public String getSpecification() {
        return specification;
    }

    public String getSubMerchandiseId() {
        return subMerchandiseId;
    }

    public String getSubMerchandiseName() {
        return subMerchandiseName;
    }

    public void setAmountOfMerchandise(int amountOfMerchandise) {
        this.amountOfMerchandise = amountOfMerchandise;
    }

    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchandiseImgUrl(String merchandiseImgUrl) {
        this.merchandiseImgUrl = merchandiseImgUrl;
    }

    /**
     * Accepts any int, zero and negative values included; there is no range check.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }

    public void setSubMerchandiseName(String subMerchandiseName) {
        this.subMerchandiseName = subMerchandiseName;
    }
}
