package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;
import java.util.List;

public class ActionContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<ImgUnit> imgUnitList;

    public List<ImgUnit> getImgUnitList() {
        return imgUnitList;
    }

    public void setImgUnitList(List<ImgUnit> imgUnitList) {
        this.imgUnitList = imgUnitList;
    }
}
