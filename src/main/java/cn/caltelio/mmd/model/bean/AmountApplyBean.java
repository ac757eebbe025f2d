/*
 * Carries the ids and type codes of one amount application (apply, merchant, store, merchandise,
 * repay method, product type, merchant type) between Android components as a Parcelable.
 * writeToParcel writes the eight strings in a fixed order, and the Parcel constructor reads them
 * back in that same order. CREATOR is the hook the platform calls to rebuild instances.
 */
package cn.caltelio.mmd.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AmountApplyBean implements Parcelable {

    private String applyId;
    private String merchantId;
    private String storeId;
    private String merchandiseName;
    private String merchandiseId;
    private String repayMethodId;
    private String productType;
    private String merchantClType;

    public AmountApplyBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Parcel values carry no names,
     * so swapping two reads would silently put one string into the other field.
     */
    protected AmountApplyBean(Parcel in) {
        applyId = in.readString();
        merchantId = in.readString();
        storeId = in.readString();
        merchandiseName = in.readString();
        merchandiseId = in.readString();
        repayMethodId = in.readString();
        productType = in.readString();
        merchantClType = in.readString();
    }

    /**
     * Android looks up this public static field by name to unparcel the class. newArray only
     * allocates a null-filled array of the given size.
     */
    public static final Creator<AmountApplyBean> CREATOR = new Creator<AmountApplyBean>() {
        @Override
        public AmountApplyBean createFromParcel(Parcel in) {
            return new AmountApplyBean(in);
        }

        @Override
        public AmountApplyBean[] newArray(int size) {
            return new AmountApplyBean[size];
        }
    };

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public String getMerchantClType() {
        return merchantClType;
    }

    public void setMerchantClType(String merchantClType) {
        this.merchantClType = merchantClType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getRepayMethodId() {
        return repayMethodId;
    }

    public void setRepayMethodId(String repayMethodId) {
        this.repayMethodId = repayMethodId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(applyId);
        dest.writeString(merchantId);
        dest.writeString(storeId);
        dest.writeString(merchandiseName);
        dest.writeString(merchandiseId);
        dest.writeString(repayMethodId);
        dest.writeString(productType);
        dest.writeString(merchantClType);
    }
}
