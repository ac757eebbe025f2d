package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.HotPinCardUnit;
import java.util.List;

public class HotPinCardContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<HotPinCardUnit> pinCardList;

    public List<HotPinCardUnit> getPinCardList() {
        return pinCardList;
    }

    public void setPinCardList(List<HotPinCardUnit> pinCardList) {
        this.pinCardList = pinCardList;
    }
}
