/*
 * Describes one merchant store by address, display name, merchant id, logo path, store id and
 * store name. Every field has a setter, but only the first four have getters.
 */
package cn.caltelio.mmd.model.bean;

public class MerchantBean {
    /**
     * The address here is one plain string, unlike the split fields of AddressBean.
     */
    private String address;
    private String merchantDisplayName;
    private String merchantId;
    private String merchantLogoPath;
    /**
     * storeId and storeName can be set but cannot be read back through this class.
     */
    private String storeId;
    private String storeName;

    public String getAddress() {
        return address;
    }

    public String getMerchantDisplayName() {
        return merchantDisplayName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogoPath() {
        return merchantLogoPath;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMerchantDisplayName(String merchantDisplayName) {
        this.merchantDisplayName = merchantDisplayName;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLogoPath(String merchantLogoPath) {
        this.merchantLogoPath = merchantLogoPath;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
