/*
 * Parcelable holder of a bank number and a phone, so the pair can be passed between Android
 * components through a Parcel.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SuningPatchBean implements Parcelable {

    private String bankNo;
    private String phone;

    public SuningPatchBean(String bankNo, String phone) {
        this.bankNo = bankNo;
        this.phone = phone;
    }

    /**
     * Reads bankNo and then phone, the same order writeToParcel writes them; changing one order
     * without the other swaps the two values.
     */
    protected SuningPatchBean(Parcel in) {
        bankNo = in.readString();
        phone = in.readString();
    }

    /**
     * Android requires this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Creator<SuningPatchBean> CREATOR = new Creator<SuningPatchBean>() {
        @Override
        public SuningPatchBean createFromParcel(Parcel in) {
            return new SuningPatchBean(in);
        }

        @Override
        public SuningPatchBean[] newArray(int size) {
            return new SuningPatchBean[size];
        }
    };

    public String getBankNo() {
        return bankNo;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankNo);
        dest.writeString(phone);
    }
}
