/*
 * Immutable record of a gift with the sender's head image and nickname; its status is exposed only
 * as a pending flag.
 */
package cn.caltelio.mmd.talent.model.bean;

public class GiftRecordBean {

    private long recordId;

    private String giftId;

    private String orderNo;

    private String headImage;

    private String nickName;

    private int status;

    public GiftRecordBean(long recordId, String giftId, String orderNo, String headImage, int status, String nickName) {
        this.recordId = recordId;
        this.giftId = giftId;
        this.orderNo = orderNo;
        this.headImage = headImage;
        this.status = status;
        this.nickName = nickName;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Only status 1 counts as not pending; 0, 2 or -1 all return true.
     */
    public boolean isPending() {
        return status != 1;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRecordId() {
        return recordId;
    }
}
