package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.ImgUnit;

public class Img1X1ContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private ImgUnit imgUnit;

    public ImgUnit getImgUnit() {
        return imgUnit;
    }

    public void setImgUnit(ImgUnit imgUnit) {
        this.imgUnit = imgUnit;
    }
}
