package cn.caltelio.mmd.common.configcomponent.bean;

public class BottomTipsContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String tips;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
