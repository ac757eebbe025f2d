package cn.caltelio.antifraud;

import android.app.Activity;

import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.MeCardDialogInfo;
import cn.caltelio.mmd.wallet.common.model.bean.OrderOrWalletStatusBean;

/**
 * The main screen as MainPresenter drives it: its tabs, pages and the dialogs it raises.
 */
public interface MainView {
    void switchPage(String hideTag, String showTag);

    void showAdvertDialog(String imgUrl, String url);

    void openWalletApplyPage(WalletWelcomeBean welcomeBean);

    void showMeCardDialog(MeCardDialogInfo meCardDialogInfo);

    void showSmallAmountTip(OrderOrWalletStatusBean orderOrWalletStatusBean, String smallAmountTip);

    void showActiveRemindDialog(String message, OrderOrWalletStatusBean orderOrWalletStatusBean);

    void openWalletActivation(boolean hasAuth, WalletActiveProcessStatusBean walletActiveProcessStatusBean);

    void openWalletEntry(WalletWelcomeBean walletWelcomeBean);

    void showUpdateDialog(String message);

    void exit();

    int getVersionCode();

    void selectHomeTab();

    void selectMineTab();

    void showMerchandiseCannotActivate();

    void showMerchandiseCannotActivateWarning();

    void showPressToQuitToast();

    void refreshHomeAndMineFragments();

    void refreshPageState();

    Activity getActivity();

    boolean isNetworkAvailable();

    void switchFragment(String hideTag, String showTag);

    void showLoadView();

    void finishLoadView();

    void showToast(String msg);

    void showErrorNetworkToast(String url);

    void showErrorResponseSignToast();

    void startToLoginTransToMainActivity();
}
