package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MessageUnit;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoopMessageContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private List<MessageUnit> messageUnitList;
}
