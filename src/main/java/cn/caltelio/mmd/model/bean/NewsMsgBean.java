/*
 * Describes one news message by sender app id, click type, content, id, status and sent time.
 * Equality rests on the message id alone, so two beans with the same id count as the same message
 * in list lookups such as contains.
 */
package cn.caltelio.mmd.model.bean;

import java.io.Serializable;

public class NewsMsgBean implements Serializable {
    /**
     * msgStatus is stored as a String, so nothing in this class compares it with these int values.
     */
    public static final int FLAG_MSG_UNREAD = 0;
    public static final int FLAG_MSG_HAS_READ = 1;
    private static final long serialVersionUID = -7136466050730170013L;
    private String appId;
    private String clickType;
    private NewsContentBean contentBean;
    private String msgId;
    private String msgStatus;
    private String sentTime;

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
        // Only msgId decides equality, and every other field is ignored; if this bean's msgId is
        // null, this call throws NullPointerException.
        return msgId.equals(((NewsMsgBean) o).getMsgId());
    }

    public String getAppId() {
        return appId;
    }

    public String getClickType() {
        return clickType;
    }

    public NewsContentBean getContentBean() {
        return contentBean;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public String getSentTime() {
        return sentTime;
    }

    /**
     * Returning the same value for every bean keeps hashCode consistent with equality by message
     * id; in a HashSet or HashMap all of them share one bucket, and lookups fall back to equals.
     */
    @Override
    public int hashCode() {
        return 1;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setContentBean(NewsContentBean contentBean) {
        this.contentBean = contentBean;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public void setSentTime(String sentTime) {
        this.sentTime = sentTime;
    }
}
