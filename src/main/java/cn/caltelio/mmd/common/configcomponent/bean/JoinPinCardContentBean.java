package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.JoinPinCardUnit;
import java.util.List;

public class JoinPinCardContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<JoinPinCardUnit> pinCardList;
    private String moreLink;
    private boolean showMore;

    public List<JoinPinCardUnit> getPinCardList() {
        return pinCardList;
    }

    public void setPinCardList(List<JoinPinCardUnit> pinCardList) {
        this.pinCardList = pinCardList;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
