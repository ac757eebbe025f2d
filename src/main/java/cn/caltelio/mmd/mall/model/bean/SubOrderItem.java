/*
 * Mutable record for one item within an order. It holds merchandise and sub-merchandise ids, a
 * name, an image, a specification, two category ids, a quantity, an int amount, an int status and
 * a per-item order number. quantity and orderAmount are independent: nothing here computes a total
 * from the quantity. No setter validates its input.
 */
package cn.caltelio.mmd.mall.model.bean;

public class SubOrderItem {
    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    private String specification;

    public int getOrderAmount() {
        return orderAmount;
    }

    public int getStatus() {
        return status;
    }

    public String getMerchandiseOrderNo() {
        return mMerchandiseOrderNo;
    }

    public void setMerchandiseOrderNo(String merchandiseOrderNo) {
        mMerchandiseOrderNo = merchandiseOrderNo;
    }

    public String getMerchandiseImgUrl() {
        return merchandiseImgUrl;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public String getSubMerchandiseName() {
        return subMerchandiseName;
    }

    public void setOrderAmount(int orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * First and second category ids are plain strings; nothing checks that the second belongs
     * under the first.
     */
    public void setFirstCategoryId(String firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setMerchandiseId(String merchandiseId) {
        mMerchandiseId = merchandiseId;
    }

    public void setMerchandiseImgUrl(String merchandiseImgUrl) {
        this.merchandiseImgUrl = merchandiseImgUrl;
    }

    /**
     * Accepts any int, including zero or negative, and does not change orderAmount.
     */
    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }

    public void setSecondCategoryId(String secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }

    public void setSubMerchandiseName(String subMerchandiseName) {
        this.subMerchandiseName = subMerchandiseName;
    }

    private String merchandiseImgUrl;

    private String subMerchandiseId;

    private String subMerchandiseName;

    private String firstCategoryId;

    private String mMerchandiseId;

    private String secondCategoryId;

    private int orderAmount;

    /**
     * The explicit 0 matches Java's default for int, so a new item reports status 0 before
     * setStatus is called.
     */
    private int status = 0;

    private int mQuantity;

    /**
     * Stored per item; nothing here ties it to an order-level number in OrderSummary or
     * OrderDetail.
     */
    private String mMerchandiseOrderNo;
}
