/*
 * Mutable record of one card order: order, merchant and card ids and names, int order and card
 * amounts, a card picture URL field and a long pay time. Every field has a setter. Every field
 * except merchantId also has a getter, so merchantId can be set but not read back through this
 * class.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class CardOrderBean {

    private String orderId;
    private String merchantId;
    private String merchantName;
    /**
     * orderAmount and cardAmount are separate ints, and nothing here derives one from the other.
     */
    private int    orderAmount;
    /**
     * Kept as a long, where CardMoneyBean keeps its pay time as a String.
     */
    private long   payTime;
    private String cardName;
    private String cardId;
    private int cardAmount;
    private String cardPicture;

    public String getCardName() {
        return cardName;
    }

    public String getCardId() {
        return cardId;
    }

    public int getCardAmount() {
        return cardAmount;
    }

    public String getCardPicture() {
        return cardPicture;
    }

    public long getPayTime(){
        return payTime;
    }

    public void setPayTime(long payTime){
        this.payTime = payTime;
    }

    public void setOrderId(String orderId){
        this.orderId = orderId;
    }

    public void setCardName(String cardName){
        this.cardName = cardName;
    }
    public void setCardId(String cardId){
        this.cardId = cardId;
    }
    public void setCardPicture(String cardPicture){
        this.cardPicture = cardPicture;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getOrderAmount() {
        return orderAmount;
    }

    public void setCardAmount(int cardAmount){
        this.cardAmount = cardAmount;
    }
    public void setMerchantId(String merchantId){
        this. merchantId =  merchantId;
    }
    public void setMerchantName(String merchantName){
        this.merchantName = merchantName;
    }
    public void setOrderAmount(int orderAmount){
        this.orderAmount =  orderAmount;
    }
    public String getOrderId(){
        return orderId;
    }
}
