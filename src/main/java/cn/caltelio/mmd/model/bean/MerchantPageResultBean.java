/*
 * Wraps a MerchantPageBean together with a page title string; both are null until their setters
 * run, and the getters return them unchanged.
 */
package cn.caltelio.mmd.model.bean;

public class MerchantPageResultBean {
    private MerchantPageBean merchantPage;
    private String pageTitle;

    public MerchantPageBean getMerchantPage() {
        return merchantPage;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setMerchantPage(MerchantPageBean merchantPage) {
        this.merchantPage = merchantPage;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
