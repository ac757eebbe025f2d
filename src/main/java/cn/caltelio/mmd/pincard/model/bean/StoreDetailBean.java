/*
 * Mutable store detail: brand id, store name, address, picture list, distance, instruction text
 * and a detail picture. picList is stored and returned by reference, so changing the returned list
 * changes the bean's list too. distance is kept as text, so sorting or comparing stores by
 * distance needs parsing first.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.util.List;

public class StoreDetailBean {

    private String brandId;
    private String storeName;
    private String address;
    private List<String> picList;
    private String distance;
    private String instruction;
    private String detailPic;

    public String getBrandId() {
        return brandId;
    }

    public String getDistance() {
        return distance;
    }

    public List<String> getPicList() {
        return picList;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getDetailPic() {
        return detailPic;
    }

    public void setPicList(List<String> picList) {
        this.picList = picList;
    }

    public String getAddress() {
        return address;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setDetailPic(String detailPic) {
        this.detailPic = detailPic;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
