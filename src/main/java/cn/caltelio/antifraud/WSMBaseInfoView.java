package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.cashloan.model.bean.UserProfileDicts;

/**
 * WSM base info step: the member's stored profile with the lists to pick from, and the page that
 * follows a successful submit.
 */
public interface WSMBaseInfoView extends BaseActivityView {
    void showUserProfile(UserProfileDicts profile);
    void openNextPage(String nextPage);
}
