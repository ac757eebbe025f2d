/*
 * Handles two requests through PusherApi: registering the user as a pusher and fetching an image
 * URL. On a successful registration, the user type for the current user's phone is stored as 1 in
 * SessionDbHelper before the view is told. Both requests show the loader while running and send
 * error code "111" to the login transition. Registration also maps "50001" to a real-name prompt.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;

public class MePresenter implements PresenterContract {
    private MeView mView;
    private PusherApi mModel;

    public MePresenter(MeView view) {
        mView = view;
        mModel = new PusherApi();
    }

    public void applyMeMePusher() {
        mModel.registerPusher(new PusherStatusCallback() {

            @Override
            public void onFailure(String failureMsg) {
                mView.showErrorNetworkToast(failureMsg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                // Stored before onPusherApplied, so the type is already set when the view is
                // notified.
                SessionDbHelper.getInstance().setUserType(AppConfig.getInstance().getUser().getPhone(), 1);
                mView.onPusherApplied();
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // Codes are compared as strings. "111" goes to login, "50001" to the real-name
                // prompt, and any other code toasts errorMsg.
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else if ("50001".equals(errorCode)) {
                    mView.showNeedRealName();
                } else {
                    mView.showToast(errorMsg);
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
                // The PusherStatusCallback status check only toasts a response-sign error.
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelRequests();
    }

    public void requestImgUrl() {
        mModel.fetchDisplayImgUrl(new RequestCallback() {

            @Override
            public void onFailure(String failureMsg) {
                mView.showErrorNetworkToast(failureMsg);
            }

            @Override
            public void onSuccess(Object data, String msg) {
                // data is cast to String and passed to showImgUrl as is.
                mView.showImgUrl((String) data);
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                // The same "111" login rule as registration applies here, with no real-name case.
                if ("111".equals(errorCode)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(errorMsg);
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
        });
    }
}
