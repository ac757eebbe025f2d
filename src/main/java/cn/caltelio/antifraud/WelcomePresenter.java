/*
 * Runs the startup screen. selectContentView decides whether the welcome pager shows.
 * handleInitOperation then sets the push client id, requests permissions and starts location. Once
 * permissions are held, the cached advert is shown, device identifiers are saved and added as
 * common HTTP headers, and the skip timer is scheduled. loadAdvertData refreshes the cached advert
 * for the next launch. mIsFirstLaunchWelcome is shared state set by selectContentView: while it is
 * true no advert is shown and no skip is scheduled, so selectContentView must run before the
 * permission flow.
 */
package cn.caltelio.antifraud;

import android.os.Build;

import cn.caltelio.mmd.common.model.bean.AdvertLoadingBean;
import cn.caltelio.mmd.common.model.helper.MapLocationHelper;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.DeviceUtil;
import cn.caltelio.utillib.NetworkUtil;
import cn.caltelio.utillib.StringUtils;

import com.tendcloud.tenddata.TCAgent;

import java.io.File;

public class WelcomePresenter implements PresenterContract {
    /**
     * Passed with the location-only permission request, and matched in onPermissionsGranted to
     * rerun requestLocation.
     */
    private static final int RC_LOCATION_PERM = 124;
    /**
     * Passed with the five-permission request, and matched in onPermissionsGranted to rerun
     * requestSomePermission with zero duration.
     */
    private static final int RC_SOME_PERM = 123;
    /**
     * Starts true and is replaced by selectContentView.
     */
    private boolean mIsFirstLaunchWelcome = true;
    private final HomeRequests mCommonOperateModel;
    private final HomeView mWelcomeView;
    private final AdvertCacheHelper mWelcomeModel;

    public WelcomePresenter(HomeView welcomeView) {
        this.mWelcomeView = welcomeView;
        this.mWelcomeModel = new AdvertCacheHelper();
        this.mCommonOperateModel = new HomeRequests();
    }

    @Override
    public void clear() {
    }

    private void disPlayAdvertBitmap() {
        // Only runs when the welcome pager is not shown. The view is changed only when the cached
        // bean has a download URL and a file path that points to an existing regular file.
        if (!this.mIsFirstLaunchWelcome) {
            AdvertLoadingBean advertBean = this.mWelcomeModel.getAdvertBean();
            // A missing bean, an empty download URL or a null path hides the skip text instead.
            if (advertBean == null || StringUtils.isNull(advertBean.getDownloadUrl()) || advertBean.getFilePath() == null) {
                this.mWelcomeView.hideSkipText();
                return;
            }
            File file = new File(advertBean.getFilePath());
            if (file.isFile() && file.exists()) {
                this.mWelcomeView.showAdvertImage(advertBean.getFilePath());
            }
        }
    }

    /**
     * Compares the fresh advert with the cached one. With nothing cached, it downloads unless the
     * new URL is empty. With a cached bean and an empty new URL, the new bean replaces the cache
     * without a download. With the same URL, only the link is updated. A different URL is
     * downloaded.
     */
    private void downloadAdvertPic(AdvertLoadingBean advertLoadingBean, String dir) {
        AdvertLoadingBean advertBean = this.mWelcomeModel.getAdvertBean();
        String downloadUrl = advertLoadingBean.getDownloadUrl();
        String linkUrl = advertLoadingBean.getLinkUrl();
        if (advertBean == null) {
            if (StringUtils.isNull(downloadUrl)) {
                return;
            }
        } else if (!StringUtils.isNull(downloadUrl)) {
            if (StringUtils.isNull(downloadUrl) || downloadUrl.equals(advertBean.getDownloadUrl())) {
                // The link is rewritten when the new link is non-empty and differs, or when the
                // new link is empty but the cached one is not. For example, cached "a" with new ""
                // is saved as the new link, while "" with "" returns without saving.
                if ((!StringUtils.isNull(linkUrl) && !linkUrl.equals(advertBean.getLinkUrl())) || (StringUtils.isNull(linkUrl) && !(StringUtils.isNull(advertBean.getLinkUrl())))) {
                    advertBean.setLinkUrl(linkUrl);
                    this.mWelcomeModel.saveAdvertBean(advertBean);
                    return;
                }
                return;
            }
        } else {
            this.mWelcomeModel.saveAdvertBean(advertLoadingBean);
            return;
        }
        this.mWelcomeModel.downloadAdvertPic(advertLoadingBean, dir);
    }

    private void handleInitSession() {
        String sessionKey = this.mWelcomeModel.getSessionKey();
        // The push client id is set only when a session key is stored.
        if (sessionKey != null) {
            this.mWelcomeModel.setPushClientId(sessionKey);
        }
    }

    private boolean isFirstLaunchWelcomeViewPager(boolean isFirstLaunch) {
        return this.mWelcomeModel.isFirstLaunchWelcomeViewPager(isFirstLaunch);
    }

    /**
     * 3200 becomes the duration later passed to scheduleSkip once permissions are held.
     */
    private void requestPermission() {
        checkBuildVersion(3200);
    }

    private void requestSomePermission(long duration) {
        String[] normalPermissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        // The advert display, location, device info and skip scheduling all run only when all five
        // permissions are held. Otherwise the skip text is hidden, advert clicks are disabled and
        // the request is made.
        if (PermissionUtil.hasPermissions(this.mWelcomeView.getActivity(), normalPermissions)) {
            // A zero duration is the retry after a grant from onPermissionsGranted, which skips
            // showing the advert and schedules the skip with zero.
            if (duration != 0) {
                disPlayAdvertBitmap();
            }
            new MapLocationHelper(this.mWelcomeView.getActivity(), 10, null).startLocation();
            saveDeviceInfo();
            // On the first launch the pager is shown, so no skip is scheduled.
            if (!this.mIsFirstLaunchWelcome) {
                this.mWelcomeView.scheduleSkip(duration);
                return;
            }
            return;
        }
        this.mWelcomeView.hideSkipText();
        this.mWelcomeView.disableAdvertClick();
        PermissionUtil.requestPermissionsWithRationale(this.mWelcomeView.getActivity(), this.mWelcomeView.getActivity().getString(R.string.permission_tip), RC_SOME_PERM, normalPermissions);
    }

    private void saveDeviceInfo() {
        String imei = DeviceUtil.getDeviceId2(this.mWelcomeView.getActivity());
        String imsi = DeviceUtil.getSubscriberId3(this.mWelcomeView.getActivity());
        String tdId = TCAgent.getDeviceId(this.mWelcomeView.getActivity());
        String androidId = DeviceUtils.getInstallationId(this.mWelcomeView.getActivity());
        String macAddress = DeviceUtils.getMacAddressOrDefault(this.mWelcomeView.getActivity());
        // Only the IMEI and IMSI are also saved to AdvertCacheHelper. The other ids go only into
        // the headers.
        AdvertCacheHelper.saveImei(imei);
        AdvertCacheHelper.saveImsi(imsi);
        setHeader(imei, imsi, tdId, androidId, macAddress);
    }

    /**
     * Registers the ids as common headers on the shared OkHttpManager, so requests made through it
     * after this call carry them. The same IMEI is sent under both mmDeviceId and imei.
     */
    private void setHeader(String imei, String imsi, String tdId, String androidId, String macAddress) {
        OkHttpManager.getInstance().addCommonHeader("mmClientId", androidId);
        OkHttpManager.getInstance().addCommonHeader("mmDeviceId", imei);
        OkHttpManager.getInstance().addCommonHeader("imei", imei);
        OkHttpManager.getInstance().addCommonHeader("imsi", imsi);
        OkHttpManager.getInstance().addCommonHeader("tdId", tdId);
        OkHttpManager.getInstance().addCommonHeader("mac", macAddress);
    }

    /**
     * Reached only below API 23, where no runtime permission request is made. The delay advances
     * unless the welcome location flag is unset and the pager is on its last page, in which case the view
     * steps back one page.
     */
    private void showApplyPermissionDialogDelay(long duration) {
        if (this.mWelcomeModel.isWelcomeLocationObtained() || !this.mWelcomeView.needsFirstAuthorization()) {
            disPlayAdvertBitmap();
            if (!this.mIsFirstLaunchWelcome) {
                this.mWelcomeView.scheduleSkip(duration);
                return;
            }
            return;
        }
        this.mWelcomeView.showPermissionDialog();
    }

    public void checkBuildVersion(long duration) {
        // Below API 23 there is no runtime permission request. Device info is saved immediately,
        // and the advert and skip flow runs through showApplyPermissionDialogDelay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.mWelcomeView.hideSkipText();
            saveDeviceInfo();
            showApplyPermissionDialogDelay(duration);
            return;
        }
        requestSomePermission(duration);
    }

    public void handleAdvertAction() {
        AdvertLoadingBean advertBean = this.mWelcomeModel.getAdvertBean();
        // The skip is cancelled only when the cached advert has a link, so clicks on an advert
        // without a link do nothing.
        if (advertBean != null && !StringUtils.isNull(advertBean.getLinkUrl())) {
            this.mWelcomeView.cancelSkip();
            this.mWelcomeView.openMainPage(advertBean.getLinkUrl());
        }
    }

    public void handleInitOperation() {
        if (NetworkUtil.isAvailable()) {
            // The root tip is shown only when the network is available.
            this.mWelcomeView.showRootTip();
        }
        // Order: the push id is set first. Then the permission request runs, which may show the
        // advert and schedule the skip. Then location starts, or its own permission request is
        // made.
        handleInitSession();
        requestPermission();
        requestLocation();
    }

    public void handleSkipAction() {
        this.mWelcomeView.cancelSkip();
        // Cancels any pending skip and reschedules it with zero duration.
        this.mWelcomeView.scheduleSkip(0);
    }

    public boolean isFirstAuthorization() {
        return this.mWelcomeModel.isFirstAuthorization();
    }

    public void loadAdvertData(String filePath) {
        // Failure and error are ignored, so the advert already cached stays as it is.
        this.mCommonOperateModel.requestAdvertise(1, new RequestCallback<AdvertLoadingBean>() {
            public void onAdvertLoaded(AdvertLoadingBean bean, String msg) {
                // The caller's filePath becomes the download directory for a new picture.
                WelcomePresenter.this.downloadAdvertPic(bean, filePath);
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onSuccess(AdvertLoadingBean data, String msg) {
                onAdvertLoaded(data, msg);
            }

            @Override
            public void onError(String msg, String code) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    public void onPermissionsGranted(int requestCode) {
        if (requestCode == RC_LOCATION_PERM) {
            requestLocation();
        } else if (requestCode == RC_SOME_PERM) {
            requestSomePermission(0);
        }
    }

    public void requestLocation() {
        // Below API 23, and when both location permissions are already held, location starts at
        // once with the same helper arguments. Otherwise the two permissions are requested under
        // RC_LOCATION_PERM.
        String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            new MapLocationHelper(this.mWelcomeView.getActivity(), 10, null).startLocation();
        } else if (!PermissionUtil.hasPermissions(this.mWelcomeView.getActivity(), permissions)) {
            PermissionUtil.requestPermissionsWithRationale(this.mWelcomeView.getActivity(), this.mWelcomeView.getActivity().getString(R.string.permission_tip), RC_LOCATION_PERM, permissions);
        } else {
            new MapLocationHelper(this.mWelcomeView.getActivity(), 10, null).startLocation();
        }
    }

    public void saveFirstAuthorization(boolean isFirstAuth) {
        this.mWelcomeModel.saveFirstAuthorization(isFirstAuth);
    }

    public void saveFirstLaunchWelcomePager(boolean isFirstLaunch) {
        this.mWelcomeModel.saveFirstLaunchWelcomePager(isFirstLaunch);
    }

    public void selectContentView() {
        this.mWelcomeView.bindWelcomeViews();
        // The true argument is passed through to the model, and the returned value decides both
        // the pager and whether later steps show the advert.
        this.mIsFirstLaunchWelcome = isFirstLaunchWelcomeViewPager(true);
        if (this.mIsFirstLaunchWelcome) {
            this.mWelcomeView.initViewPager();
        }
    }
}
