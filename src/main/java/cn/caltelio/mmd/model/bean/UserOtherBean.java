/*
 * Serializable summary of a user's related items as five pairs, each a count and a description
 * string: bank cards, coupons, favorites, orders and records. The fields are independent, so a
 * count is never derived from its description or checked against it.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class UserOtherBean implements Serializable {
    private static final long serialVersionUID = -8612303396215928531L;
    /**
     * Counts default to 0 and descriptions to null when their setters are never called.
     */
    private int bankCardCount;
    private String bankCardDesc;
    private int couponCount;
    private String couponDesc;
    private int favoritesCount;
    private String favoritesDesc;
    private int orderCount;
    private String orderDesc;
    private int recordCount;
    private String recordDesc;

    public int getBankCardCount() {
        return bankCardCount;
    }

    public String getBankCardDesc() {
        return bankCardDesc;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public String getCouponDesc() {
        return couponDesc;
    }

    public int getFavoritesCount() {
        return favoritesCount;
    }

    public String getFavoritesDesc() {
        return favoritesDesc;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getRecordDesc() {
        return recordDesc;
    }

    public void setBankCardCount(int bankCardCount) {
        this.bankCardCount = bankCardCount;
    }

    public void setBankCardDesc(String bankCardDesc) {
        this.bankCardDesc = bankCardDesc;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setCouponDesc(String couponDesc) {
        this.couponDesc = couponDesc;
    }

    public void setFavoritesCount(int favoritesCount) {
        this.favoritesCount = favoritesCount;
    }

    public void setFavoritesDesc(String favoritesDesc) {
        this.favoritesDesc = favoritesDesc;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    /**
     * Lists all ten fields in declaration order inside UserOtherBean{...}, so two beans can be
     * compared by their printed form.
     */
    @Override
    public String toString() {
        // Puts each description in single quotes and leaves counts bare; a null description prints
        // as the word null inside the quotes, as in bankCardCount=2, bankCardDesc='null'.
        return "UserOtherBean{" + "bankCardCount=" + bankCardCount
                + ", bankCardDesc='" + bankCardDesc + '\'' + ", couponCount="
                + couponCount + ", couponDesc='" + couponDesc + '\''
                + ", favoritesCount=" + favoritesCount + ", favoritesDesc='"
                + favoritesDesc + '\'' + ", orderCount=" + orderCount
                + ", orderDesc='" + orderDesc + '\'' + ", recordCount="
                + recordCount + ", recordDesc='" + recordDesc + '\''
                + '}';
    }
}
