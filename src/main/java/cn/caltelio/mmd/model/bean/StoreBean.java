/*
 * Holds a store's name, address and phone, set only through the three-argument constructor and
 * read through getters.
 */
package cn.caltelio.mmd.model.bean;

public class StoreBean {
    private String storeName;
    private String storeAddress;
    private String storePhone;

    /**
     * Leaves all three fields null, because no setters exist to fill them later.
     */
    public StoreBean() {
    }

    public StoreBean(String storeName, String storeAddress, String storePhone) {
        this.storeName = storeName;
        this.storeAddress = storeAddress;
        this.storePhone = storePhone;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStorePhone() {
        return storePhone;
    }

    public String getStoreName() {
        return storeName;
    }
}
