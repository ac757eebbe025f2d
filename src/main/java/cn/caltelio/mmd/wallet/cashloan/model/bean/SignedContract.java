/*
 * Holds two contract link strings set through setters; of the two, only url can be read back
 * through this class.
 */
package cn.caltelio.mmd.wallet.cashloan.model.bean;

/**
 * 基础协议
 */
public class SignedContract {
    private String signedUrl; // 下载协议路径
    private String url; // 查在线看协议路径

    public String getUrl() {
        return url;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
