/*
 * Carries the payload of a title component as a single title unit, which stays null until the
 * setter is called.
 */
package cn.caltelio.mmd.common.configcomponent.bean;

import cn.caltelio.mmd.common.configcomponent.bean.unit.TitleUnit;

/**
 * 标题区返回内容
 */

public class TitleContentBean extends BaseContentBean {
    private static final long serialVersionUID = -7411809637986800038L;

    private TitleUnit titleUnit;

    public TitleUnit getTitleUnit() {
        return titleUnit;
    }

    public void setTitleUnit(TitleUnit titleUnit) {
        this.titleUnit = titleUnit;
    }
}
