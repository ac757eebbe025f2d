package cn.caltelio.mmd.component.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.component.fragment.FragmentFactory;

/**
 * Manages fragments in the view with id containerId, tracking the shown one by tag in
 * currentFragmentTag.
 */
public abstract class BaseFragmentActivity<T extends BasePresenter, K> extends BaseMvpActivity<T, K> {

    private int containerId;

    private void setCurrentFragmentTag(String currentFragmentTag) {
        this.currentFragmentTag = currentFragmentTag;
    }

    @Override
    public void removeFragment(String tag) {
        FragmentTransaction transaction = id().ig();
        Fragment fragment = id().findFragmentByTag(tag);
        // Nothing happens when no fragment carries the tag.
        if (fragment != null) {
            transaction.b(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void switchFragment(String hideTag, String showTag) {
        // currentFragmentTag must be set before the first call, or equals throws. Asking for the
        // fragment already shown does nothing.
        if (currentFragmentTag.equals(showTag)) {
            return;
        }

        Fragment hideFragment = id().findFragmentByTag(hideTag);
        if (hideFragment == null) {
            hideFragment = FragmentFactory.createFragment(hideTag);
        }

        Fragment showFragment = id().findFragmentByTag(showTag);
        if (showFragment == null) {
            showFragment = FragmentFactory.createFragment(showTag);
        }

        FragmentTransaction transaction = id().ig();

        // A fragment not yet added is put into containerId under showTag, so later
        // findFragmentByTag calls can find it.
        if (!showFragment.isAdded()) {
            transaction.b(hideFragment).a(containerId, showFragment, showTag);
        } else {
            transaction.b(hideFragment).c(showFragment);
        }
        // Commits even after state is saved, so this change can be lost if the activity is
        // restored.
        transaction.commitAllowingStateLoss();
        setCurrentFragmentTag(showTag);
    }

}
