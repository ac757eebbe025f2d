package cn.caltelio.mmd.common.configcomponent.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BottomTipsContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String tips;
}
