package cn.caltelio.mmd.pgc.component.fragment;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.BasePresenter;

/**
 * Common base of ArticleSearchFragment. It adds no members to BaseMvpFragment.
 */
public abstract class BaseSearchFragment<T extends BasePresenter, K> extends BaseMvpFragment<T, K> {

    public BaseSearchFragment() {
    }
}
