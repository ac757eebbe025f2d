/*
 * Mutable summary of one merchandise item, held by OrderDetail, carrying a name, an image URL and
 * specification text alongside item and sub-item ids. Every field is a string that starts null,
 * and no setter validates its input.
 */
package cn.caltelio.mmd.mall.model.bean;

public class MerchandiseInfo {
    private String merchandiseId;

    private String merchandiseImgUrl;

    /**
     * Stored separately from merchandiseId; nothing here links the two or checks that they belong
     * together.
     */
    private String subMerchandiseId;

    private String merchandiseName;

    private String specification;

    public String getMerchandiseImgUrl() {
        return merchandiseImgUrl;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    /**
     * Free text; nothing here parses or checks it.
     */
    public String getSpecification() {
        return specification;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchandiseImgUrl(String merchandiseImgUrl) {
        this.merchandiseImgUrl = merchandiseImgUrl;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }
}
