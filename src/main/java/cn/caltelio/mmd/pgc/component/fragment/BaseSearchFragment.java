/*
 * Fixes the presenter type to a PresenterContract and otherwise adds nothing to BaseMvpFragment.
 */
package cn.caltelio.mmd.pgc.component.fragment;

import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.antifraud.PresenterContract;

public abstract class BaseSearchFragment<T extends PresenterContract, K> extends BaseMvpFragment<T, K> {

    public BaseSearchFragment() {
    }
}
