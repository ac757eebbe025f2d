package cn.caltelio.mmd.wallet.activation.model.bean;

/**
 * The server's verdict on submitted face images: an OcrResultBean (what the face presenters read)
 * under the names of the face answer: msg is the error text, flag the error level (0 = may retry),
 * contactsFlag the contacts step the result screen is told of.
 */
public class FaceVerifyResultBean extends OcrResultBean {
    private int applyType;

    public void setMsg(String msg) {
        setErrorMsg(msg);
    }

    public void setFlag(int flag) {
        setErrorLevel(flag);
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public void setContactsFlag(int contactsFlag) {
        setErrorType(contactsFlag);
    }
}
