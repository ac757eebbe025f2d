/*
 * Carries one card record (bank, holder, identity and phone data, plus several integer status
 * flags) and makes it Parcelable so Android can pass it between components. writeToParcel and the
 * Parcel constructor must handle the twelve fields in the same order and with the same types.
 * CREATOR is the hook the platform calls to rebuild an instance or an array.
 */
package cn.caltelio.mmd.wallet.walletcard.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardBean implements Parcelable {
    String id;
    String bankName;
    int bankId;
    String bankIcon;
    String cardType;
    String name;
    String idNo;
    String phone;
    int authStatus;
    int signStatus;
    int isDefault;
    int itemType;

    public CardBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or reordering a field
     * in one method but not the other shifts every later value.
     */
    protected CardBean(Parcel in) {
        id = in.readString();
        bankName = in.readString();
        bankId = in.readInt();
        bankIcon = in.readString();
        cardType = in.readString();
        name = in.readString();
        idNo = in.readString();
        phone = in.readString();
        authStatus = in.readInt();
        signStatus = in.readInt();
        isDefault = in.readInt();
        itemType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(bankName);
        dest.writeInt(bankId);
        dest.writeString(bankIcon);
        dest.writeString(cardType);
        dest.writeString(name);
        dest.writeString(idNo);
        dest.writeString(phone);
        dest.writeInt(authStatus);
        dest.writeInt(signStatus);
        dest.writeInt(isDefault);
        dest.writeInt(itemType);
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
}
