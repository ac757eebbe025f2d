/*
 * One price option of a loan, pairing a term with its rate and service fee. It is Parcelable so
 * that lists of it can travel inside CashLoanApplyBean.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CashLoanPriceConf implements Parcelable {
    private double rate;
    private int term;
    private double serviceFee;

    public CashLoanPriceConf() {
    }

    public double getRate() {
        return rate;
    }

    public int getTerm() {
        return term;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order double, int, double must match the Parcel constructor below. CashLoanApplyBean
        // depends on this CREATOR to read back its price list.
        dest.writeDouble(this.rate);
        dest.writeInt(this.term);
        dest.writeDouble(this.serviceFee);
    }


    /**
     * Reads rate, term and serviceFee in the same order writeToParcel wrote them.
     */
    protected CashLoanPriceConf(Parcel in) {
        this.rate = in.readDouble();
        this.term = in.readInt();
        this.serviceFee = in.readDouble();
    }

    public static final Creator<CashLoanPriceConf> CREATOR = new Creator<CashLoanPriceConf>() {
        @Override
        public CashLoanPriceConf createFromParcel(Parcel source) {
            return new CashLoanPriceConf(source);
        }

        @Override
        public CashLoanPriceConf[] newArray(int size) {
            return new CashLoanPriceConf[size];
        }
    };
}
