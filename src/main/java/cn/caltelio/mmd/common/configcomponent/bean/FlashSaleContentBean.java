package cn.caltelio.mmd.common.configcomponent.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class FlashSaleContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String subTitle;
    private String imgUrl;
    private String link;
    private long startTime;
    private long endTime;
    private long currentTime;
}
