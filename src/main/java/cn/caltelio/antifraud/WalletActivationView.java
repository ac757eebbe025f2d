package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;

/**
 * Wallet activation screen. It has one method per activation state, plus the process status and
 * message.
 */
public interface WalletActivationView extends BaseActivityView {
    void showActivating();

    void showActivated();

    void showActivationFailed();

    void showActivationPending();

    void showActivationExpired();

    void showActivationCancelled();

    void showProcessStatus(WalletActiveProcessStatusBean status);

    void showProcessMessage(String message);
}
