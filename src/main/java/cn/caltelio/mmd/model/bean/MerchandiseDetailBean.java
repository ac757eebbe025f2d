/*
 * Describes one merchandise item by id, name, a merchant type string, a description and a list of
 * specifications, each a MerchandiseSpecBean. Every field goes through plain accessors without
 * checks.
 */
package cn.caltelio.mmd.model.bean;

import java.util.List;

public class MerchandiseDetailBean {
    private String merchandiseId;
    private String merchantClType;
    private String merchandiseName;
    /**
     * Held by reference and not copied, so edits to the list passed to setSpecList, or to the one
     * returned by getSpecList, change this bean; it is null until set.
     */
    private List<MerchandiseSpecBean> specList;
    private String clDesc;

    public List<MerchandiseSpecBean> getSpecList() {
        return specList;
    }

    public String getClDesc() {
        return clDesc;
    }

    public void setSpecList(List<MerchandiseSpecBean> specList) {
        this.specList = specList;
    }

    public void setClDesc(String clDesc) {
        this.clDesc = clDesc;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public String getMerchantClType() {
        return merchantClType;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public void setMerchantClType(String merchantClType) {
        this.merchantClType = merchantClType;
    }
}
