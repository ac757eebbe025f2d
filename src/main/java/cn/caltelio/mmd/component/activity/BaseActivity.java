package cn.caltelio.mmd.component.activity;

import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;

/**
 * A screen with the common title bar whose title it sets.
 */
public abstract class BaseActivity<T extends BasePresenter, K> extends BaseMvpActivity<T, K> {

    public void setPageTitle(String title) {
        setCenterTitle(title);
    }
}
