package cn.caltelio.mmd.common.configcomponent.bean;

public class Merchandise1x1ContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String merchandiseId;
    private String name;
    private String desc;
    private String imgUrl;
    private String link;
    private int price;
    private int configPrice;
    private int minMonthPay;

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getConfigPrice() {
        return configPrice;
    }

    public void setConfigPrice(int configPrice) {
        this.configPrice = configPrice;
    }

    public int getMinMonthPay() {
        return minMonthPay;
    }

    public void setMinMonthPay(int minMonthPay) {
        this.minMonthPay = minMonthPay;
    }
}
