package cn.caltelio.mmd.mall.model.bean;

/**
 * The guide picture on top of a sub-category list: its image, where a tap leads and its title.
 */
public class CategoryHeadBean {
    private String imgUrl;
    private String jumpUrl;
    private String title;

    public CategoryHeadBean(String imgUrl, String jumpUrl, String title) {
        this.imgUrl = imgUrl;
        this.jumpUrl = jumpUrl;
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }
}
