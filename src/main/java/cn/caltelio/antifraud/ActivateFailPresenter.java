/*
 * Presenter for the activation failure page. It tells the server to trigger activation unless the
 * user chose to upload later. On back, it resets the page to its waiting state while the fail flag
 * is set, and it can clear the stored markers for how activation began.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PreferenceStore;

/**
 * ActivateFailActivity的mPresenter
 */
public class ActivateFailPresenter implements BasePresenter {
    private final ActivationActionView mView;
    private boolean isFailFlag;

    public ActivateFailPresenter(ActivationActionView view) {
        this.mView = view;
    }

    @Override
    public void clear() {
    }

    /*
    * 如果失败页面询问是否在线上传资料的flag，通知后台
    */
    public void requestTriggerActivate(boolean isUploadLater) {
        // Only an immediate upload triggers activation; choosing to upload later sends nothing.
        if (!isUploadLater) {
            OcrRequests.triggerActivate();
        }
    }

    public void handleBack() {
        if (isFailFlag) {
            resetFailFlag();
            mView.showWaitingState();
            mView.disableNextButton();
            mView.clearResultText();
        }
    }

    public void clearActivateSource() {
        WalletApi.clearActiveFromScan();
        PreferenceStore.saveFlag13(false);
        PreferenceStore.saveActiveFromCheckout(false);
    }

    public void resetFailFlag() {
        isFailFlag = false;
    }

}
