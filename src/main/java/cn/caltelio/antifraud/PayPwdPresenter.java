/*
 * Resets a six-character payment password in two chained requests. handleConfirm first fetches a
 * public key through PublicKeyHelper and stores it in mPublicKeyBean. resetPayPwd then
 * RSA-encrypts the password with that key and sends it, together with the key's value, through
 * PayPwdResetRequest. The loading view opened by the key fetch stays up into the reset request,
 * which closes it in onFinish. clear cancels both kinds of request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.bean.LabelValue;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.utillib.CryptoUtil;

/**
 * 处理支付密码界面上的业务逻辑
 */
@SuppressWarnings("WeakerAccess")
public class PayPwdPresenter implements PresenterContract {
    /**
     * Exact length handleConfirm accepts.
     */
    private static final int PAY_PWD_LENGTH = 6;

    private PayPwdResetRequest mModel;
    private final PayPwdView mView;
    /**
     * Null until a key fetch succeeds with data. A later fetch that returns null keeps the earlier
     * key.
     */
    private LabelValue mPublicKeyBean = null;

    public PayPwdPresenter(PayPwdView view) {
        mView = view;
        mModel = new PayPwdResetRequest();
    }

    /**
     * Requires mPublicKeyBean to be set: its key encrypts the password and its value is sent
     * alongside.
     */
    private void resetPayPwd(String newPwd) {
        mModel.resetPayPwd(CryptoUtil.rsaEncrypt(mPublicKeyBean.getKey(), newPwd), mPublicKeyBean
                           .getValue(), new PusherStatusCallback<String>() {

                               @Override
                               public void onStart() {
                                   mView.showLoadView();
                               }

                               @Override
                               public void onFinish() {
                                   mView.finishLoadView();
                               }

                               @Override
                               public void onFailure(String message) {
                                   mView.showErrorNetworkToast(message);
                               }

                               @Override
                               public void onStatusChecked() {
                                   mView.showErrorResponseSignToast();
                               }

                               @Override
                               public void onSuccess(String data, String message) {
                                   // The event goes out before the success callback, and both
                                   // happen before the page closes.
                                   mView.postPayPwdEvent();
                                   mView.onSetPayPwdSuccess();
                                   mView.closeSelf();
                               }

                               @Override
                               public void onError(String message, String code) {
                                   if ("111".equals(code)) {
                                       mView.startToLoginTransToMainActivity();
                                   } else {
                                       mView.showToast(message);
                                   }
                               }
                           });
    }

    @Override
    public void clear() {

        PublicKeyHelper.cancelAll();
        mModel.cancelRequests();
    }

    /**
     * The key request starts when pwd is null or exactly six characters long; any other length
     * only shows the error toast.
     */
    public void handleConfirm(final String pwd) {
        if (pwd == null || pwd.length() == PAY_PWD_LENGTH) {
            PublicKeyHelper.fetchPublicKey(new PusherStatusCallback<LabelValue>() {
                @Override
                public void onStart() {

                    mView.showLoadView();
                }

                // Left empty so loading spans into the reset request; the failure and error paths
                // below close it themselves.
                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(String message) {
                    mView.showErrorNetworkToast(message);
                    mView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {

                    mView.showErrorResponseSignToast();
                }

                @Override
                public void onSuccess(LabelValue data, String message) {

                    if (null != data) {
                        mPublicKeyBean = data;
                    }
                    // Runs even when data was null, using whatever key was stored before.
                    resetPayPwd(pwd);

                }


                @Override
                public void onError(String message, String code) {

                    // Code "111" sends the user to login without closing loading; other codes
                    // toast and close it.
                    if ("111".equals(code)) {
                        mView.startToLoginTransToMainActivity();
                    } else {
                        mView.showToast(message);
                        mView.finishLoadView();
                    }
                }
            });
        } else {

            mView.showToast(R.string.wallet_set_pay_pwd_error_toast);
        }
    }

    /**
     * Replaces the request object that resetPayPwd uses and clear cancels.
     */
    public void setModel(PayPwdResetRequest model) {

        mModel = model;
    }
}
