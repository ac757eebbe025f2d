/*
 * Loan application options, passed between Android components as a Parcelable: loan type, status
 * and term, a list of CashLoanPriceConf price options, and a list of use-type strings.
 * writeToParcel and the Parcel constructor must handle the fields in the same order. CREATOR is
 * the entry the platform uses to rebuild the object from a Parcel.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CashLoanApplyBean implements Parcelable {
    private int loanType;
    private int loanStatus;
    private int loanTerm;
    private List<CashLoanPriceConf> priceConfList;
    private List<String> mUseTypeList;

    public int getLoanType() {
        return loanType;
    }

    public int getLoanStatus() {
        return loanStatus;
    }

    public List<CashLoanPriceConf> getPriceConfList() {
        return priceConfList;
    }

    public List<String> getUseTypeList() {
        return mUseTypeList;
    }

    public void setPriceConfList(List<CashLoanPriceConf> priceConfList) {
        this.priceConfList = priceConfList;
    }

    public void setUseTypeList(List<String> useTypeList) {
        mUseTypeList = useTypeList;
    }

    public CashLoanApplyBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written into the parcel, so no content flags are reported.
        return 0;
    }

    public void setLoanType(int loanType) {
        this.loanType = loanType;
    }

    public void setLoanStatus(int loanStatus) {
        this.loanStatus = loanStatus;
    }

    public void setLoanTerm(int loanTerm) {
        this.loanTerm = loanTerm;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.loanType);
        dest.writeInt(this.loanStatus);
        dest.writeInt(this.loanTerm);
        // The constructor below must read in exactly this order: three ints, then the typed list,
        // then the string list. Swapping any two entries would misread every field after them.
        dest.writeTypedList(this.priceConfList);
        dest.writeStringList(this.mUseTypeList);
    }


    protected CashLoanApplyBean(Parcel in) {
        this.loanType = in.readInt();
        this.loanStatus = in.readInt();
        this.loanTerm = in.readInt();
        // Each price item is rebuilt through CashLoanPriceConf.CREATOR. A null list written by
        // writeTypedList comes back as null, not as an empty list.
        this.priceConfList = in.createTypedArrayList(CashLoanPriceConf.CREATOR);
        this.mUseTypeList = in.createStringArrayList();
    }

    public static final Creator<CashLoanApplyBean> CREATOR = new Creator<CashLoanApplyBean>() {
        @Override
        public CashLoanApplyBean createFromParcel(Parcel source) {
            return new CashLoanApplyBean(source);
        }

        @Override
        public CashLoanApplyBean[] newArray(int size) {
            return new CashLoanApplyBean[size];
        }
    };
}
