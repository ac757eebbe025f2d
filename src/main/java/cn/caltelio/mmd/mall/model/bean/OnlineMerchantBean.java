/*
 * Holds one merchant's listing data as five independent strings: firstChar, merchantId,
 * merchantLogo, merchantName and merchantUrl.
 */
package cn.caltelio.mmd.mall.model.bean;

import java.io.Serializable;

public class OnlineMerchantBean implements Serializable {

    private static final long serialVersionUID = -6718734728013790211L;

    /**
     * Kept apart from merchantName and never derived from it, so setMerchantName leaves this
     * unchanged and callers must set both to keep them consistent.
     */
    private String firstChar;

    private String merchantId;

    private String merchantLogo;

    private String merchantName;

    private String merchantUrl;

    public String getFirstChar() {
        return firstChar;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getMerchantLogo() {
        return merchantLogo;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantUrl() {
        return merchantUrl;
    }

    /**
     * Stores the value as given, with no check that it is a single character or that it matches
     * the name.
     */
    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantUrl(String merchantUrl) {
        this.merchantUrl = merchantUrl;
    }
}
