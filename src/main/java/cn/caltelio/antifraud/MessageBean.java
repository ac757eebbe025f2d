/*
 * Holds a message title and body as two mutable strings, set and read only through plain getters
 * and setters, with no checks.
 */
package cn.caltelio.antifraud;

public class MessageBean {
    private String msgTitle;
    private String msgContent;

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }
}
