/*
 * Maps a status button click to navigation: 0 and 1 open the main page, 2 closes the screen, 3
 * closes it and posts the apply result event, and 4 opens the order detail. Any other value does
 * nothing.
 */
package cn.caltelio.antifraud;

public class WalletApplyResultStatusPresenter implements BasePresenter {

    private final StatusView mWalletApplyResultStatusView;


    public WalletApplyResultStatusPresenter(StatusView walletApplyResultStatusView) {
        mWalletApplyResultStatusView = walletApplyResultStatusView;
    }


    @Override
    public void clear() {

    }

    public void clickStatusBtn(int status) {
        if (0 == status || 1 == status) {
            mWalletApplyResultStatusView.openMainPage();
        } else if (2 == status) {
            mWalletApplyResultStatusView.closeSelf();
        } else if (3 == status) {
            // For status 3, the screen closes before the event is posted.
            mWalletApplyResultStatusView.closeSelf();
            mWalletApplyResultStatusView.postApplyResultEvent();
        } else if (4 == status) {
            mWalletApplyResultStatusView.openOrderDetail();
        }
    }
}
