package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MedicalBeautyUnit;
import java.util.List;

public class MedicalBeautyViewContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private List<MedicalBeautyUnit> medicalBeautyList;
    private String moreLink;
    private boolean showMore;

    public List<MedicalBeautyUnit> getMedicalBeautyList() {
        return medicalBeautyList;
    }

    public void setMedicalBeautyList(List<MedicalBeautyUnit> medicalBeautyList) {
        this.medicalBeautyList = medicalBeautyList;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }
}
