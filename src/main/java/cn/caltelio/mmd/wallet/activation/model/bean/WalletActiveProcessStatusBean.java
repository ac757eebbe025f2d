/*
 * Tracks wallet activation progress: the overall activation step, the identity check step, the
 * face check step and the contract step, plus the person's ID number and name. It implements
 * Parcelable so it can travel in an Intent or Bundle. writeToParcel writes four ints and then two
 * strings, and the protected constructor, called through CREATOR, reads them back in that same
 * order.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WalletActiveProcessStatusBean implements Parcelable {

    public static final Parcelable.Creator<WalletActiveProcessStatusBean> CREATOR = new Parcelable.Creator<WalletActiveProcessStatusBean>() {

        @Override
        public WalletActiveProcessStatusBean createFromParcel(Parcel source) {
            return new WalletActiveProcessStatusBean(source);
        }

        @Override
        public WalletActiveProcessStatusBean[] newArray(int size) {
            return new WalletActiveProcessStatusBean[size];
        }
    };

    //当前激活步骤
    private int activeStep = Integer.MIN_VALUE;

    //身份认证步骤
    private int ocrStep = Integer.MIN_VALUE;

    //人脸识别步骤
    private int faceStep = Integer.MIN_VALUE;

    //合同步骤
    private int contractStep;

    private String mIdNo;
    private String mName;

    public WalletActiveProcessStatusBean() {
    }

    /**
     * The reads must mirror writeToParcel field for field. Adding a field to one side but not the
     * other shifts every later value.
     */
    protected WalletActiveProcessStatusBean(Parcel in) {
        this.activeStep = in.readInt();
        this.ocrStep = in.readInt();
        this.faceStep = in.readInt();
        this.contractStep = in.readInt();
        mIdNo = in.readString();
        mName = in.readString();
    }

    public int getActiveStep() {
        return activeStep;
    }

    public int getFaceStep() {
        return faceStep;
    }

    public int getContractStep() {
        return contractStep;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getIdNo() {
        return mIdNo;
    }

    public String getName() {
        return mName;
    }

    public void setActiveStep(int activeStep) {
        this.activeStep = activeStep;
    }

    public void setFaceStep(int faceStep) {
        this.faceStep = faceStep;
    }

    public void setContractStep(int contractStep) {
        this.contractStep = contractStep;
    }

    public void setIdNo(String idNo) {
        mIdNo = idNo;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.activeStep);
        dest.writeInt(this.ocrStep);
        dest.writeInt(this.faceStep);
        dest.writeInt(this.contractStep);
        dest.writeString(mIdNo);
        dest.writeString(mName);
    }
}
