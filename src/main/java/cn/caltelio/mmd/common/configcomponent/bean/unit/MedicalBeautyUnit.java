/*
 * Serializable plain data for one store listing: merchant id and display name, district and
 * address text, store id and name, activity text and icon, reservation and consultation counts as
 * text, a tip image, tags and a merchant logo path. Every field is a reference that starts null
 * and is stored and returned as given, with no parsing or checks, so a consumer that renders it
 * must allow any field to be absent.
 */
package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;
import java.util.List;

public class MedicalBeautyUnit implements Serializable {

    private static final long serialVersionUID = 3210512583704038859L;

    /**
     * Merchant and store each have their own id field, so one merchant id can appear across
     * several units with different store ids.
     */
    private String merchantId;

    private String merchantDisplayName;

    private String district;

    private String address;

    private String storeId;

    private String storeName;

    private String storeActivityIconUrl;

    private String activityInfo;

    /**
     * Kept as a String, not a number, so whatever text the producer sends, including non-numeric
     * or empty values, passes through unchanged; the same holds for consultationNumber.
     */
    private String reservationNumber;

    private String consultationNumber;

    private String tipImageUrl;

    /**
     * The tag list is kept by reference and starts null; the setter does not copy it.
     */
    List<String> tagList;

    private String merchantLogoPath;

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantDisplayName() {
        return merchantDisplayName;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreActivityIconUrl() {
        return storeActivityIconUrl;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getConsultationNumber() {
        return consultationNumber;
    }

    public String getTipImageUrl() {
        return tipImageUrl;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public String getMerchantLogoPath() {
        return merchantLogoPath;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantDisplayName(String merchantDisplayName) {
        this.merchantDisplayName = merchantDisplayName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreActivityIconUrl(String storeActivityIconUrl) {
        this.storeActivityIconUrl = storeActivityIconUrl;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setConsultationNumber(String consultationNumber) {
        this.consultationNumber = consultationNumber;
    }

    public void setTipImageUrl(String tipImageUrl) {
        this.tipImageUrl = tipImageUrl;
    }

    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

    public void setMerchantLogoPath(String merchantLogoPath) {
        this.merchantLogoPath = merchantLogoPath;
    }
}
