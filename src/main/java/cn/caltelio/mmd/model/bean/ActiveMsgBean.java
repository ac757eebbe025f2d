/*
 * Holds one message record as serializable strings: ids, title, content, status, links, times,
 * user and send type. Equality is decided by msgId alone, and hashCode returns a constant. As a
 * result, two instances with the same msgId match in lists and hash-based collections even if
 * every other field differs.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class ActiveMsgBean implements Serializable{

    /*消息id*/
    private String msgId;
    /*标题*/
    private String msgTitle;
    /*内容*/
    private String msgContent;
    /*消息状态*/
    private String msgStatus;
    /**应用ID*/
    private String appId;
    /**图片URL*/
    private String msgPicUrl;
    /**h5链接*/
    private String msgH5Url;
    /**跳转链接*/
    private String msgUrl;
    /**消息创建时间*/
    private String createTime;
    /**消息发送时间*/
    private String sentTime;
    /**用户ID*/
    private String userId;
    /**消息内容*/
    private String msgBody;
    /**发送类型*/
    private String sentType;

    private static final long serialVersionUID = -4933330066851254542L;

    /**
     * Returns true for the same reference, and false for null or for an object of a different
     * runtime class, so a subclass instance never equals a base instance. Otherwise it compares
     * msgId with String.equals. For example, two beans both with msgId "7" but different titles
     * are equal. This instance's msgId is dereferenced directly, so it must be set before equals
     * is called on it.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        ActiveMsgBean tempBean = (ActiveMsgBean) o;
        return msgId.equals(tempBean.getMsgId());
    }

    public String getAppId() {
        return appId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public String getMsgH5Url() {
        return msgH5Url;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgPicUrl() {
        return msgPicUrl;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public String getSentTime() {
        return sentTime;
    }

    public String getSentType() {
        return sentType;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * A constant keeps hashCode consistent with equals whatever msgId is set, since equal objects
     * must share a hash code. As a result, every instance falls into the same hash bucket.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgH5Url(String msgH5Url) {
        this.msgH5Url = msgH5Url;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgPicUrl(String msgPicUrl) {
        this.msgPicUrl = msgPicUrl;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }

    public void setSentType(String sentType) {
        this.sentType = sentType;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
