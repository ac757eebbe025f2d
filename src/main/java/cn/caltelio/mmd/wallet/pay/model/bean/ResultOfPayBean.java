/*
 * Serializable model of what a pay result page shows: an image resource id, title, result text,
 * content and button text. It also holds three int codes for the result status, where the flow
 * came from and the order type, whose values come from the public static constants.
 * PayResultBuilder.build fills every field of it through its setters.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

import java.io.Serializable;

public class ResultOfPayBean implements Serializable {

    /**
     * Fixed serial id; changing it makes previously serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8201844701885310517L;

    /**
     * The origin codes reuse the values of the status codes, since 0xFF01 and 0xFF02 appear in
     * both groups, so compare each field only against constants of its own group.
     */
    public static int PAY_RESULT_FROM_PAY = 0XFF01;
    public static int PAY_RESULT_FROM_REPAYMENT = 0XFF02;

    public static int PAY_RESULT_STATUS_SUCCESS = 0XFF01;
    public static int PAY_RESULT_STATUS_FAIL = 0XFF02;
    public static int PAY_RESULT_STATUS_OTHER = 0XFF03; // 支付处理中等的状态

    public static int PAY_RESULT_TYPE_WALLET_ORDER = 0xAA01;
    public static int PAY_RESULT_TYPE_RETAILING_ORDER = 0XAA02;

    private int resultImg;
    private String title;
    private String result;
    private String content;
    private String btnContent;

    private int payResultStatus;//支付结果停留页状态
    private int whereFromType;//上个支付结果停留页的状态(区分正常支付和还款)
    private int orderType;//订单类型(小额钱包订单和买卖订单)

    public String getBtnContent() {
        return btnContent;
    }

    public String getContent() {
        return content;
    }

    public int getPayResultStatus() {
        return payResultStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getResult() {
        return result;
    }

    public int getResultImg() {
        return resultImg;
    }

    public String getTitle() {
        return title;
    }

    public int getWhereFromType() {
        return whereFromType;
    }

    public void setBtnContent(String btnTxt) {
        this.btnContent = btnTxt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayResultStatus(int payResultStatus) {
        this.payResultStatus = payResultStatus;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setResultImg(int resultImg) {
        this.resultImg = resultImg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWhereFromType(int whereFromType) {
        this.whereFromType = whereFromType;
    }
}
