/*
 * No-op PresenterContract: the constructor ignores its view, and clear does nothing.
 */
package cn.caltelio.antifraud;

public class EmptyCache implements PresenterContract {
    public EmptyCache( WalletView walletView) {
    }

    @Override
    public void clear() {
    }
}
