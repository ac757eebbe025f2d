package cn.caltelio.mmd.model.bean;

/**
 * Sign-in parameters of the partner login page, as the server sends them.
 */
public class LoginParams {

    private String bonusRate;
    private String encrypt;
    private String shareFlag;
    private String shareRate;
    private String showType;

    public void setBonusRate(String bonusRate) {
        this.bonusRate = bonusRate;
    }

    public void setEncrypt(String encrypt) {
        this.encrypt = encrypt;
    }

    public void setShareFlag(String shareFlag) {
        this.shareFlag = shareFlag;
    }

    public void setShareRate(String shareRate) {
        this.shareRate = shareRate;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
