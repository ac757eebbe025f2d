package cn.caltelio.mmd.wallet.activation.model.bean;

/**
 * The server's verdict on submitted face images.
 */
public class FaceVerifyResultBean {
    private int result;
    private String msg;
    private int flag;
    private int applyType;
    private int contactsFlag;

    public void setResult(int result) {
        this.result = result;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setContactsFlag(int contactsFlag) {
        this.contactsFlag = contactsFlag;
    }
}
