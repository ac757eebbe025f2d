/*
 * Holds one refund reason as a numeric type and code plus a string id and description. Unlike the
 * other beans here it does not implement Serializable, so writing it with an ObjectOutputStream
 * throws NotSerializableException.
 */
package cn.caltelio.mmd.mall.model.bean;

public class RefundReasonBean {

    private int reasonType;

    private int reasonCode;

    private String reasonId;

    private String reasonDesc;

    public int getReasonCode() {
        return reasonCode;
    }

    public int getReasonType() {
        return reasonType;
    }

    public String getReasonId() {
        return reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public void setReasonType(int reasonType) {
        this.reasonType = reasonType;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }
}
