/*
 * Hosts fragments in one container and switches between them by tag. switchFragment looks each tag
 * up in the support fragment manager, builds a missing fragment with FragmentFactory, then hides
 * one fragment and adds or shows the other in a single transaction. setContainerId must be called
 * before the first add, and currentFragmentTag holds the tag last shown.
 */
package cn.caltelio.mmd.component.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.caltelio.antifraud.BasePresenter;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.component.fragment.FragmentFactory;

public abstract class BaseFragmentActivity<T extends BasePresenter, K> extends BaseMvpActivity<T, K> {

    private int containerId;

    protected void setCurrentFragmentTag(String currentFragmentTag) {
        this.currentFragmentTag = currentFragmentTag;
    }

    @Override
    public void removeFragment(String tag) {
        // When no fragment carries the tag, the transaction is started but never committed, so
        // nothing changes.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            transaction.remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public void switchFragment(String hideTag, String showTag) {
        // Returns at once when the tag is already current. Because equals is called on it,
        // currentFragmentTag must be non-null before the first switch.
        if (currentFragmentTag.equals(showTag)) {
            return;
        }

        Fragment hideFragment = getSupportFragmentManager().findFragmentByTag(hideTag);
        if (hideFragment == null) {
            hideFragment = FragmentFactory.createFragment(hideTag);
        }

        Fragment showFragment = getSupportFragmentManager().findFragmentByTag(showTag);
        if (showFragment == null) {
            showFragment = FragmentFactory.createFragment(showTag);
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A fragment just built by the factory is not yet added, so it is added under showTag,
        // which lets later findFragmentByTag calls find it. A fragment found by tag is only shown
        // again.
        if (!showFragment.isAdded()) {
            transaction.hide(hideFragment).add(containerId, showFragment, showTag);
        } else {
            transaction.hide(hideFragment).show(showFragment);
        }
        // commitAllowingStateLoss still commits after the activity has saved its state; the change
        // may then be lost on restore instead of throwing.
        transaction.commitAllowingStateLoss();
        setCurrentFragmentTag(showTag);
    }

}
