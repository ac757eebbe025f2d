/*
 * Carries the payload of a scrolling merchandise component: a list of merchandise units and one
 * link, exposed through plain accessors.
 */
package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MerchandiseUnit;

import java.util.List;

public class ScrollMerchandiseContentBean extends BaseContentBean {
    private static final long serialVersionUID = 3950056753496618220L;

    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter.
     */
    private List<MerchandiseUnit> merchandiseList;

    private String moreLink;

    public List<MerchandiseUnit> getMerchandiseList() {
        return merchandiseList;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMerchandiseList(List<MerchandiseUnit> merchandiseList) {
        this.merchandiseList = merchandiseList;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }
}
