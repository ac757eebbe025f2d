/*
 * Carries the payload of a pin-card component: a list of start pin-card units, a link and a flag,
 * all exposed through plain accessors without checks.
 */
package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.StartPinCardUnit;

import java.util.List;

public class StartPinCardContentBean extends BaseContentBean {
    private static final long serialVersionUID = 3950056753496618220L;

    private List<StartPinCardUnit> pinCardList;

    private String moreLink;

    /**
     * Primitive boolean, so it reads false until the setter is called and can never be null.
     */
    private boolean showMore;

    public String getMoreLink() {
        return moreLink;
    }

    public List<StartPinCardUnit> getPinCardList() {
        return pinCardList;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public void setPinCardList(List<StartPinCardUnit> pinCardList) {
        this.pinCardList = pinCardList;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
