/*
 * Serializable record holding an int availableLimit and five display strings (button text and
 * address, a title and two remarks), exposed only through plain getters and setters.
 */
package cn.caltelio.mmd.common.model.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and changing fields
 * or methods makes older serialized copies unreadable.
 */
public class BeautyClinicInfoBean implements Serializable {

    private int availableLimit;
    private String buttonDesc;
    private String buttonUrl;
    private String remark1;
    private String remark2;
    private String titleDesc;

    public int getAvailableLimit() {
        return availableLimit;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getButtonUrl() {
        return buttonUrl;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getRemark2() {
        return remark2;
    }

    public String getTitleDesc() {
        return titleDesc;
    }

    public void setAvailableLimit(int availableLimit) {
        this.availableLimit = availableLimit;
    }

    public void setButtonDesc(String buttonDesc) {
        this.buttonDesc = buttonDesc;
    }

    public void setButtonUrl(String buttonUrl) {
        this.buttonUrl = buttonUrl;
    }

    public void setRemark1(String remark1) {
        this.remark1 = remark1;
    }

    public void setRemark2(String remark2) {
        this.remark2 = remark2;
    }

    public void setTitleDesc(String titleDesc) {
        this.titleDesc = titleDesc;
    }
}
