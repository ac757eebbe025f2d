package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.JoinPinCardUnit;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class JoinPinCardContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<JoinPinCardUnit> pinCardList;
    private String moreLink;
    private boolean showMore;
}
