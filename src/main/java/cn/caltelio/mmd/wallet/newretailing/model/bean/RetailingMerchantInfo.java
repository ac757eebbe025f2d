/*
 * Holds a merchant order summary and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the eight fields in exactly the same order
 * and types, and CREATOR rebuilds instances from that stream. Fields have only getters, so values
 * come either from a parcel or from whatever fills a default-constructed object.
 */
package cn.caltelio.mmd.wallet.newretailing.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RetailingMerchantInfo implements Parcelable {
    private String orderId;
    private int orderStatus;
    private String merchantName;
    private int payType;
    private List<String> tags; //标签
    private int stageNum; // 分期数
    private int repayDays; // 还款周期
    private String remark; //备注

    public RetailingMerchantInfo() {
    }

    public int getPayType() {
        return payType;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public List<String> getTags() {
        return tags;
    }

    public int getStageNum() {
        return stageNum;
    }

    public int getRepayDays() {
        return repayDays;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Read order must mirror writeToParcel field for field; swapping two reads would silently
     * misassign values of the same type.
     */
    protected RetailingMerchantInfo(Parcel in) {
        orderId = in.readString();
        orderStatus = in.readInt();
        merchantName = in.readString();
        payType = in.readInt();
        // Yields null when a null list was written, so getTags can return null.
        tags = in.createStringArrayList();
        stageNum = in.readInt();
        repayDays = in.readInt();
        remark = in.readString();
    }

    public static final Creator<RetailingMerchantInfo> CREATOR = new Creator<RetailingMerchantInfo>() {
        @Override
        public RetailingMerchantInfo createFromParcel(Parcel in) {
            return new RetailingMerchantInfo(in);
        }

        @Override
        public RetailingMerchantInfo[] newArray(int size) {
            return new RetailingMerchantInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because the object carries no file descriptors.
        return 0;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOrderId() {
        return orderId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the wire layout read back by the Parcel constructor.
        dest.writeString(orderId);
        dest.writeInt(orderStatus);
        dest.writeString(merchantName);
        dest.writeInt(payType);
        dest.writeStringList(tags);
        dest.writeInt(stageNum);
        dest.writeInt(repayDays);
        dest.writeString(remark);
    }
}
