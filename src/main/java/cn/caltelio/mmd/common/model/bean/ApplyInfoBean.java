/*
 * Parcelable record of an application entry, so it can travel through Android Parcels, for example
 * in Intent extras. writeToParcel and the Parcel constructor must stay in step: both handle the
 * ten fields in the same order with the same types. CREATOR is how the platform rebuilds the
 * object, and isStatusValid is the only derived value.
 */
package cn.caltelio.mmd.common.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyInfoBean implements Parcelable {

    private String applyNo;
    private int applyType;
    private String merchantId;
    private String storeId;
    private String applyId;
    private String appId;
    private String applyDesc;
    private String statusDesc;
    private int applyStatus;
    private String url;

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Must be a public static field named CREATOR, since Parcelable consumers look it up by that
     * name to rebuild objects.
     */
    public static final Parcelable.Creator<ApplyInfoBean> CREATOR = new Parcelable.Creator<ApplyInfoBean>() {
        // createFromParcel and newArray delegate to these helpers.
        public ApplyInfoBean parseParcel(Parcel parcel) {
            return new ApplyInfoBean(parcel);
        }

        @Override
        public ApplyInfoBean createFromParcel(Parcel parcel) {
            return parseParcel(parcel);
        }

        public ApplyInfoBean[] buildArray(int size) {
            return new ApplyInfoBean[size];
        }

        @Override
        public ApplyInfoBean[] newArray(int size) {
            return buildArray(size);
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering or retyping one side
     * only would shift every later value.
     */
    protected ApplyInfoBean(Parcel in) {
        this.applyNo = in.readString();
        this.applyType = in.readInt();
        this.merchantId = in.readString();
        this.storeId = in.readString();
        this.applyId = in.readString();
        this.appId = in.readString();
        this.applyDesc = in.readString();
        this.statusDesc = in.readString();
        this.applyStatus = in.readInt();
        this.url = in.readString();

    }

    /**
     * Fields start as null or 0, so a fresh instance has applyStatus 0 and isStatusValid returns
     * true.
     */
    public ApplyInfoBean() {
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getAppId() {
        return appId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getUrl() {
        return url;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public int getApplyType() {
        return applyType;
    }

    public String getApplyId() {
        return applyId;
    }

    /**
     * applyDesc has no setter and is filled only by the Parcel constructor.
     */
    public String getApplyDesc() {
        return applyDesc;
    }

    /**
     * True only for applyStatus 0 or 1; for example, 2 or -1 give false.
     */
    public boolean isStatusValid() {
        return applyStatus == 0 || applyStatus == 1;

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.applyNo);
        parcel.writeInt(this.applyType);
        parcel.writeString(this.merchantId);
        parcel.writeString(this.storeId);
        parcel.writeString(this.applyId);
        parcel.writeString(this.appId);
        parcel.writeString(this.applyDesc);
        parcel.writeString(this.statusDesc);
        parcel.writeInt(this.applyStatus);
        parcel.writeString(this.url);
    }
}
