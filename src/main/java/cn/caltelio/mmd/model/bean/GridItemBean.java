package cn.caltelio.mmd.model.bean;

/**
 * A merchant shown in a grid: name, picture and the page it opens.
 */
public class GridItemBean {
    private String merchantId;
    private String merchantName;
    private String imgUrl;
    private String link;

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
