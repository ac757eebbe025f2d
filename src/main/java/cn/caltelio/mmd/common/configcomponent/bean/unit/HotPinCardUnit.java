/*
 * Describes one hot pin-card entry as serializable plain data: an image URL, an id, a link, a name
 * and a list of strings, each stored and returned by reference without validation.
 */
package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;
import java.util.List;

public class HotPinCardUnit implements Serializable {
    private static final long serialVersionUID = -2349940882271504895L;

    private String imgUrl;

    private String pinCardId;

    private String link;

    private String name;

    /**
     * Held by reference and null until the setter runs, so readers must handle null as well as an
     * empty list.
     */
    private List<String> cardList;

    public List<String> getCardList() {
        return cardList;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getPinCardId() {
        return pinCardId;
    }

    public void setCardList(List<String> cardList) {
        this.cardList = cardList;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinCardId(String pinCardId) {
        this.pinCardId = pinCardId;
    }
}
