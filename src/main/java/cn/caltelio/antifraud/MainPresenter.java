/*
 * Coordinates the main screen: tab switching, double back press to exit, the app update check and
 * its dialogs, a once-a-day advert, and wallet activation reminders and a card dialog for
 * logged-in users, each result routed to MainView. The update flow shares state:
 * handleVersionUpdate stores isForce, mUrl, mUpdateDesc and mVersionCode on success, and the
 * dialog handlers and UpdateManager callbacks read them, so those handlers rely on an earlier
 * successful check. A declined or failed non-forced update, or the absence of a newer version,
 * leads on to showAdDialog. The wallet status bean is shared through ObjectCache under
 * "orderOrWalletStatusBean" and is removed in clear.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.bean.AdvertLoadingBean;
import cn.caltelio.mmd.common.model.helper.PreferenceStore;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.mmd.common.model.helper.VtCallback;
import cn.caltelio.mmd.model.bean.VersionUpdateBean;
import cn.caltelio.mmd.talent.model.bean.ActivityTipBean;
import cn.caltelio.mmd.wallet.activation.model.bean.WalletActiveProcessStatusBean;
import cn.caltelio.mmd.wallet.apply.model.bean.WalletWelcomeBean;
import cn.caltelio.mmd.wallet.common.model.bean.ApplyResultBean;
import cn.caltelio.mmd.wallet.common.model.bean.MeCardDialogInfo;
import cn.caltelio.mmd.wallet.common.model.bean.OrderOrWalletStatusBean;
import cn.caltelio.cache.CacheOptions;
import cn.caltelio.cache.ObjectCache;
import cn.caltelio.utillib.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MainPresenter implements BasePresenter, UpdateManager.UpdateListener {

    public static final String FLAG_HOME_PAGE = "page_home";
    public static final String FLAG_MINE_PAGE = "page_mine";
    public static final int REQUEST_CODE_LOGIN = 13;
    /**
     * Largest gap in milliseconds between two back presses that still exits the app.
     */
    private static final int QUIT_DURATION = 1000;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day between advert loads.
     */
    private static final long AD_SHOW_INTERVAL = 86400000L;

    /**
     * Tag of the fragment now shown; it starts at "fragment_mine", so the first home selection
     * switches and the first mine selection does nothing. These tags differ from the FLAG_ values
     * that initTab takes.
     */
    private String mCurrentFragment = "fragment_mine";
    private final AppStateStore mMainModel;
    private final VersionUpdateHelper mVersionUpdateModel;
    private final MainView mMainView;
    private final WalletApi mWalletModel;
    private final AdvertLoadingModel mAdvertModel;
    private ActivityTipLoader mTalentCheckMainModel;
    private String mUrl;
    /**
     * Whether the pending update is mandatory; when it is, cancel, failure and the negative button
     * all exit the app.
     */
    private boolean isForce;
    /**
     * Version of the pending update, compared with and saved to PreferenceStore.
     */
    private int mVersionCode;
    /**
     * Time of the back press that last showed the quit toast; 0 means there has been none yet.
     */
    private long mPreClickMillis = 0L;
    private String mUpdateDesc;
    private final UpdateManager mVersionUpdate;

    public MainPresenter(MainView mainView) {
        mMainView = mainView;
        mMainModel = new AppStateStore();
        mTalentCheckMainModel = new ActivityTipLoader();
        mVersionUpdateModel = new VersionUpdateHelper();
        // UpdateManager reports back through this presenter's UpdateListener methods.
        mVersionUpdate = new UpdateManager(mMainView.getActivity(), this);
        mWalletModel = new WalletApi();
        mAdvertModel = new AdvertLoadingModel();
    }

    private void checkPreApplyRight() {
        // Error code "111" sends the user to login; a result of 1 continues to the wallet entry
        // check, and any other result shows the bean's own description.
        WalletApi.preApplyRight(1, new PusherStatusCallback<ApplyResultBean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String des) {
                mMainView.showErrorNetworkToast(des);
            }

            @Override
            public void onError(String des, String code) {
                if ("111".equals(code)) {
                    mMainView.startToLoginTransToMainActivity();
                } else {
                    mMainView.showToast(des);
                }
            }

            @Override
            public void onSuccess(ApplyResultBean resultBean, String des) {
                if (resultBean.getResult() == 1) {
                    handleCheckUserWallet();
                } else {
                    mMainView.showToast(resultBean.getDesc());
                }
            }

            @Override
            public void onFinish() {
                mMainView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mMainView.showErrorResponseSignToast();
            }
        });
    }

    private void handleCheckUserWallet() {
        // The cached bean is used only when both banner pictures are set; otherwise the welcome
        // page is requested. Either way the wallet-exists flag chooses between the entry page and
        // the apply page.
        WalletWelcomeBean walletWelcomeBean = WalletEntryHelper.getCachedWalletStatus();
        if (walletWelcomeBean == null || StringUtils.isNull(walletWelcomeBean.getWithOrderBannerPic()) ||
                StringUtils.isNull(walletWelcomeBean.getWithoutOrderBannerPic())) {

            WalletEntryHelper.requestWelcomePage(new PusherStatusCallback<WalletWelcomeBean>() {
                @Override
                public void onStart() {
                    mMainView.showLoadView();
                }

                @Override
                public void onFailure(String des) {
                    mMainView.showErrorNetworkToast(des);
                }

                @Override
                public void onError(String des, String code) {
                    if ("111".equals(code)) {
                        mMainView.startToLoginTransToMainActivity();
                    } else {
                        mMainView.showToast(des);
                    }
                }

                @Override
                public void onSuccess(WalletWelcomeBean walletWelcomeBean, String des) {
                    if (walletWelcomeBean.isWalletExistedFlag()) {
                        mMainView.openWalletEntry(walletWelcomeBean);
                    } else {
                        mMainView.openWalletApplyPage(walletWelcomeBean);
                    }
                }

                @Override
                public void onFinish() {
                    mMainView.finishLoadView();
                }

                @Override
                public void onStatusChecked() {
                    mMainView.showErrorResponseSignToast();
                }
            });
        } else {
            if (walletWelcomeBean.isWalletExistedFlag()) {
                mMainView.openWalletEntry(walletWelcomeBean);
            } else {
                mMainView.openWalletApplyPage(walletWelcomeBean);
            }
        }
    }

    private void handleWalletStatus(OrderOrWalletStatusBean walletStatusBean) {
        // Acts once per cached bean: the remind flag is cleared and the bean stored back, so a
        // later showOrderActiveDialog reads it from cache with the flag off and shows nothing.
        if (walletStatusBean != null && walletStatusBean.isShouldRemindActive()
                && AppConfig.getInstance().getUser().hasLogin()) {
            walletStatusBean.setShouldRemindActive(false);
            ObjectCache objectCache = ObjectCache.getInstance();
            // Stored encrypted and not in memory, with max size 30 × 60 × 1000 = 1,800,000;
            // handleActiveRemindDialogPositive uses the same options.
            CacheOptions options = new CacheOptions.CacheOptionsBuilder()
                    .setMemoryEnabled(false)
                    .setEncrypted(true)
                    .setMaxSize(30 * 60 * 1000L)
                    .build();
            objectCache.putWithOptions("orderOrWalletStatusBean", walletStatusBean, options);
            // Without an activation URL the reminder dialog shows the result message; with one,
            // the small amount tip is shown instead.
            if (StringUtils.isNull(walletStatusBean.getToActiveUrl())) {
                mMainView.showActiveRemindDialog(walletStatusBean.getResultMessage(), walletStatusBean);
            } else {
                mMainView.showSmallAmountTip(walletStatusBean, walletStatusBean.getToActiveUrl());
            }
        }
    }

    private boolean isNewestVersion() {
        // True while the saved dialog version is below the pending one: with 5 saved and 6 pending
        // it is true, and once a dialog handler saves 6 it is false. The default of -1 makes any
        // non-negative version count as new when nothing is saved.
        return mVersionCode > PreferenceStore.loadUpdateDialogVersion(-1L);
    }

    private void requestOrderOrWalletStatus() {
        ObjectCache objectCache = ObjectCache.getInstance();
        // Queries only when no bean is cached, and only success is acted on, through
        // handleWalletStatus.
        if (objectCache.getSerializable("orderOrWalletStatusBean") == null) {
            WalletApi.queryOrderOrWalletStatus(new PusherStatusCallback<OrderOrWalletStatusBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(String des) {

                }

                @Override
                public void onError(String des, String code) {

                }

                @Override
                public void onStatusChecked() {

                }

                @Override
                public void onSuccess(OrderOrWalletStatusBean orderOrWalletStatusBean, String des) {
                    handleWalletStatus(orderOrWalletStatusBean);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    public void checkActivityTip() {
        mTalentCheckMainModel.fetchActivityTip(new VtCallback<Object>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(String message, String stateCode) {
            }

            @Override
            public void onSuccess(Object data, String message) {
                // Only success refreshes the page; every other outcome is ignored.
                mMainView.refreshPageState();
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void checkFirstLaunch() {
    }

    public void checkFragment(boolean isHome) {
        // Leaving the home tab refreshes both fragments.
        if (!isHome) {
            mMainView.refreshHomeAndMineFragments();
        }
    }

    public void checkUpdateRequestStatus() {
        // Skipped when the force flag is set or the network is unavailable.
        if (!VersionUpdateHelper.isForceFlag(false) && mMainView.isNetworkAvailable()) {
            handleVersionUpdate();
        }
    }

    @Override
    public void clear() {
        // Besides cancelling requests, it removes the cached status bean, so the next status check
        // queries again.
        UpdateManager.cancelNotifications(mMainView.getActivity());
        mVersionUpdateModel.cancelRequests();
        mTalentCheckMainModel.cancel();
        ObjectCache objectCache = ObjectCache.getInstance();
        objectCache.remove("orderOrWalletStatusBean");
        WalletApi.cancelOrderOrWalletRequest();
        OcrRequests.cancelSearchOcr();
        MessageModel.cancelUnreadNewsMsgNum();
        mWalletModel.cancelMeCardDialogInfoRequest();
        mAdvertModel.cancelRequest();
        WalletApi.cancelApplyRightRequest();
    }

    public ActivityTipBean getActivityTipBean() {
        return mTalentCheckMainModel.getActivityTipBean();
    }

    public boolean getBeginnersFinishStatus() {
        return mMainModel.getBeginnersFinishStatus();
    }

    @Override
    public void onUpdateCancel() {
        // A forced update exits on cancel; otherwise the advert check follows.
        if (isForce) {
            mMainView.exit();
        } else {
            showAdDialog();
        }
    }

    @Override
    public void onUpdateFail() {
        if (isForce) {
            mMainView.exit();
        } else {
            showAdDialog();
        }
    }

    public void onUpdateStart() {

    }

    @Override
    public void onUpdateSuccess() {
        // After a forced update succeeds the flag becomes false, so showForceUpdateDialog shows
        // the dialog again and a freshly loaded card dialog is not displayed; after a non-forced
        // one it is true.
        isUpdateDoNotDialogNeedShow = !isForce;
    }

    public void handleActiveRemindDialogPositive(OrderOrWalletStatusBean statusBean) {
        int status = statusBean.getStatus();
        // Status 2 goes through the pre-apply check, status 1 starts an OCR search handled by
        // mListener, and any other status only clears the reminder.
        if (status == 2) {
            checkPreApplyRight();
        } else if (status == 1) {
            OcrRequests.searchOcr(mListener);
        }
        // The flag is cleared and the bean cached again, so the reminder is not shown again from
        // the cache.
        statusBean.setShouldRemindActive(false);
        ObjectCache objectCache = ObjectCache.getInstance();
        CacheOptions options = new CacheOptions.CacheOptionsBuilder()
                .setMemoryEnabled(false)
                .setEncrypted(true)
                .setMaxSize(30 * 60 * 1000L)
                .build();
        objectCache.putWithOptions("orderOrWalletStatusBean", statusBean, options);
    }

    public void handleHomePageSelected() {
        // Reselecting the current tab does nothing; otherwise the new tag is posted on EventBus,
        // switchFragment receives the old and new tags, and mCurrentFragment is updated last.
        if ("fragment_home".equals(mCurrentFragment)) {
            return;
        }

        EventBus.getDefault().post(new CurrentFragmentHolder("fragment_home"));
        mMainView.switchFragment(mCurrentFragment, "fragment_home");
        mCurrentFragment = "fragment_home";
    }

    public void handleMinePageSelected() {
        if ("fragment_mine".equals(mCurrentFragment)) {
            return;
        }

        EventBus.getDefault().post(new CurrentFragmentHolder("fragment_mine"));
        mMainView.switchFragment(mCurrentFragment, "fragment_mine");
        mCurrentFragment = "fragment_mine";
    }

    public void handleOnBackPressed(long clickMill) {
        // Presses at 5000 ms and then 5600 ms exit; presses at 5000 and 6200 show the toast again
        // and record 6200. Only the toast path updates the stored time.
        if (mPreClickMillis == 0L || clickMill - mPreClickMillis >= QUIT_DURATION) {
            mPreClickMillis = clickMill;
            mMainView.showPressToQuitToast();
        } else {
            mMainView.exit();
        }
    }

    /**
     * A forced update exits, otherwise the advert check runs; the update still starts in the
     * background, and saving the pending version makes isNewestVersion false next time.
     */
    public void handleUpdateDialogNegative() {
        if (isForce) {
            mMainView.exit();
        }

        if (!isForce) {
            showAdDialog();
        }

        // The first handling for this version downloads in the background; a repeat calls
        // updateInBackground.
        if (isNewestVersion()) {
            mVersionUpdate.downloadInBackground(mUrl, null);
        } else {
            mVersionUpdate.updateInBackground(mUrl, null);
        }
        PreferenceStore.saveUpdateDialogVersion(mVersionCode);
    }

    public void handleUpdateDialogPositive() {
        // For a forced update the flag is set true before starting; onUpdateSuccess later sets it
        // from isForce.
        if (isForce) {
            isUpdateDoNotDialogNeedShow = true;
        }

        if (isNewestVersion()) {
            mVersionUpdate.startUpdate(mUrl, isForce, null);
        } else {
            mVersionUpdate.checkAndUpdate(mUrl, isForce, null);
        }
        PreferenceStore.saveUpdateDialogVersion(mVersionCode);
    }

    public void handleVersionUpdate() {
        // Clears the force flag before the check; checkUpdateRequestStatus reads this flag.
        VersionUpdateHelper.setForceFlag(false);
        mVersionUpdateModel.checkVersion(mMainView.getVersionCode(), new PusherStatusCallback<VersionUpdateBean>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(String des) {

            }

            @Override
            public void onError(String des, String code) {

            }

            @Override
            public void onStatusChecked() {

            }

            @Override
            public void onSuccess(VersionUpdateBean updateBean, String des) {
                // A null bean or no newer version leads to the advert check; failure, error and
                // status callbacks do nothing, so no advert follows them.
                if (updateBean == null) {
                    showAdDialog();
                    return;
                }

                // The fields are stored only for a newer version, and before the dialog appears,
                // because its handlers read them.
                if (updateBean.getVersion() > mMainView.getVersionCode()) {
                    isForce = updateBean.isUpdate();
                    mUrl = updateBean.getUrl();
                    mUpdateDesc = updateBean.getUpdateDesc();
                    mVersionCode = updateBean.getVersion();
                    mMainView.showUpdateDialog(updateBean.getUpdateDesc());
                } else {
                    showAdDialog();
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    public void initTab(String menu) {
        // Any menu other than FLAG_MINE_PAGE, including null, selects the home tab.
        if (FLAG_MINE_PAGE.equals(menu)) {
            mMainView.selectMineTab();
        } else {
            mMainView.selectHomeTab();
        }
    }


    public void saveBeginnersFinishStatus(boolean isShow) {
        mMainModel.saveBeginnersFinishStatus(isShow);
    }

    public void showAdDialog() {
        // Holds the current time; the advert loads only when more than AD_SHOW_INTERVAL has passed
        // since the model's last check time, so exactly 86,400,000 ms later is not enough.
        long lastCheckTime = System.currentTimeMillis();

        if (lastCheckTime - mMainModel.getLastCheckTime() > AD_SHOW_INTERVAL) {
            mAdvertModel.loadAdvertisement(new RequestCallback<AdvertLoadingBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(String des) {

                }

                @Override
                public void onError(String des, String code) {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onSuccess(AdvertLoadingBean loadingData, String des) {
                    // The advert is shown only with a non-empty download URL, and only then is
                    // the time it showed recorded.
                    if (loadingData != null && !StringUtils.isNull(loadingData.getDownloadUrl())) {
                        mMainView.showAdvertDialog(loadingData.getDownloadUrl(), loadingData.getLinkUrl());
                        mMainModel.markAdvertShown();
                    }
                }
            });
        }
    }

    public void showForceUpdateDialog() {
        // Shows the update dialog again with the stored description only while the flag is false,
        // as after a forced update succeeded.
        if (!isUpdateDoNotDialogNeedShow) {
            mMainView.showUpdateDialog(mUpdateDesc);
        }
    }

    public void showMeCardPresentDialog() {
        // Nothing happens once the model marks the card dialog shown, or for a user not logged in.
        // Cached info with its flag set is shown at once; otherwise any pending request is
        // cancelled and a new one made.
        if (mMainModel.isDialogShown()) {
            return;
        }
        if (AppConfig.getInstance().getUser().hasLogin()) {
            if (mMainModel.getMeCardInfo() != null && mMainModel.getMeCardInfo().isDialogFlag()) {
                mMainView.showMeCardDialog(mMainModel.getMeCardInfo());
                mMainModel.markMeCardDialogShown();
            } else {
                mWalletModel.cancelMeCardDialogInfoRequest();
                mWalletModel.loadMeCardDialogInfo(new PusherStatusCallback<MeCardDialogInfo>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFailure(String des) {

                    }

                    @Override
                    public void onError(String des, String code) {
                        // Only error code "111" is reported: the user is sent to login and the
                        // message is shown.
                        if ("111".equals(code)) {
                            mMainView.startToLoginTransToMainActivity();
                            mMainView.showToast(des);
                        }
                    }

                    @Override
                    public void onStatusChecked() {

                    }

                    @Override
                    public void onSuccess(MeCardDialogInfo meCardDialogInfo, String des) {
                        // Info with its flag set is saved, but shown only while
                        // isUpdateDoNotDialogNeedShow is true.
                        if (meCardDialogInfo != null && meCardDialogInfo.isDialogFlag()) {
                            mMainModel.saveMeCardInfo(meCardDialogInfo);
                            if (isUpdateDoNotDialogNeedShow) {
                                mMainView.showMeCardDialog(meCardDialogInfo);
                                mMainModel.markMeCardDialogShown();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }
        }
    }

    public void showOrderActiveDialog() {
        if (AppConfig.getInstance().getUser().hasLogin()) {
            // With no cached bean the status is requested and handleWalletStatus receives null,
            // which does nothing; the request callback handles the result later.
            Object object = ObjectCache.getInstance().getSerializable("orderOrWalletStatusBean");
            OrderOrWalletStatusBean statusBean = null;
            if (object != null) {
                statusBean = (OrderOrWalletStatusBean) object;
            } else {
                requestOrderOrWalletStatus();
            }
            handleWalletStatus(statusBean);
        }
    }

    public void shownActivityTipStatus() {
        mTalentCheckMainModel.shownActivityTipStatus();
    }

    public void startLogcat() {
    }

    public void stopLogcat() {
    }

    /**
     * Starts true. While it is false, showForceUpdateDialog shows the update dialog and a freshly
     * loaded card dialog is not displayed.
     */
    private boolean isUpdateDoNotDialogNeedShow = true;//update version control show Force update or not

    /**
     * Handles the OCR search started from handleActiveRemindDialogPositive, showing the load view
     * on start and hiding it on finish.
     */
    private PusherStatusCallback<WalletActiveProcessStatusBean> mListener = new PusherStatusCallback<WalletActiveProcessStatusBean>() {
        @Override
        public void onStart() {
            mMainView.showLoadView();
        }

        @Override
        public void onFailure(String des) {
            mMainView.showErrorNetworkToast(des);
        }

        @Override
        public void onError(String des, String code) {
            if ("111".equals(code)) {
                mMainView.startToLoginTransToMainActivity();
            } else {
                mMainView.showToast(des);
            }
        }

        @Override
        public void onSuccess(WalletActiveProcessStatusBean walletActiveProcessStatusBean, String des) {
            int walletProcessStatus = IdCardInfoPresenter.getWalletProcessStatus(walletActiveProcessStatusBean);
            // Automatic showing is turned off on every success, before the status is mapped.
            mMainModel.setAutoShowEnabled(false);
            // 16 and 17 show the two cannot-activate messages, 18 and 19 clear the scan state and
            // open activation with true and false, and any other status shows the network error
            // text.
            switch (walletProcessStatus) {
                case 16:
                    mMainView.showMerchandiseCannotActivate();
                    break;
                case 17:
                    mMainView.showMerchandiseCannotActivateWarning();
                    break;
                case 18:
                    WalletApi.clearScanState();
                    mMainView.openWalletActivation(true, walletActiveProcessStatusBean);
                    break;
                case 19:
                    WalletApi.clearScanState();
                    mMainView.openWalletActivation(false, walletActiveProcessStatusBean);
                    break;
                default:
                    mMainView.showErrorNetworkToast(UrlConfig.networkErrorDesc);
                    break;
            }
        }

        @Override
        public void onFinish() {
            mMainView.finishLoadView();
        }

        @Override
        public void onStatusChecked() {
            mMainView.showErrorResponseSignToast();
        }
    };
}
