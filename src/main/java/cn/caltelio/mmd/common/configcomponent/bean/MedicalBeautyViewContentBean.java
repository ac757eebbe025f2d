package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import java.util.List;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MedicalBeautyViewContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<MedicalBeautyUnit> medicalBeautyList;
    private String moreLink;
    private boolean showMore;
}
