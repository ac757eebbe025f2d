package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.ResponseListener;
import cn.caltelio.mmd.model.bean.UserSessionBean;

import java.util.HashMap;
import java.util.Map;

/**
 * SMS code and code sign-in requests of SmsLoginHelper, answering through a ResponseListener.
 */
public class WalletDynamicLoginModel extends SmsLoginHelper {

    public void requestVerifyCode(Map<String, Object> params, ResponseListener<String> listener) {
        sendSmsCode(new HashMap<>(params), toCallback(listener));
    }

    public void login(Map<String, Object> params, ResponseListener<UserSessionBean> listener) {
        loginByPhone(new HashMap<>(params), toCallback(listener));
    }

    static <T> PusherStatusCallback<T> toCallback(final ResponseListener<T> listener) {
        return new PusherStatusCallback<T>() {
            @Override
            public void onStatusChecked() {
                listener.onSignError();
            }

            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess(T data, String code) {
                listener.onSuccess(data, code);
            }

            @Override
            public void onFailure(String error) {
                listener.onNetworkError(error);
            }

            @Override
            public void onError(String message, String code) {
                listener.onFailure(message, code);
            }

            @Override
            public void onFinish() {
                listener.onFinish();
            }
        };
    }
}
