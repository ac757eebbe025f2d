package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.VtCallback;

/**
 * Request callback of the cash loan apply steps: loading, network, sign and login outcomes go to
 * the screen the usual way (no network at all as the no-network view), code "111" back to login;
 * only onSuccess is the caller's.
 */
public abstract class ViewStatusCallback<T> implements PusherStatusCallback<T>, VtCallback<T> {
    private BaseActivityView mView;

    public ViewStatusCallback(BaseActivityView view) {
        mView = view;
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
    public void onFailure(String url) {
        mView.showErrorNetworkToast(url);
    }

    @Override
    public void onError(String desc, String code) {
        if ("111".equals(code)) {
            mView.startToLoginTransToMainActivity();
        } else {
            mView.showToast(desc);
        }
    }

    @Override
    public void onCompleted() {
        mView.showErrorNoNetwork();
    }

    @Override
    public void onStatusChecked() {
        mView.showErrorResponseSignToast();
    }
}
