/*
 * Mutable line item with the item and merchant names, image, specification, a count and an
 * installment period. count and totalCount are two independent ints: setting one leaves the other
 * unchanged, and no rule between them is enforced here. All int fields default to 0.
 */
package cn.caltelio.mmd.mall.model.bean;

public class MerchandiseItem {
    public String getMerchantName() {
        return merchantName;
    }

    /**
     * Returns 0 when setInstallmentPeriod was never called; no range is enforced.
     */
    public int getInstallmentPeriod() {
        return installmentPeriod;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getSpecification() {
        return specification;
    }

    public int getCount() {
        return count;
    }

    public String getMerchandiseImgUrl() {
        return merchandiseImgUrl;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setInstallmentPeriod(int installmentPeriod) {
        this.installmentPeriod = installmentPeriod;
    }

    /**
     * Accepts any int; it is not compared with count.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Accepts any int, including zero or negative values, and does not compare it with totalCount.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setMerchandiseImgUrl(String merchandiseImgUrl) {
        this.merchandiseImgUrl = merchandiseImgUrl;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }

    private int totalCount;

    private String merchantName;

    private String merchandiseImgUrl;

    private String subMerchandiseId;

    private String merchandiseId;

    private String specification;

    private String merchandiseName;

    private int count;

    private int installmentPeriod;
}
