package cn.caltelio.mmd.common.configcomponent.bean;

import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CashLoanContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private String displayWords;
    private long maxAmount;
    private List<String> tagList;
}
