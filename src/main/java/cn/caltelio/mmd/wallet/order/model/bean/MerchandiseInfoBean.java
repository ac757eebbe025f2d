/*
 * Holds one merchandise entry: type and count as ints; code, spec, image, id, name and sub-id as
 * strings, filled through setters.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

public class MerchandiseInfoBean {
    /**
     * A raw int with no allowed set defined here; the setter keeps any value.
     */
    private int merchandiseType;
    /**
     * Defaults to 0, and the setter accepts negative values as well.
     */
    private int merchandiseCount;
    private String merchandiseCode;
    private String merchandiseSpec;
    private String merchandiseImage;
    /**
     * The m prefix on this field and on mMerchandiseName is dropped in the accessor names, so
     * setMerchandiseId writes mMerchandiseId.
     */
    private String mMerchandiseId;
    private String mMerchandiseName;
    private String subMerchandiseId;

    public int getMerchandiseType() {
        return merchandiseType;
    }

    public int getMerchandiseCount() {
        return merchandiseCount;
    }

    public String getMerchandiseCode() {
        return merchandiseCode;
    }

    public String getMerchandiseSpec() {
        return merchandiseSpec;
    }

    public String getMerchandiseName() {
        return mMerchandiseName;
    }

    public String getSubMerchandiseId() {
        return subMerchandiseId;
    }

    public void setMerchandiseType(int merchandiseType) {
        this.merchandiseType = merchandiseType;
    }

    public void setMerchandiseCount(int merchandiseCount) {
        this.merchandiseCount = merchandiseCount;
    }

    public void setMerchandiseCode(String merchandiseCode) {
        this.merchandiseCode = merchandiseCode;
    }

    public void setMerchandiseSpec(String merchandiseSpec) {
        this.merchandiseSpec = merchandiseSpec;
    }

    public void setMerchandiseImage(String merchandiseImage) {
        this.merchandiseImage = merchandiseImage;
    }

    public void setMerchandiseId(String mMerchandiseId) {
        this.mMerchandiseId = mMerchandiseId;
    }

    public void setMerchandiseName(String mMerchandiseName) {
        this.mMerchandiseName = mMerchandiseName;
    }

    public void setSubMerchandiseId(String subMerchandiseId) {
        this.subMerchandiseId = subMerchandiseId;
    }
}
