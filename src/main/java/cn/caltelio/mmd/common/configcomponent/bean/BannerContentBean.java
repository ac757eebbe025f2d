package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;
import java.util.List;

public class BannerContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<ImgUnit> imgUnitList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ImgUnit> getImgUnitList() {
        return imgUnitList;
    }

    public void setImgUnitList(List<ImgUnit> imgUnitList) {
        this.imgUnitList = imgUnitList;
    }
}
