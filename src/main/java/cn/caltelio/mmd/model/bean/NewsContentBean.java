/*
 * Holds the content of one news message: a title, the body text, an order flag and order number,
 * and a URL. It is Serializable so it can travel inside the serializable NewsMsgBean.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class NewsContentBean implements Serializable {
    private static final long serialVersionUID = 6823592834261088505L;
    private String msgContent;
    private String msgTitle;
    /**
     * The m-prefixed fields are reached through getOrderFlag/setOrderFlag and
     * getOrderNo/setOrderNo, whose names drop the prefix.
     */
    private String mOrderFlag;
    private String mOrderNo;
    private String url;

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getOrderFlag() {
        return mOrderFlag;
    }

    public String getOrderNo() {
        return mOrderNo;
    }

    public String getUrl() {
        return url;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setOrderFlag(String orderFlag) {
        mOrderFlag = orderFlag;
    }

    public void setOrderNo(String orderNo) {
        mOrderNo = orderNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
