/*
 * Plain holder for one bank card entry: a card number, a card id, a bank name and an integer item
 * type. Each field has a getter and a setter with no checks, so every field is null or 0 until it
 * is set.
 */
package cn.caltelio.mmd.wallet.walletcard.model.bean;

public class BankCardInfo {

    String cardNo;
    String cardId;
    String bankName;
    int itemType;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getCardId() {
        return cardId;
    }
}
