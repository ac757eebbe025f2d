package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.MessageUnit;
import java.util.List;

public class LoopMessageContentBean extends BaseContentBean {
    private static final long serialVersionUID = 1L;

    private String imgUrl;
    private List<MessageUnit> messageUnitList;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<MessageUnit> getMessageUnitList() {
        return messageUnitList;
    }

    public void setMessageUnitList(List<MessageUnit> messageUnitList) {
        this.messageUnitList = messageUnitList;
    }
}
