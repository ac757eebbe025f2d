/*
 * A lighter store record than StoreDetailBean: id, name, address, distance and business hours,
 * each a String with a plain getter and setter. storeId is a String here, while
 * PinCardJoinBean.StoreInfoBean holds storeId as an int, so moving ids between them needs a
 * conversion.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class StoreSimpleBean {

    private String storeId;
    private String storeName;
    private String storeAddress;
    private String distance;
    private String businessHours;

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getDistance() {
        return distance;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

}
