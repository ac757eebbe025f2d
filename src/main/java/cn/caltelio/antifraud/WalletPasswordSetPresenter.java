/*
 * Drives the wallet password settings screen from a RepayStatBean. requestIsSetPwd fetches the
 * bean, shows it and keeps it in mPwdInfoBean. initLayout and the click handlers then choose the
 * layout and the next screen by whether the paid or unpaid count equals 1. Opening the
 * pay-password screen first runs a count query through PasswordStatusHelper.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.model.bean.RepayStatBean;

public class WalletPasswordSetPresenter implements PresenterContract{
    private UserInfoView mWalletPasswordSetView;
    private PasswordStatusHelper mWalletPasswordSetModel;

    /**
     * Null until requestIsSetPwd succeeds, and handleLoginPasswordLayoutClick reads it, so that
     * click must not be handled earlier.
     */
    public RepayStatBean mPwdInfoBean;

    public WalletPasswordSetPresenter(UserInfoView walletPasswordSetView) {
        mWalletPasswordSetView = walletPasswordSetView;
        mWalletPasswordSetModel = new PasswordStatusHelper();
    }

    public void requestIsSetPwd() {
        mWalletPasswordSetModel.queryPasswordStatus(new PusherStatusCallback<RepayStatBean>() {

            @Override
            public void onStart() {
                mWalletPasswordSetView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletPasswordSetView.finishLoadView();
            }

            @Override
            public void onError(String message, String errCode) {
                if (errCode.equals("111")) {
                    mWalletPasswordSetView.startToLoginTransToMainActivity();
                } else {
                    // Errors other than "111" show both the network-error state and the message; a
                    // plain failure shows only the network-error state.
                    mWalletPasswordSetView.showNetError();
                    mWalletPasswordSetView.showToast(message);
                }
            }

            @Override
            public void onStatusChecked() {
                mWalletPasswordSetView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(RepayStatBean data, String message) {
                handleSuccess(data, message);
            }

            public void handleSuccess(RepayStatBean data, String message) {
                mWalletPasswordSetView.showUserInfo(data);
                mPwdInfoBean = data;
            }

            @Override
            public void onFailure(String message) {
                mWalletPasswordSetView.showNetError();
            }
        });
    }

    public void initLayout(RepayStatBean data) {
        mWalletPasswordSetView.showPageTitle();
        // A paid count of exactly 1 selects the set state of the login-password row, and an unpaid
        // count of exactly 1 makes the pay-password row visible.
        mWalletPasswordSetView.showLoginPwdSet(data.getPaidCount() == 1);
        mWalletPasswordSetView.setPayPwdLayoutVisible(data.getUnpaidCount() == 1);
    }

    public void handleLoginPasswordLayoutClick() {
        // A count of 1 opens the modify screen; any other count opens the set screen.
        if (mPwdInfoBean.getPaidCount() == 1) {
            mWalletPasswordSetView.openLoginPwdModify();
        } else {
            mWalletPasswordSetView.openLoginPwdSet();
        }
    }

    /**
     * Both a successful count query and error code "8109" open the reset pay-password screen;
     * other errors only route to login or show a message.
     */
    public void handlePasswordSetLayoutClick() {
        mWalletPasswordSetModel.queryPasswordCount(new PusherStatusCallback<Integer>() {
            @Override
            public void onStart() {
                mWalletPasswordSetView.showLoadView();
            }

            @Override
            public void onFinish() {
                mWalletPasswordSetView.finishLoadView();
            }

            @Override
            public void onError(String message, String errCode) {
                if ("8109".equals(errCode)) {
                    mWalletPasswordSetView.openResetPayPwd();
                } else if (errCode.equals("111")) {
                    mWalletPasswordSetView.startToLoginTransToMainActivity();
                } else {
                    mWalletPasswordSetView.showToast(message);
                }
            }

            @Override
            public void onStatusChecked() {
                mWalletPasswordSetView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(Integer data, String message) {
                handleSuccess(data, message);
            }

            public void handleSuccess(Integer data, String message) {
                mWalletPasswordSetView.openResetPayPwd();
            }

            @Override
            public void onFailure(String message) {
                mWalletPasswordSetView.showErrorNetworkToast(message);

            }
        });
    }

    @Override
    public void clear() {
        mWalletPasswordSetModel.cancelAll();
    }
}
