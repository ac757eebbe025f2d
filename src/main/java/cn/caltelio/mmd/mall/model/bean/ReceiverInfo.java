/*
 * Mutable delivery recipient record, held by OrderDetail, with name, phone, region and address as
 * separate strings. Region and address are stored apart, so anything showing a full address must
 * join them itself. No field is validated or formatted here.
 */
package cn.caltelio.mmd.mall.model.bean;

public class ReceiverInfo {
    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverRegion() {
        return receiverRegion;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public void setReceiverRegion(String receiverRegion) {
        this.receiverRegion = receiverRegion;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public String getReceiverPhone() {
        return receiverPhone;
    }

    public void setReceiverPhone(String receiverPhone) {
        this.receiverPhone = receiverPhone;
    }

    private String receiverName;

    private String receiverAddress;

    private String receiverRegion;

    private String receiverPhone;
}
