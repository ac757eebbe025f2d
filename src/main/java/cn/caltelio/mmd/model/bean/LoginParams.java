package cn.caltelio.mmd.model.bean;

/**
 * Parameters the server gives for login and sharing.
 */
public class LoginParams {
    private String showType;
    private String encrypt;
    private String shareFlag;
    private String shareRate;
    private String bonusRate;

    public void setShowType(String showType) {
        this.showType = showType;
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

    public void setBonusRate(String bonusRate) {
        this.bonusRate = bonusRate;
    }

    public String getShowType() {
        return showType;
    }

    public String getEncrypt() {
        return encrypt;
    }

    public String getShareFlag() {
        return shareFlag;
    }
}
