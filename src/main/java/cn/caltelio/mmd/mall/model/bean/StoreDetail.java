/*
 * Mutable store profile: text fields such as name, title, address, business hours and contact
 * numbers, plus lists of images, tags, services and activities. Three nested static classes
 * describe the list entries. The tag, service and activity lists start as empty ArrayLists, so
 * reading them right after construction gives an empty list, while storeImages starts null. Each
 * list setter stores the caller's list itself, replacing the default, and passing null leaves a
 * null list. Getters return the stored lists directly, so changes made through them change this
 * object.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.util.ArrayList;
import java.util.List;

public class StoreDetail {
    private String address;

    private String businessHours;

    private String storeDescription;

    /**
     * Has no initializer, unlike the other lists, so getStoreImages returns null until
     * setStoreImages is called.
     */
    private List<String> storeImages;

    /**
     * Starts as an empty list, so callers can iterate over it without a null check until
     * setActivityList replaces it.
     */
    private List<StoreActivity> activityList = new ArrayList<>();

    private List<StoreService> serviceList = new ArrayList<>();

    public String getStoreTitle() {
        return storeTitle;
    }

    public void setStoreTitle(String storeTitle) {
        this.storeTitle = storeTitle;
    }

    private String storeTitle;

    /**
     * Starts empty, like the activity and service lists; setTagList swaps in the given list by
     * reference.
     */
    private List<StoreTag> tagList = new ArrayList<>();

    private String storeName;

    public String getStoreName() {
        return storeName;
    }

    public String getBusinessHours() {
        return businessHours;
    }

    public List<StoreActivity> getActivityList() {
        return activityList;
    }

    public List<StoreService> getServiceList() {
        return serviceList;
    }

    public List<String> getStoreImages() {
        return storeImages;
    }

    public String getStoreDescription() {
        return storeDescription;
    }

    public void setActivityList(List<StoreActivity> activityList) {
        this.activityList = activityList;
    }

    public void setServiceList(List<StoreService> serviceList) {
        this.serviceList = serviceList;
    }


    /**
     * Stores the given list by reference; nothing is copied.
     */
    public void setStoreImages(List<String> storeImages) {
        this.storeImages = storeImages;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setBusinessHours(String businessHours) {
        this.businessHours = businessHours;
    }

    public void setStoreDescription(String storeDescription) {
        this.storeDescription = storeDescription;
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public String getAddress() {
        return address;
    }

    public String getConsultationNumber() {
        return consultationNumber;
    }

    public String getMerchantLogoPath() {
        return merchantLogoPath;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public String getStoreActivityIconUrl() {
        return storeActivityIconUrl;
    }

    public List<StoreTag> getTagList() {
        return tagList;
    }

    public void setActivityInfo(String activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setConsultationNumber(String consultationNumber) {
        this.consultationNumber = consultationNumber;
    }

    public void setMerchantLogoPath(String merchantLogoPath) {
        this.merchantLogoPath = merchantLogoPath;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public void setStoreActivityIconUrl(String storeActivityIconUrl) {
        this.storeActivityIconUrl = storeActivityIconUrl;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setTagList(List<StoreTag> tagList) {
        this.tagList = tagList;
    }

    private String activityInfo;

    private String consultationNumber;

    private String merchantLogoPath;

    private String reservationNumber;

    private String storeActivityIconUrl;

    private String storeId;

    /**
     * A tag's name plus an int highlight flag that is read back as a boolean.
     */
    public static class StoreTag {
        private String tagName;

        private int highlight;

        /**
         * Converts the int flag by comparing it with 1. For example, highlight 1 gives true, while
         * 0, 2 or -1 all give false, so only the exact value 1 counts as highlighted.
         */
        public boolean isHighlight() {
            return highlight == 1;
        }

        /**
         * Stores the raw int without checking it; the boolean view is computed on each read in
         * isHighlight.
         */
        public void setHighlight(int highlight) {
            this.highlight = highlight;
        }

        public String getTagName() {
            return tagName;
        }

        public void setTagName(String tagName) {
            this.tagName = tagName;
        }
    }

    /**
     * A service name and description pair; both start null.
     */
    public static class StoreService {
        private String serviceName;

        private String serviceDesc;

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceDesc() {
            return serviceDesc;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setServiceDesc(String serviceDesc) {
            this.serviceDesc = serviceDesc;
        }
    }

    /**
     * An activity entry with name, description, link, title and its own consultationNumber.
     */
    public static class StoreActivity {
        private String activityName;

        private String activityDesc;

        private String activityLink;

        public String getActivityName() {
            return activityName;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public String getActivityLink() {
            return activityLink;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setActivityLink(String activityLink) {
            this.activityLink = activityLink;
        }

        /**
         * Independent of StoreDetail.getConsultationNumber; setting one does not change the other.
         */
        public String getConsultationNumber() {
            return consultationNumber;
        }

        public String getTitle() {
            return title;
        }

        public void setConsultationNumber(String consultationNumber) {
            this.consultationNumber = consultationNumber;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        private String title;

        private String consultationNumber;

    }
}
