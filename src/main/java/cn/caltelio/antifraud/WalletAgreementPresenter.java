/*
 * Lets the user photograph agreement pages, uploads them one request at a time and caches the
 * list. requestCameraStatePermission opens the camera at once when the camera and storage
 * permissions are held; otherwise it asks for them and continues in onPermissionsGranted.
 * uploadAgreement chains itself from each success callback, and only the last success saves the
 * list through AgreementPictureApi and finishes the page. getAgreementBeanFromCache later reads
 * that saved list back by field name.
 */
package cn.caltelio.antifraud;

import android.Manifest;
import android.net.Uri;

import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.pay.model.bean.WalletAgreementBean;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议拍照、逐张上传以及缓存
 */
public class WalletAgreementPresenter implements BasePresenter {

    /**
     * Used as the page number of each new picture, as the starting upload index, and as the
     * smallest list size that getAgreementBeanFromCache shows.
     */
    public static final int FIRST_PAGE = 1;
    public static final int REQUEST_CODE_SHOT_AGREEMENT = 1030;
    /**
     * Passed with the permission request and matched again in onPermissionsGranted, so both places
     * must use the same value.
     */
    private static final int RC_CAMERA_PERM = 126;
    private AgreementPictureApi mModel;
    private WalletAgreementView mView;

    public WalletAgreementPresenter(WalletAgreementView view) {
        mView = view;
        mModel = new AgreementPictureApi();
    }

    public void requestCameraStatePermission() {
        final String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(mView.getActivity(), perms)) {
            shotAgreement();
        } else {
            PermissionUtil.requestPermissionsWithRationale(mView.getActivity(), mView.getActivity().getString(R.string.permission_tip), RC_CAMERA_PERM, perms);
        }
    }

    public void onPermissionsGranted(final int requestCode, final List<String> perms) {
        switch (requestCode) {
            case RC_CAMERA_PERM:
                shotAgreement();
                break;
            default:
                break;
        }
    }

    public void shotAgreement() {
        mView.openCamera();
    }

    public void addAgreementPicture(final String displayName, final Uri uri) {
        // Every new picture gets page FIRST_PAGE, and a null uri leaves the local url null.
        final WalletAgreementBean walletAgreementBean = new WalletAgreementBean(FIRST_PAGE, displayName, uri != null ? uri.toString() : null);
        mView.addAgreement(walletAgreementBean);
    }

    public void checkSaveBtnStatus(final List<WalletAgreementBean> mAgreementList) {
        // A list with one entry keeps upload disabled; two or more entries enable it.
        if (mAgreementList.size() > 1) {
            mView.enableUpload();
        } else {
            mView.disableUpload();
        }
    }

    public void uploadAgreement(final String orderNo, final String fieldName, final int index, final List<WalletAgreementBean> mAgreementList) {
        // Nothing is sent when orderNo or fieldName is null per StringUtils.isNull, or when the
        // list has one entry or fewer.
        if (StringUtils.isNull(orderNo) || StringUtils.isNull(fieldName) || mAgreementList.size() <= FIRST_PAGE) {
            return;
        }

        // Each index sends entry index - 1. With three entries, index 1 sends entry 0 and index 2
        // sends entry 1, then saves and finishes, so entry 2 is not sent by this chain.
        mModel.uploadAgreementPic(orderNo, fieldName, index, mAgreementList.get(index - 1).getLocalUrl(), new RequestCallback<String>() {
            @Override
            public void onSuccess(final String data, final String message) {
                if (index >= mAgreementList.size() - 1) {
                    // The cast requires the caller's list to be an ArrayList.
                    mModel.saveAgreementCache(fieldName, (ArrayList<WalletAgreementBean>) mAgreementList); // 此处是保存所有的
                    mView.finishWithResult();
                } else {
                    int next = index + 1;
                    uploadAgreement(orderNo, fieldName, next, mAgreementList);
                }
            }

            @Override
            public void onFailure(final String msg) {
                // onFinish hides the loader only at the last index, so a failure earlier in the
                // chain hides it here instead.
                if (index < mAgreementList.size() - 1) {
                    mView.finishLoadView();
                }
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onError(final String message, final String code) {
                if (index < mAgreementList.size() - 1) {
                    mView.finishLoadView();
                }
                if (code.equals("111")) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(message);
                }
            }

            @Override
            public void onStart() {
                // The loader is shown once, on the first request, and stays up across the chained
                // requests until the last one finishes.
                if (index == FIRST_PAGE) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onFinish() {
                if (index >= mAgreementList.size() - 1) {
                    mView.finishLoadView();
                }
            }
        });
    }

    public void getAgreementBeanFromCache(String fieldName) {
        // The list is read by field name from the cache that uploadAgreement writes on its last
        // success.
        final ArrayList<WalletAgreementBean> mAgreements = AgreementPictureApi.getAgreementCache(fieldName);
        // An empty or missing cache shows showAddPlaceholder instead of a list.
        if (mAgreements != null && mAgreements.size() >= FIRST_PAGE) {
            mView.showWalletAgreements(mAgreements);
        } else {
            mView.showAddPlaceholder();
        }
    }

    @Override
    public void clear() {
        mModel.cancelAgreementUpload();
    }
}
