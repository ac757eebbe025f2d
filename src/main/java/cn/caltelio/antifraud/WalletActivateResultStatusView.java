package cn.caltelio.antifraud;

/**
 * View of the wallet activation result page.
 */
public interface WalletActivateResultStatusView extends BaseActivityView {

    void onBackHome();

    void postWalletActiveEvent();
}
