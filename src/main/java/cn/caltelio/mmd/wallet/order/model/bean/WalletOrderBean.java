/*
 * Serializable carrier of four strings, access token, sign, timestamp and order number, filled
 * together through the four-argument constructor or one by one through the setters.
 */
package cn.caltelio.mmd.wallet.order.model.bean;

import java.io.Serializable;

public class WalletOrderBean implements Serializable {

    /**
     * Fixed so serialized forms stay readable across builds while the fields remain compatible.
     */
    private static final long serialVersionUID = 5575232721883046626L;

    private String accessToken;

    private String sign;

    private String timestamp;

    private String orderNo;


    /**
     * Leaves every field null.
     */
    public WalletOrderBean() {

    }

    /**
     * All four parameters are Strings, so passing them in the wrong order still compiles; the
     * order is accessToken, sign, timestamp, orderNo.
     */
    public WalletOrderBean(String accessToken, String sign, String timestamp, String orderNo) {
        this.accessToken = accessToken;
        this.sign = sign;
        this.timestamp = timestamp;
        this.orderNo = orderNo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

}
