/*
 * Maps the activation result page's back press and status button to view actions according to the
 * result's button type.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.wallet.apply.model.bean.ResultStatusBean;

/**
 * this class:
 * this class is a mPresenter and follows the MVP pattern
 */
public class WalletActivateResultStatusPresenter implements BasePresenter {
    private final WalletActivateResultStatusView mWalletActivateResultStatusView;

    public WalletActivateResultStatusPresenter(WalletActivateResultStatusView walletActivateResultStatusView) {
        mWalletActivateResultStatusView = walletActivateResultStatusView;
    }

    /*
    * on back, the action depends on the button type
    */
    public void handleBackPressed(ResultStatusBean statusBean) {
        // Type 4 posts the wallet activated event and closes the page. Every other type, including
        // the 1 set for awaiting or error results, returns home.
        if (statusBean.getButtonType() == 4) {
            mWalletActivateResultStatusView.postWalletActiveEvent();
            mWalletActivateResultStatusView.closeSelf();
        } else {
            mWalletActivateResultStatusView.onBackHome();
        }
    }

    /*
    * according different button type , do different things
    */
    public void clickStatusBtn(int btnType) {
        // Types 0 and 1 return home, 2 and 3 finish the hosting activity, and 4 posts the event
        // and closes the page. Any other value does nothing.
        switch (btnType) {
            case 0:
            case 1:
                mWalletActivateResultStatusView.onBackHome();
                break;
            case 2:
            case 3:
                mWalletActivateResultStatusView.getActivity().finish();
                break;
            case 4:
                mWalletActivateResultStatusView.postWalletActiveEvent();
                mWalletActivateResultStatusView.closeSelf();
                break;
            default:
                break;

        }
    }

    @Override
    public void clear() {

    }
}
