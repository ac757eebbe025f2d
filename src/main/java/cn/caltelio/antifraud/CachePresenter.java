/*
 * Drives a cache and account screen through the CacheView: it measures and clears two cache
 * folders, asks the server for a settlement certificate, and logs the user out. Folder size and
 * deletion work goes to AccountCacheHelper, and the web cache path comes from the view's context.
 * The certificate request reports through a VtCallback whose result codes decide which view
 * message appears, and clear() cancels that pending request.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.SessionDbHelper;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.UrlUtils;
import cn.caltelio.mmd.common.model.helper.VtCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

public class CachePresenter implements Presenter {
    /**
     * Server error codes checked in checkClearStatus's onError; each one shows its own tip instead
     * of the generic toast.
     */
    private static final String CLEAR_STATUS_HAS_REPAYMENT = "5036";
    private static final String CLEAR_STATUS_NO_LOAN_RECORD = "5037";
    private CacheView mView;
    private AccountCacheHelper mModel;

    public CachePresenter(CacheView view) {
        mView = view;
        mModel = new AccountCacheHelper();
    }

    /**
     * The size shown is the sum of the given folder and the web cache folder, formatted once; e.g.
     * 3 MB plus 2 MB gives a single text for 5 MB.
     */
    public void checkCacheSize(File file) {
        long fileSize = mModel.getFolderSize(file);
        long webCacheSize = mModel.getFolderSize(new File(CachePathHelper.getWebCachePath(mView.getActivityContext())));
        String text = mModel.formatSize(fileSize + webCacheSize);
        mView.showCacheSize(text);
    }

    public void checkClearStatus() {
        // Stops before any request when offline; the view shows the error itself.
        if (!mView.checkNetworkOrShowError()) {
            return;
        }

        VtCallback<String> listener = new VtCallback<String>() {
            @Override
            public void onSuccess(String result, String code) {
                openProvePage(result, code);
            }

            @Override
            public void onError(String msg, String code) {
                // Error code "111" sends the user to login; any code without its own case falls
                // through to a toast of the server message.
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else if (CLEAR_STATUS_HAS_REPAYMENT.equals(code)) {
                    mView.showHasRepaymentTip();
                } else if (CLEAR_STATUS_NO_LOAN_RECORD.equals(code)) {
                    mView.showNoLoanRecordTip();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            public void onSignError() {
                mView.showErrorResponseSignToast();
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
            public void onCompleted() {
            }

            public void openProvePage(String hash, String id) {
                String url = UrlConfig.STATIC_BASE_URL + "html/prove.html";
                mView.openWebPage(UrlUtils.appendCommonParams(url));
            }
        };
        mModel.getSettleCertificate(listener);
    }

    @Override
    public void clear() {
        mModel.cancelSettleCertificateRequest();
    }

    public void deleteCache(File currentCacheFile) {
        // Both folders are emptied first, then the size is measured again so the view shows what
        // is left.
        mModel.deleteFile(currentCacheFile.getPath(), false);
        mModel.deleteFile(CachePathHelper.getWebCachePath(mView.getActivityContext()), false);
        checkCacheSize(currentCacheFile);
    }

    public void logout() {
        // The activity closes first, then the user data and stored sessions are cleared, and both
        // events are posted last so subscribers see the cleared state.
        mView.finishActivity();
        AppConfig.getInstance().getUser().clear();
        SessionDbHelper.getInstance().clearSessions();
        EventBus.getDefault().post(new LogoutEvent());
        EventBus.getDefault().post(new LoginStateChangedEvent());
    }
}
