/*
 * Asks VersionUpdateHelper whether a newer app version exists and updates an AppUpdateView from
 * the answer. handleVersionUpdate sends the view's version code and keeps the returned bean.
 * handleUpdateDialogPositive then passes that bean's URL and isUpdate flag to UpdateManager, so it
 * may be called only after a version reply has arrived. clear cancels pending requests.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.model.bean.VersionUpdateBean;

public class VersionUpdatePresenter implements BasePresenter {

    private final AppUpdateView mView;

    private final VersionUpdateHelper mVersionUpdateModel;

    /**
     * Set only by a version reply, and null until then.
     */
    private VersionUpdateBean mVersionUpdateBean;

    public VersionUpdatePresenter(AppUpdateView view) {
        this.mView = view;
        mVersionUpdateModel = new VersionUpdateHelper();
    }

    @Override
    public void clear() {
        mVersionUpdateModel.cancelRequests();
    }

    public void handleUpdateDialogPositive(UpdateManager updateManager) {
        updateManager.checkAndUpdate(mVersionUpdateBean.getUrl(), mVersionUpdateBean.isUpdate(),
                null);
    }

    public void handleVersionUpdate() {
        mVersionUpdateModel.checkVersion(mView.getVersionCode(), new PusherStatusCallback() {
            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(String error, String code) {
                mView.showToast(error);
            }

            public void onVersionReceived(VersionUpdateBean aBean, String msg) {
                mVersionUpdateBean = aBean;
                // Only a strictly higher server version shows the tip. With local 42, server 43
                // shows it, while 42 or lower shows the latest-version tip.
                if (aBean.getVersion() > mView.getVersionCode()) {
                    mView.showUpdateTip(aBean.getUpdateDesc());
                } else {
                    mView.showLatestVersionTip();
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onStatusChecked() {
                // Shows the response-sign error toast instead of any version tip.
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onSuccess(Object data, String msg) {
                onVersionReceived((VersionUpdateBean) data, msg);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }
}
