/*
 * Serializable entry with a type code, a local url and a uri; TYPE_ADD and TYPE_AGREEMENT name the
 * two type values defined here.
 */
package cn.caltelio.mmd.wallet.pay.model.bean;

import java.io.Serializable;

public class WalletAgreementBean implements Serializable {

    public static final int TYPE_ADD = 0;
    public static final int TYPE_AGREEMENT = 1;
    private String localUrl;
    private String uri;
    private int type;

    /**
     * Leaves both strings null and type at 0, which equals TYPE_ADD, until the setters are called.
     */
    public WalletAgreementBean() {

    }

    public WalletAgreementBean(int type, String remoteUrl, String localUrl) {
        this.type = type;
        this.localUrl = remoteUrl;
        this.uri = localUrl;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public int getType() {
        return type;
    }

    public String getUri() {
        return uri;
    }

    public void setLocalUrl(String localUrl) {
        this.localUrl = localUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
