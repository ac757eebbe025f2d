/*
 * Handles the change of the pay password and the show/hide toggles of both password fields.
 * getPublicKey checks the two inputs and fetches a key pair through PublicKeyHelper. From that
 * success callback it calls submit, which sends both passwords through PayPasswordApi. isLock asks
 * PayPwdHelper about the lock and opens face verification when that call succeeds. clear cancels
 * the reset request and clears the lock check.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.utillib.StringUtils;

/**
 * 修改密码：先获取公钥，再提交旧密码和新密码
 */
public class WalletSetPwdPresenter implements BasePresenter {

    /**
     * 是否选择了查看新密码选项
     */
    private boolean isNewPwdVisible = false;

    /**
     * 是否选择了查看旧密码选项
     */
    private boolean isOldPwdVisible = false;

    private WalletSetPwdView mView;
    private PayPasswordApi mModel;

    public WalletSetPwdPresenter(WalletSetPwdView view) {
        mView = view;
        mModel = new PayPasswordApi();
    }

    /**
     * Each field starts hidden, so the first click shows it; the flag flips after the view call.
     */
    public void clickOldPwdVisible() {
        if (isOldPwdVisible) {
            mView.hideOldPwd();
        } else {
            mView.showOldPwd();
        }
        isOldPwdVisible = !isOldPwdVisible;
    }

    public void clickNewPwdVisible() {
        if (isNewPwdVisible) {
            mView.hideNewPwd();
        } else {
            mView.showNewPwd();
        }
        isNewPwdVisible = !isNewPwdVisible;
    }

    public void isLock() {
        PayPwdHelper.checkPayPwdLocked(new PusherStatusCallback<Integer>() {
            @Override
            public void onSuccess(final Integer count, final String message) {
                // Any success opens face verification; the returned count is not read.
                mView.openVerifyFace();
            }

            @Override
            public void onFailure(final String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String message, String code) {
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    public void getPublicKey(final String oldPwd, final String newPwd) {
        // If either password is null per StringUtils.isNull, nothing happens and no message is
        // shown.
        if (!StringUtils.isNull(oldPwd) && !StringUtils.isNull(newPwd)) {
            // Equal passwords show a tip, and no request is made.
            if (oldPwd.equals(newPwd)) {
                mView.showPwdSameTip();
            } else {
                PublicKeyHelper.fetchPublicKey(new PusherStatusCallback<LabelValue>() {
                    @Override
                    public void onSuccess(final LabelValue data, final String message) {
                        // The value of the fetched LabelValue goes in as publicKey and its key as
                        // signature. submit starts only after the key has arrived.
                        submit(oldPwd, newPwd, data.getValue(), data.getKey());
                    }

                    @Override
                    public void onFailure(final String msg) {
                        mView.showErrorNetworkToast(msg);
                    }

                    @Override
                    public void onError(final String message, final String code) {
                        if (code.equals("111")) {
                            mView.startToLoginTransToMainActivity();
                        } else {
                            mView.showToast(message);
                        }
                    }

                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onStatusChecked() {
                    }
                });
            }
        }
    }

    /**
     * Sends the old and new passwords with the fetched key and signature. On success the view
     * shows a tip and then closes the page.
     */
    private void submit(String oldPassword, String newPassword, String publicKey, String signature) {
        mModel.updatePayPwd(oldPassword, newPassword, publicKey, signature, new PusherStatusCallback<String>() {
            @Override
            public void onSuccess(final String data, final String message) {
                mView.showResetSuccessTip();
                mView.closePage();
            }

            @Override
            public void onFailure(final String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(final String message, final String code) {
                // Code "111" sends the user to log in, as in the other callbacks; any other code
                // shows the message.
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelResetPwd();
        PayPwdHelper.clearPayPwdLock();
    }
}
