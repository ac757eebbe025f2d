/*
 * Serializable result that pairs an int status code with a message, a flag for whether the order
 * list should remind about activation, and a URL for activating. The four STATUS_ constants give
 * the codes 0 to 3.
 */
package cn.caltelio.mmd.wallet.common.model.bean;

import java.io.Serializable;

public class OrderOrWalletStatusBean implements Serializable {

    private static final long serialVersionUID = -7613457569033209954L;

    public static final int STATUS_WITH_ORDER_TO_PAY = 0;

    public static final int STATUS_WITH_WALLET_TO_ACTIVE = 1;

    public static final int STATUS_WITH_ORDER_NO_WALLET = 2;

    public static final int STATUS_NO_ACTIVE_WALLET  = 3;

    /**
     * 状态描述
     */
    private String resultMessage;

    /**
     * 状态码
     */
    private int status;

    /**
     * 是否在订单列表中提示激活
     */
    private boolean shouldRemindActive;

    /**
     * Reached as getToActiveUrl and setToActiveUrl, without the m prefix.
     */
    private String mToActiveUrl;

    /**
     * Leaves status at 0, which equals STATUS_WITH_ORDER_TO_PAY, until setStatus is called; the
     * message and URL stay null.
     */
    public OrderOrWalletStatusBean() {
    }

    /**
     * The status is not checked against the constants, so any int is kept.
     */
    public OrderOrWalletStatusBean(int status, String resultMessage){
        this.status = status;
        this.resultMessage = resultMessage;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public int getStatus() {
        return status;
    }

    public String getToActiveUrl() {
        return mToActiveUrl;
    }

    public boolean isShouldRemindActive() {
        return shouldRemindActive;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public void setShouldRemindActive(boolean shouldRemindActive) {
        this.shouldRemindActive = shouldRemindActive;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setToActiveUrl(String toActiveUrl) {
        this.mToActiveUrl = toActiveUrl;
    }
}
