/*
 * Serializable description of one merchant: id, name, type string, a cosmetology flag, its
 * merchandise list and a list of ProjectType key-to-values groups.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantInfoBean implements Serializable {

    /**
     * isCosmetology takes one of these two ints. Note that TYPE_COSMETOLOGY is 0, the default of
     * an uninitialized int.
     */
    public static final int TYPE_COSMETOLOGY = 0;
    public static final int TYPE_NORMAL = 1;

    /**
     * A static nested class, so instances keep no reference to an enclosing MerchantInfoBean and
     * serialize on their own. Each pairs one key with a String array, which getValues returns by
     * reference.
     */
    public static class ProjectType implements Serializable {
        private String key;
        private String[] values;

        public String getKey() {
            return key;
        }

        public String[] getValues() {
            return values;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValues(String[] values) {
            this.values = values;
        }
    }

    /**
     * Explicitly starts at TYPE_NORMAL (1). Without this initializer the field would default to 0,
     * which equals TYPE_COSMETOLOGY.
     */
    private int isCosmetology = TYPE_NORMAL;

    private String merchantClType;

    private String merchantId;

    private String merchantName;

    /**
     * Declared as ArrayList, so setMerchandiseList rejects other List types at compile time. Its
     * elements are MerchandiseBean, which is Serializable.
     */
    private ArrayList<MerchandiseBean> merchandiseList;

    private List<ProjectType> map;

    public int getIsCosmetology() {
        return isCosmetology;
    }

    public List<ProjectType> getMap() {
        return map;
    }

    public ArrayList<MerchandiseBean> getMerchandiseList() {
        return merchandiseList;
    }

    public String getMerchantClType() {
        return merchantClType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setIsCosmetology(int isCosmetology) {
        this.isCosmetology = isCosmetology;
    }

    public void setMap(List<ProjectType> map) {
        this.map = map;
    }

    public void setMerchandiseList(ArrayList<MerchandiseBean> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public void setMerchantClType(String merchantClType) {
        this.merchantClType = merchantClType;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
