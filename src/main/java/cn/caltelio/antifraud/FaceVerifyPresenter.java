/*
 * Drives the face-verification step that comes before the pay password is set.
 * handleActivityResult reads the bean cached by FaceVerifyCache and records whether it succeeded.
 * submitFaceImage then sends the bean's four images and delta through FaceVerifyApi, and mListener
 * turns the reply into view calls. A successful upload goes through handleResult, which opens the
 * pay-password screen, raises isBackFlag and clears the cache; until handleBackFlag lowers the
 * flag, a later submit only reopens that screen. clear cancels the requests of both models.
 */
package cn.caltelio.antifraud;

import android.util.SparseArray;

import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyBean;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyResultBean;

public class FaceVerifyPresenter implements BasePresenter {

    /**
     * 人脸照片验证次数过多
     */
    private static final String CODE_ERROR_MORE = "8109";

    /**
     * 系统繁忙
     */
    private static final String CODE_SYSTEM_BUSY = "3019";

    /**
     * 人脸照片验证失败
     */
    private static final String CODE_VERIFY_ERROR = "8107";

    private final VerifyView mView;

    private FaceVerifyCache mModel;
    private FaceVerifyApi mFaceModel;

    /**
     * 根据结果判断是否应该展示下一步，如果人脸验证成功，则显示下一步
     */
    private boolean isFaceVerifySuccess;
    /**
     * Set only by handleResult after an upload succeeds. While it is true, submitFaceImage skips
     * the upload and just reopens the pay-password screen.
     */
    private boolean isBackFlag;

    /**
     * Kept from the last handleActivityResult and still set after handleResult clears the cache,
     * so only a new handleActivityResult replaces it.
     */
    private FaceVerifyBean mFaceVerifyBean;

    public FaceVerifyPresenter(VerifyView view) {
        mView = view;
        mModel = new FaceVerifyCache();
        mFaceModel = new FaceVerifyApi();
    }

    /**
     * Replaces the cache created in the constructor; handleActivityResult, handleResult and clear
     * all use the new one afterwards.
     */
    public void setModel(FaceVerifyCache cache) {
        mModel = cache;
    }

    public void handleResult() {
        mView.openSetPayPwd();
        isBackFlag = true;
        mModel.clearFaceVerifyBean();
    }

    public void handleBackFlag() {
        isBackFlag = false;
    }

    public void handleActivityResult() {
        mFaceVerifyBean = mModel.getFaceVerifyBean();
        // Only FACE_VERIFY_SUCCESS counts as success; a null bean or any other result shows the
        // countdown.
        if (mFaceVerifyBean != null && mFaceVerifyBean.getResult() == FaceVerifyBean.FACE_VERIFY_SUCCESS) {
            mView.showVerifySuccess();
            isFaceVerifySuccess = true;
        } else {
            isFaceVerifySuccess = false;
            mView.showVerifyFailed();
        }
    }

    public void handleCashLoanPswSet() {
        // The trade-password screen opens only after a successful result was recorded by
        // handleActivityResult or setFaceVerifySuccessFlag.
        if (!isFaceVerifySuccess) {
            return;
        }
        mView.openTradePasswordSet();
    }

    public void submitFaceImage() {
        if (isBackFlag) {
            mView.openSetPayPwd();
            return;
        }
        // The upload needs a recorded success; without one the call returns silently, with no
        // message shown.
        if (!isFaceVerifySuccess) {
            return;
        }
        if (mFaceVerifyBean == null) {
            mView.showErrorNetworkToast();
            return;
        }
        String delta = mFaceVerifyBean.getDelta();
        // Keys 0 to 2 hold the three action images in order, and key 3 holds the best image.
        SparseArray<byte[]> imageFiles = new SparseArray<>();
        imageFiles.append(0, mFaceVerifyBean.getImageAction1());
        imageFiles.append(1, mFaceVerifyBean.getImageAction2());
        imageFiles.append(2, mFaceVerifyBean.getImageAction3());
        imageFiles.append(3, mFaceVerifyBean.getImageBest());
        mFaceModel.submitFaceImages(imageFiles, delta, "wallet", "face_pwd", mListener);
    }

    private final cn.caltelio.mmd.common.model.helper.PusherStatusCallback<FaceVerifyResultBean> mListener = new cn.caltelio.mmd.common.model.helper.PusherStatusCallback<FaceVerifyResultBean>() {
        @Override
        public void onSuccess(final FaceVerifyResultBean resultBean, final String message) {
            handleResult();
        }

        @Override
        public void onFailure(final String msg) {
            mView.showErrorNetworkToast(msg);
        }

        @Override
        public void onError(String message, String code) {
            // Code "111" sends the user to log in. Codes 8109 and 8107 both show the verify-error
            // message, 3019 shows a hint, and any other code is shown as a toast.
            if ("111".equals(code)) {
                mView.startToLoginTransToMainActivity();
            } else if (CODE_ERROR_MORE.equals(code) || CODE_VERIFY_ERROR.equals(code)) {
                mView.showVerifyError(message);
            } else if (CODE_SYSTEM_BUSY.equals(code)) {
                mView.showVerifyHint(message);
            } else {
                mView.showToast(message);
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
            mView.showErrorResponseSignToast();
        }
    };

    /**
     * Sets the flag directly, without going through handleActivityResult; the flag gates both
     * submitFaceImage and handleCashLoanPswSet.
     */
    public void setFaceVerifySuccessFlag(boolean result) {
        isFaceVerifySuccess = result;
    }

    @Override
    public void clear() {
        mModel.cancelRequest();
        mFaceModel.cancelFaceSubmit();
    }
}
