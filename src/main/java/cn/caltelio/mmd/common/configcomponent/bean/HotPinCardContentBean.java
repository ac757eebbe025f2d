package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.HotPinCardUnit;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HotPinCardContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<HotPinCardUnit> pinCardList;
}
