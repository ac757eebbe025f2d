package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

/**
 * A bank card of the wallet. itemType tells list rows apart: 0 a bound card, 1 the add-card row,
 * 2 a further row kind of the card list.
 */
public class WalletBankCardBean implements Serializable {

    private long cardId;
    private String bankName;
    private String bankNo;
    private String bankCardNo;
    private String cardType;
    private String bankBackgroundImgUrl;
    private String bigBankLogoImgUrl;
    private String smallBankLogoImgUrl;
    private String name;
    private String idNo;
    private String phone;
    private String province;
    private String city;
    private int itemType;
    private boolean selected;
    private boolean withholdProtocolFlag;
    private boolean defaultWithholdFlag;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankCardNo() {
        return bankCardNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getBankBackgroundImgUrl() {
        return bankBackgroundImgUrl;
    }

    public void setBankBackgroundImgUrl(String bankBackgroundImgUrl) {
        this.bankBackgroundImgUrl = bankBackgroundImgUrl;
    }

    public String getBigBankLogoImgUrl() {
        return bigBankLogoImgUrl;
    }

    public void setBigBankLogoImgUrl(String bigBankLogoImgUrl) {
        this.bigBankLogoImgUrl = bigBankLogoImgUrl;
    }

    public String getSmallBankLogoImgUrl() {
        return smallBankLogoImgUrl;
    }

    public void setSmallBankLogoImgUrl(String smallBankLogoImgUrl) {
        this.smallBankLogoImgUrl = smallBankLogoImgUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isWithholdProtocolFlag() {
        return withholdProtocolFlag;
    }

    public boolean isDefaultWithholdFlag() {
        return defaultWithholdFlag;
    }
}
