package cn.caltelio.antifraud;

/**
 * The order view plus one extra secondary message line.
 */
public interface WalletDetailView extends WalletOrderView {

    void showSecondaryMessage(String message);
}
