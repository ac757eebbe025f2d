package cn.caltelio.antifraud;

/**
 * Adds nothing to HomeListPresenter; binds it to PinCardHomeView.
 */
public class WalletPresenter extends HomeListPresenter<PinCardHomeView> {
    public WalletPresenter(PinCardHomeView view) {
        super(view);
    }
}
