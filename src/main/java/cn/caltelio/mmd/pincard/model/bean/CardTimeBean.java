/*
 * Mutable record of a time-based card: its type, name and card number, a display time string and a
 * separate long expireTime. time and expireTime are independent, so setting one never updates the
 * other.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class CardTimeBean {

    /**
     * Free text here; nothing checks it against the CARD_TYPE codes declared in PinCardSponsorBean
     * or PinCardUseBean.
     */
    private String cardType;
    private String name;
    private String time;
    private long expireTime;
    private String cardNumber;

    public void setExpireTime(long expireTime){
        this.expireTime = expireTime;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCardType() {
        return cardType;
    }


    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }



    public void setCardNumber(String cardNumber){
        this.cardNumber = cardNumber;
    }
    public void setTime(String time){
        this. time =  time;
    }
    public void setCardType(String cardType){
        this.cardType = cardType;
    }
    public void setName(String name){
        this.name =  name;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
