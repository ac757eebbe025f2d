/*
 * Holds one bank card's details as a Parcelable: ids, bank and holder strings, and int flags and
 * codes. Fields are package-private with no accessors here, so only code in the same package reads
 * or sets them.
 */
package cn.caltelio.mmd.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardBean implements Parcelable {

    String id;
    String bankName;
    int bankType;
    String bankLogo;
    String cardType;
    String name;
    String idNo;
    String phone;
    /**
     * isDefault, isBound and isValid are ints, not booleans, and are parcelled with writeInt.
     */
    int isDefault;
    int isBound;
    int isValid;
    int itemType;

    public CardBean() {}

    /**
     * Reads eight strings and four ints in the exact sequence writeToParcel writes them. A
     * mismatch in order or type would corrupt every later field.
     */
    protected CardBean(Parcel in) {
        id = in.readString();
        bankName = in.readString();
        bankType = in.readInt();
        bankLogo = in.readString();
        cardType = in.readString();
        name = in.readString();
        idNo = in.readString();
        phone = in.readString();
        isDefault = in.readInt();
        isBound = in.readInt();
        isValid = in.readInt();
        itemType = in.readInt();
    }

    public static final Creator<CardBean> CREATOR = new Creator<CardBean>() {
        @Override
        public CardBean createFromParcel(Parcel in) {
            return new CardBean(in);
        }

        @Override
        public CardBean[] newArray(int size) {
            return new CardBean[size];
        }
    };

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bankName);
        dest.writeInt(bankType);
        dest.writeString(bankLogo);
        dest.writeString(cardType);
        dest.writeString(name);
        dest.writeString(idNo);
        dest.writeString(phone);
        dest.writeInt(isDefault);
        dest.writeInt(isBound);
        dest.writeInt(isValid);
        dest.writeInt(itemType);
    }
}
