/*
 * One row of a brand list from which a pin card can be started: brand id, image URL and name, plus
 * a list of card strings. It implements Serializable with a fixed serialVersionUID.
 */
package cn.caltelio.mmd.pincard.model.bean;

import java.io.Serializable;
import java.util.List;

public class StartPinCardListItemBean implements Serializable {

    /**
     * Keeping this constant lets serialized rows still deserialize after compatible class changes;
     * changing it breaks older serialized data.
     */
    private static final long serialVersionUID = -2562085059912274112L;

    private String brandId;
    private String brandImgUrl;
    private String brandName;
    private List<String> cardList;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandImgUrl() {
        return brandImgUrl;
    }

    public String getBrandName() {
        return brandName;
    }

    public List<String> getCardList() {
        return cardList;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandImgUrl(String brandImgUrl) {
        this.brandImgUrl = brandImgUrl;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCardList(List<String> cardList) {
        this.cardList = cardList;
    }
}
