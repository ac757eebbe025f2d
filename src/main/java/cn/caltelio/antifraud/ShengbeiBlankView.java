package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.ShareInfoBean;
import cn.caltelio.mmd.model.bean.LoginParams;

/**
 * The credit-card partner's page as ShengbeiBlankPresenter drives it.
 */
public interface ShengbeiBlankView {
    void showLoginParams(LoginParams data);

    void showShareDialog();

    void showLoginPage();

    void shareToPlatform(ShareInfoBean shareInfoBean, int platformTag);

    void showNoShareInfo();

    void showWeixinNotInstalled();

    void showWeiboNotInstalled();

    void showQqNotInstalled();

    void openLoginForResult(int requestCode);

    void closeSelf();

    void showLoadView();

    void finishLoadView();

    void showToast(String msg);

    void showErrorNetworkToast(String url);

    void showErrorNoNetwork();

    void startToLoginTransToMainActivity();
}
