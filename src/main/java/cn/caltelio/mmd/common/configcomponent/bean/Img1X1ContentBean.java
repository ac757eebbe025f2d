package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Img1X1ContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private ImgUnit imgUnit;
}
