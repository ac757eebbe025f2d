/*
 * A serializable description of a result screen: title, status icon resource, status texts, button
 * text and type, and a reason with a link. It is built either empty and filled by setters, or
 * through the seven-argument constructor.
 */
package cn.caltelio.mmd.wallet.apply.model.bean;

import java.io.Serializable;

public class ResultStatusBean implements Serializable {

    private String titleDesc; //页头标题文案
    /**
     * An Android resource id. The no-arg constructor leaves it at 0.
     */
    private int statusImageResId; //状态栏图标资源id
    private String statusDesc; //状态栏说明文案
    private String statusTipDesc; //提示状态栏说明文案
    private String buttonDesc; //申请按钮文案
    /**
     * Only stored and returned here; its meaning depends on the code that reads it.
     */
    private int buttonType;
    private String reasonDesc;
    private String reasonH5Url;

    public ResultStatusBean() {
    }

    /**
     * statusTipDesc is not a parameter, so after this constructor it stays null until
     * setStatusTipDesc is called.
     */
    public ResultStatusBean(String titleDesc, int statusImageResId, String statusDesc,
                            String buttonDesc, int buttonType, String reasonDesc, String reasonH5Url) {
        this.titleDesc = titleDesc;
        this.statusImageResId = statusImageResId;
        this.statusDesc = statusDesc;
        this.buttonDesc = buttonDesc;
        this.buttonType = buttonType;
        this.reasonDesc = reasonDesc;
        this.reasonH5Url = reasonH5Url;
    }

    /**
     * Fixed so serialized instances can still be read after fields are added. Removing or retyping
     * a field may still break compatibility.
     */
    private static final long serialVersionUID = 9202136177055725618L;

    public String getButtonDesc() {
        return buttonDesc;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReasonH5Url() {
        return reasonH5Url;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public int getStatusImageResId() {
        return statusImageResId;
    }

    public String getStatusTipDesc() {
        return statusTipDesc;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setButtonType(int buttonType) {
        this.buttonType = buttonType;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setReasonH5Url(String reasonH5Url) {
        this.reasonH5Url = reasonH5Url;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public void setStatusImageResId(int statusImageResId) {
        this.statusImageResId = statusImageResId;
    }

    public void setStatusTipDesc(String statusTipDesc) {
        this.statusTipDesc = statusTipDesc;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }

}
