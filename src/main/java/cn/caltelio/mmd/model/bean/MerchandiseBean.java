/*
 * Serializable record of one merchandise item's id, name, product type and repay method id, four
 * strings read and set through plain accessors.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class MerchandiseBean implements Serializable {

    private static final long serialVersionUID = 1555484841279261967L;

    /**
     * All four fields start as null and none is checked when set, so a caller may get null from
     * any getter.
     */
    private String merchandiseId;
    private String merchandiseName;
    private String productType;
    private String repayMethodId;

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public String getProductType() {
        return productType;
    }

    public String getRepayMethodId() {
        return repayMethodId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setRepayMethodId(String repayMethodId) {
        this.repayMethodId = repayMethodId;
    }
}
