/*
 * Drives the identity confirmation step. It keeps an IdentifyInfoBean that either gets filled from
 * a cached ID card scan or gets replaced by a caller's bean. When the user acts, it either shows a
 * confirmation dialog or opens the card shooter once camera and storage permissions are granted.
 * getScanInfo and handleOCRStatus are the two ways the bean gets its status. handleAction reads
 * that status to choose the path. submitListener maps the dialog's submit callbacks onto the view.
 */
package cn.caltelio.antifraud;

import android.Manifest;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.apply.model.bean.IdentifyInfoBean;

import java.util.List;

public class IdentifyPresenter implements BasePresenter {
    /**
     * Request code passed to requestPermissionsWithRationale and matched again in
     * onPermissionsGranted; the two must stay equal or a grant will not open the shooter.
     */
    private static final int RC_CAMERA_PERM = 126;
    AccountActionView mView;

    /**
     * Read and written only through isScan and setIsScan; no other method here consults it.
     */
    private boolean isScan = false;
    /**
     * Starts true and is set to false only by getScanInfo; nothing in this class sets it back to
     * true.
     */
    private boolean canRetake = true;
    /**
     * Starts as an empty bean, so handleAction takes the permission path until a status is set.
     */
    private IdentifyInfoBean mIdentifyInfoBean = new IdentifyInfoBean();

    public IdentifyPresenter(AccountActionView Identifyview) {
        mView = Identifyview;
    }

    public void getScanInfo() {
        IdCardScanBean idCardScanBean = IdCardOcrRepository.getCachedOcrInfo();
        // Without a cached OCR result, the bean, canRetake and the view are all left untouched.
        if (idCardScanBean == null) {
            return;
        }

        // Both card sides must have succeeded; a scan with only one good side changes nothing.
        if (idCardScanBean.isPositiveSuccess()
                && idCardScanBean.isNegativeSuccess()) {

            // Rebuilds the bean if the field has been set to null, so the setters below have a
            // target.
            if (mIdentifyInfoBean == null) {
                mIdentifyInfoBean = new IdentifyInfoBean();
            }

            // Status 3 is also the value handleOCRStatus treats as success, and handleAction sends
            // it to the dialog because it is neither 0 nor 2.
            mIdentifyInfoBean.setStatus(3);
            mIdentifyInfoBean.setName(idCardScanBean.getName());
            mIdentifyInfoBean.setIdNo(idCardScanBean.getIdNo());
            // After a complete scan, showIdentifyDialog is told that a retake is not allowed.
            canRetake = false;
            mView.showSuccess();
        }
    }

    public void handleAction() {
        // Example: after a full scan the status is 3, so the dialog shows the scanned name and ID
        // number with canRetake false. A null bean or a status of 0 or 2 goes to the permission
        // check instead.
        if (mIdentifyInfoBean != null
                && mIdentifyInfoBean.getStatus() != 2
                && mIdentifyInfoBean.getStatus() != 0) {
            mView.showIdentifyDialog(mIdentifyInfoBean.getName(),
                    mIdentifyInfoBean.getIdNo(),
                    canRetake,
                    submitListener);
        } else {
            requestCameraStatePermission();
        }
    }

    /**
     * Passed to showIdentifyDialog. Start and finish toggle the load view, and success opens the
     * wallet apply screen. Error code "111" goes to login, and any other error code shows its
     * message.
     */
    PusherStatusCallback submitListener = new PusherStatusCallback() {

        @Override
        public void onError(String msg, String code) {
            if ("111".equals(code)) {
                mView.startToLoginTransToMainActivity();
            } else {
                mView.showToast(msg);
            }
        }

        @Override
        public void onSuccess(Object data, String resMsg) {
            mView.openWalletApply();
        }

        @Override
        public void onFailure(String msg) {
            mView.showErrorNetworkToast(msg);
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
            mView.showErrorResponseSignToast();
        }
    };

    public void handleOCRStatus(IdentifyInfoBean IdentifyInfoBean) {
        // Drops the cached OCR result first, so a later getScanInfo cannot overwrite the bean
        // supplied here.
        clearInfo();
        mIdentifyInfoBean = IdentifyInfoBean;
        // Only status 3 triggers showSuccess; any other status just replaces the bean silently.
        if (3 == mIdentifyInfoBean.getStatus()) {
            mView.showSuccess();
        }
    }

    public void clearInfo() {
        IdCardOcrRepository.clearCachedOcrInfo();
    }

    @Override
    public void clear() {
    }

    public boolean isScan() {
        return isScan;
    }

    public void setIsScan(boolean isScan) {
        this.isScan = isScan;
    }

    public void requestCameraStatePermission() {
        // All three permissions must be held before the shooter opens directly.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(mView.getActivity(), perms)) {
            mView.openIdCardShoot();
        } else {
            // When any permission is missing, a rationale is requested under RC_CAMERA_PERM.
            // onPermissionsGranted opens the shooter when it is called with that same code.
            PermissionUtil.requestPermissionsWithRationale(mView.getActivity(),
                    mView.getActivity().getString(R.string.permission_tip),
                    RC_CAMERA_PERM,
                    perms);
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Any other request code is ignored.
        switch (requestCode) {
            case RC_CAMERA_PERM: {
                mView.openIdCardShoot();
                break;
            }
            default:
                break;
        }
    }

    /**
     * A denial does nothing, and the user stays on the current screen.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }


}
