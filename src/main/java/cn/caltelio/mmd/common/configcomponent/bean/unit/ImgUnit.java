package cn.caltelio.mmd.common.configcomponent.bean.unit;

import java.io.Serializable;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImgUnit implements Serializable {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private String link;
}
