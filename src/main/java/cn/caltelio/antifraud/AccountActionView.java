package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;

/**
 * Identity suggestion screen. showIdentifyDialog reports the submit outcome through the given
 * callback.
 */
public interface AccountActionView extends BaseActivityView {

    void openWalletApply();

    void showSuccess();

    void openIdCardShoot();

    void showIdentifyDialog(final String name, final String idNo, final boolean canRetake, final PusherStatusCallback<String> callback);
}
