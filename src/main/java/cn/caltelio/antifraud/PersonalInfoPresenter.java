/*
 * Presents the personal-info screen: it fills the view from the cached AppConfig user, loads
 * member details through MemberInfoHelper, and drives credit authorization and head-icon capture
 * through HomeRequests and the camera or gallery. Credit authorization takes two steps that share
 * the isZmAuthStart flag: handleZhiMaAuthUrl fetches a URL and hands it to the view, and a later
 * checkZhiMaAuthStatus call queries the result only while that flag is set. Head-icon flows check
 * permissions first; when permissions are missing, the request code sent with the request comes
 * back through onPermissionsGranted, which resumes the same flow. Every network callback here
 * shows the load view on start and hides it on finish.
 */
package cn.caltelio.antifraud;

import android.Manifest;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.apply.model.bean.StatusFlagBean;
import cn.caltelio.utillib.NetworkUtils;
import cn.caltelio.utillib.StringUtils;

import java.io.File;
import java.util.List;

public class PersonalInfoPresenter implements PresenterContract {
    private ContactInfoView mView;

    private MemberInfoHelper mModel;
    private HomeRequests mCommonOperateModel;

    public static final String INTENT_TYPE_IMAGE = "image/*";

    /**
     * Request codes tie each permission request to the branch in onPermissionsGranted that resumes
     * it: 126 leads to the camera and 127 to the gallery.
     */
    private static final int RC_CAMERA_PERM = 126;
    private static final int RC_READ_SDCARD_PERM = 127;
    public static final int REQUEST_CODE_SET_HEAD_ICON = 1024;
    public static final int REQUEST_CODE_SET_NICKNAME = 1025;
    public static final int REQUEST_CODE_SET_CREDIT = 1026;
    public static final int REQUEST_CODE_SET_JINGDONG = 1027;
    public static final int REQUEST_CODE_SET_EMAIL = 1028;
    public static final int REQUEST_CODE_SET_QQ = 1029;
    public static final int REQUEST_CODE_SHOT_HEAD_ICON = 1030;
    public static final int REQUEST_CODE_GALLERY = 1031;
    public static final int REQUEST_CODE_CUT_HEAD_ICON = 1032;

    /**
     * Set once an auth URL has been handed to the view, and cleared when a status check succeeds;
     * it is the only link between handleZhiMaAuthUrl and checkZhiMaAuthStatus.
     */
    private boolean isZmAuthStart = false;

    public PersonalInfoPresenter(ContactInfoView view) {
        mView = view;
        mModel = new MemberInfoHelper();
        mCommonOperateModel = new HomeRequests();
    }

    public void getNickname() {
        String nickname = AppConfig.getInstance().getUser().getNickName();

        // When StringUtils.isNull reports no nickname, the masked phone is shown in its place.
        String nicknameTemp = StringUtils.isNull(nickname)
                ? StringUtils.maskPhone(AppConfig.getInstance().getUser()
                .getPhone()) : nickname;

        mView.showNickname(nicknameTemp);
    }

    /**
     * Only the masked form of the stored phone reaches the view.
     */
    public void getPhone() {
        String phone = StringUtils.maskPhone(AppConfig.getInstance()
                .getUser().getPhone());
        mView.setPhone(phone);
    }

    public void getHeadIcon() {
        String headIconUrl = AppConfig.getInstance().getUser()
                .getRefreshToken();

        DebugLogger.logDebug("headIconUrl = " + headIconUrl);

        mView.showHeadIcon(headIconUrl);

    }

    public void checkZhiMaAuthStatus() {
        // Returns before any request unless handleZhiMaAuthUrl has succeeded since the last
        // successful status check.
        if (!isZmAuthStart) {
            return;
        }

        mCommonOperateModel
                .requestZhiMaAuthStatus(new PusherStatusCallback<Integer>() {
                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onError(String message, String errCode) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                    }

                    @Override
                    public void onSuccess(Integer data, String message) {
                        handleSuccess(data, message);
                    }

                    public void handleSuccess(Integer data, String message) {
                        // Clearing the flag first means later calls make no query until a new auth
                        // URL is fetched, whatever status came back.
                        isZmAuthStart = false;
                        // Only a status of 1 marks credit as authorized; any other value leaves
                        // the view unchanged.
                        if (data == 1) {
                            mView.setCreditAuthorized(true);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.showErrorNetworkToast(message);
                    }
                });
    }

    /**
     * Receives the request code that was passed when permissions were requested and resumes the
     * matching flow; any other code is ignored.
     */
    public void onPermissionsGranted(int requestCode, List<String> list) {
        if (requestCode == RC_CAMERA_PERM) {
            shootHeadIcon();
        } else if (requestCode == RC_READ_SDCARD_PERM) {
            choiceHeadIconFromGallery();
        }
    }

    /**
     * Camera capture needs the camera permission and both storage permissions. When all are
     * already held, capture starts at once; otherwise a request carrying the permission_tip
     * rationale is made with code 126, and onPermissionsGranted resumes it.
     */
    public void requestCameraStatePermission() {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(mView.getActivity(), perms)) {
            shootHeadIcon();
        } else {
            PermissionUtil.requestPermissionsWithRationale(mView.getActivity(),
                    mView.getActivity().getString(R.string.permission_tip),
                    RC_CAMERA_PERM, perms);
        }
    }

    public void requestSdCardStatePermission() {
        // Only write-storage permission is checked; a request with code 127 later reaches the
        // gallery through onPermissionsGranted.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(mView.getActivity(), perms)) {
            choiceHeadIconFromGallery();
        } else {
            PermissionUtil.requestPermissionsWithRationale(mView.getActivity(),
                    mView.getActivity().getString(R.string.permission_tip),
                    RC_READ_SDCARD_PERM, perms);
        }
    }

    /**
     * Prepares a fresh file for the camera. It makes sure the cache directory exists, removes the
     * file at the current default path, records a new path as the default, and passes a URI for
     * that path to the view's camera launcher.
     */
    private void shootHeadIcon() {
        String cacheDir = HeadIconManager
                .getCacheDirectory(mView.getActivity());
        File file = new File(cacheDir);
        boolean result;
        if (!file.exists()) {

            // A failed mkdirs is only logged; the flow carries on either way.
            result = file.mkdirs();
            DebugLogger.logDebug("method [shootHeadIcon], where the folder to "
                    + "save icon of head isn't exist, now we create the "
                    + "directory,the result is [" + result + "] ");
        }

        File photo = new File(HeadIconManager.getDefaultPath());
        // The previous default photo is deleted before setDefaultPath replaces the path, so it is
        // not left behind.
        if (photo.exists()) {
            result = photo.delete();
            DebugLogger.logDebug("method [shootHeadIcon], where the img take from "
                    + "the camera is exist, now we delete the img,the result is ["
                    + result + "] ");

        }

        String newPath = HeadIconManager.newHeadIconPath(mView.getActivity());
        HeadIconManager.setDefaultPath(newPath);
        Uri uri = null;
        File headIcon = new File(newPath);
        // From Android 7.0 on, file URIs must be shared through the FileProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority string must match a FileProvider declared for the app; otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(mView.getActivity(),
                    "cn.caltelio.mmd.fileprovider", headIcon);
        } else {
            uri = Uri.fromFile(headIcon);
        }
        mView.openHeadIconCamera(uri);
    }

    private void choiceHeadIconFromGallery() {
        mView.openGallery();

    }

    @Override
    public void clear() {
        // Cancels member-info requests and drops the auth URL and auth status cached by
        // HomeRequests.
        mModel.cancelRequests();
        mCommonOperateModel.clearZhiMaAuthUrlCache();
        mCommonOperateModel.clearZhiMaAuthStatusCache();
    }

    /**
     * Loads server-side member details. On code "111" the user is sent to login; every other
     * error, sign failure or network failure closes the activity after a message.
     */
    public void getUserInfo() {
        // When offline, no request is made and showRetryLayout is called instead.
        if (NetworkUtils.isNetworkAvailable(mView.getActivity())) {
            mModel
                    .fetchMemberInfo(new PusherStatusCallback<StatusFlagBean>() {
                        @Override
                        public void onStart() {
                            mView.showLoadView();
                        }

                        @Override
                        public void onFinish() {
                            mView.finishLoadView();
                        }

                        @Override
                        public void onError(String message, String errCode) {
                            if (errCode.equals("111")) {
                                mView.startToLoginTransToMainActivity();
                            } else {
                                mView.showToast(message);
                                mView.finishActivity();
                            }

                        }

                        @Override
                        public void onStatusChecked() {
                            mView.showErrorResponseSignToast();
                            mView.finishActivity();
                        }

                        @Override
                        public void onSuccess(StatusFlagBean data, String message) {
                            handleSuccess(data, message);
                        }

                        // The bean's enabled flag drives credit authorization, and its title and
                        // subtitle fill the email and QQ fields.
                        public void handleSuccess(StatusFlagBean data, String message) {
                            mView.hideRetryAndLoadUserInfo();
                            mView.setCreditAuthorized(data.isEnabled());
                            mView.setEmailText(data.getTitle());
                            mView.setQQText(data.getSubtitle());
                        }

                        @Override
                        public void onFailure(String message) {
                            mView.showErrorNetworkToast(message);
                            mView.finishActivity();
                        }
                    });
        } else {
            mView.showRetryLayout();
        }
    }

    /**
     * First step of credit authorization: on success the flag is set before the view opens the
     * URL, so the next checkZhiMaAuthStatus call will query.
     */
    public void handleZhiMaAuthUrl() {
        mCommonOperateModel
                .requestZhiMaAuthUrl(new PusherStatusCallback<String>() {
                    @Override
                    public void onStart() {
                        mView.showLoadView();
                    }

                    @Override
                    public void onFinish() {
                        mView.finishLoadView();
                    }

                    @Override
                    public void onError(String message, String errCode) {
                        mView.showToast(message);
                    }

                    @Override
                    public void onStatusChecked() {
                        mView.showErrorResponseSignToast();
                    }

                    @Override
                    public void onSuccess(String data, String message) {
                        handleSuccess(data, message);
                    }

                    public void handleSuccess(String data, String message) {
                        isZmAuthStart = true;
                        mView.startZhiMaAuth(data);
                    }

                    @Override
                    public void onFailure(String message) {
                        mView.showErrorNetworkToast(message);
                    }
                });
    }
}
