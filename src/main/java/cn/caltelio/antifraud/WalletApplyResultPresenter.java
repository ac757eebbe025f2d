package cn.caltelio.antifraud;

/**
 * The presenter of the no-clear-status screen: the screen shows what its intent says, so there is
 * nothing to ask for or to let go.
 */
public class WalletApplyResultPresenter implements BasePresenter {
    private final ClearStatusView mView;

    public WalletApplyResultPresenter(ClearStatusView view) {
        mView = view;
    }

    @Override
    public void clear() {
    }
}
