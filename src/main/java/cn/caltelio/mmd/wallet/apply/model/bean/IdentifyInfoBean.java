package cn.caltelio.mmd.wallet.apply.model.bean;

import java.io.Serializable;

/**
 * The ID card data read by OCR and the state of the recognition.
 */
public class IdentifyInfoBean implements Serializable {
    private String name;
    private String idNo;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
