/*
 * Mutable record of one card payment: card and merchant names, an int money amount, and the pay
 * time and order number as text. Unlike CardOrderBean, it keeps its pay time as a String rather
 * than a long.
 */
package cn.caltelio.mmd.pincard.model.bean;

public class CardMoneyBean {

    private String cardName;
    private String  merchantName;
    /**
     * An int, so the amount holds whole units only.
     */
    private int money;
    private String payTime;
    private String orderNo;

    public String getCardName() {
        return cardName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setCardName(String cardName){
        this.cardName = cardName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getMoney() {
        return money;
    }

    public void setOrderNo(String orderNo){
        this.orderNo = orderNo;
    }
    public void setPayTime(String payTime){
        this. payTime =  payTime;
    }

    public void setMerchantName(String merchantName){
        this.merchantName = merchantName;
    }

    public void setMoney(int money){
        this.money =  money;
    }
}
