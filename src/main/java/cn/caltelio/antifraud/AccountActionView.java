package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

/**
 * Account action screen. sendCode reports its outcome through the given callback.
 */
public interface AccountActionView extends BaseActivityView {

    void showFailure();

    void showSuccess();

    void clearInput();

    void sendCode(final String mobile, final String type, final boolean isVoice, final PusherStatusCallback<String> sendCodeListener);
}
