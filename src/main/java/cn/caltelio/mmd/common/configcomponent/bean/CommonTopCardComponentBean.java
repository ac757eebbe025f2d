package cn.caltelio.mmd.common.configcomponent.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CommonTopCardComponentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String bgUrl;
    private String action;
    private String actionDesc;
    private String descLeft;
    private String descRight;
}
