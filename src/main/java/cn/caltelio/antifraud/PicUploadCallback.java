package cn.caltelio.antifraud;

import android.Manifest;
import android.net.Uri;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LocalFileInfo;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the consumer voucher screen: shows a voucher (type 1) or the empty form to add one,
 * takes pictures once the camera may be used, keeps them as local files until they are uploaded
 * with the amount, and deletes the files that were not uploaded.
 */
public class PicUploadCallback implements BasePresenter {

    private static final int RC_CAMERA_PERM = 125;

    private final CashLoanOrderView mView;
    private final VoucherRequester mModel = new VoucherRequester();

    public PicUploadCallback(CashLoanOrderView view) {
        mView = view;
    }

    public void init(int type, String amount, List<String> picUrls) {
        if (type != 1) {
            mView.initView();
            return;
        }
        List<LocalFileInfo> pics = new ArrayList<>();
        if (picUrls != null) {
            for (String url : picUrls) {
                pics.add(new LocalFileInfo(url, null, null));
            }
        }
        mView.showVoucherDetail(amount, pics);
    }

    public void requestCameraStatePermission() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (PermissionUtil.hasPermissions(mView.getActivity(), perms)) {
            mView.openCamera();
        } else {
            PermissionUtil.requestPermissionsWithRationale(mView.getActivity(),
                    mView.getActivity().getString(R.string.permission_tip), RC_CAMERA_PERM, perms);
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == RC_CAMERA_PERM) {
            mView.openCamera();
        }
    }

    public void addVoucherPicPath(String path, Uri uri) {
        if (StringUtils.isNull(path) && uri == null) {
            return;
        }
        mView.addPic(new LocalFileInfo(null, path, uri != null ? uri.toString() : null));
    }

    public void deletePic(String localPath) {
        mModel.deleteFile(localPath);
    }

    public void deletePics(List<LocalFileInfo> pics) {
        mModel.deleteVoucherFiles(pics);
    }

    public void uploadVoucherInfos(int amount, String orderNo, List<LocalFileInfo> pics) {
        mModel.uploadCertificate(amount, orderNo, pics, new PusherStatusCallback<Void>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(Void data, String code) {
                mView.showUpdateSuccessDialog();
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
            public void onFailure(String desc) {
                mView.showErrorNetworkToast(desc);
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelUploadVoucherRequest();
    }
}
