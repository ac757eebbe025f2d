/*
 * Pairs a name and ID number with a certificate type. No setters exist, so the values are fixed at
 * construction, and the no-argument form leaves all of them unset.
 */
package cn.caltelio.mmd.wallet.activation.model.bean;

public class IdentityBean {
    private int certType;
    private String name;
    private String idNo;

    public IdentityBean(){}

    public IdentityBean(int certType, String name, String idNo){
        this.certType = certType;
        this.name = name;
        this.idNo = idNo;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getName() {
        return name;
    }
}
