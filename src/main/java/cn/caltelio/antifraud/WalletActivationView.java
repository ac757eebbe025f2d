package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;

/**
 * Wallet activation screen: the pages it opens, the activate dialog and tip, and the apply image.
 */
public interface WalletActivationView extends BaseActivityView {
    void openLogin();

    void showCanNotActivate();

    void openApplyOcrPage();

    void openFacePage();

    void openHomePage();

    void showActivateWalletDialog();

    void openIdCardPage(WalletActiveProcessStatusBean statusBean);

    void showApplyImage(String imgUrl);
}
