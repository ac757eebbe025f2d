package cn.caltelio.mmd.common.configcomponent.bean;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class Merchandise1x1ContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String merchandiseId;
    private String name;
    private String desc;
    private String imgUrl;
    private String link;
    private int price;
    private int configPrice;
    private int minMonthPay;
}
