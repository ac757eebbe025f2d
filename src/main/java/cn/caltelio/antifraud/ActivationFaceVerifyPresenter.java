/*
 * Drives face verification for activation. It packs the four captured images of a FaceVerifyBean
 * into a SparseArray, submits them through FaceVerifyApi, and turns each callback into calls on
 * ActivationInputView. submitFaceData reports through a fresh FaceSubmitCallback.
 * submitFaceDataByWallet saves the delta and reports through the shared mResultListener, which
 * checks the result code and hands "000" results to handleResult. handleResult stores the message
 * of a blocking failure in mFaceAuthErrorMsg, which cancelWalletActive later shows once the cancel
 * succeeds. Every onError here sends code "111" to the login flow, and clear cancels pending work
 * on both models.
 */
package cn.caltelio.antifraud;

import android.util.SparseArray;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.RequestCallback;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyBean;
import cn.caltelio.mmd.wallet.activation.model.bean.FaceVerifyResultBean;
import cn.caltelio.mmd.wallet.activation.model.bean.OcrResultBean;

public class ActivationFaceVerifyPresenter implements PresenterContract {
    //人脸五次失败错误码
    private static final String CODE_FAIL_FIVE_TIMES = "8109";
    private final ActivationInputView mView;
    /**
     * Not final, so setModel can swap it; every submit, save, report and clear call goes through
     * whichever instance is current.
     */
    private FaceVerifyApi mModel;
    private CancelApplyApi mWalletFaceModel;
    private SparseArray<byte[]> mFaceImgArray;
    /**
     * Written only by submitFaceDataByWallet, before the upload starts.
     */
    private String mDelta;
    /**
     * Null until handleResult sees a result of 1 or 3 with a nonzero error level;
     * cancelWalletActive then passes it to showManyErrorsResult, so a cancel that succeeds before
     * such a result shows null.
     */
    private String mFaceAuthErrorMsg;


    public ActivationFaceVerifyPresenter(ActivationInputView view) {
        mView = view;
        mModel = new FaceVerifyApi();
        mWalletFaceModel = new CancelApplyApi();
    }

    /**
     * 设置 Model
     *
     * @param model FaceVerifyApi
     */
    public void setModel(FaceVerifyApi model) {
        mModel = model;
    }

    @Override
    public void clear() {
        mWalletFaceModel.cancelWalletActive();
        mModel.cancelFaceSubmit();
    }

    /**
     * Reports a failed face-order change for subName. On success it refreshes the cash loan status
     * first and then shows the server's message as the audit failure, so onSuccess expects a
     * String response.
     */
    public void changeFaceFailedOrder(String subName) {
        mModel.reportChangeFaceFailedOrder(subName, new PusherStatusCallback() {
            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object response, String code) {
                handleChangeOrderSuccess((String) response, code);
            }

            public void handleChangeOrderSuccess(String msg, String code) {
                WalletApi.queryCashLoanStatus(null);
                mView.showAuditFail(msg);
            }

            @Override
            public void onError(String msg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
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

        });
    }

    /**
     * Cancels the pending application; on success it shows the many-errors page with
     * mFaceAuthErrorMsg, and onFinish starts a wallet query.
     */
    public void cancelWalletActive() {
        mWalletFaceModel.cancelApply(new RequestCallback() {
            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
            }

            @Override
            public void onSuccess(Object response, String code) {
                handleCancelSuccess((String) response, code);
            }

            public void handleCancelSuccess(String msg, String code) {
                //提交解绑成功后，跳转到人脸识别失败页
                mView.showManyErrorsResult( mFaceAuthErrorMsg);
            }

            @Override
            public void onError(String msg, String code) {
                if ("111".equals(code)) {
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }
            }

            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
                //完成取消提交后查询钱包订单状态
                WalletApi.queryWallet(null);

            }
        });
    }

    /**
     * Hands the bean to the model for storage; FaceSubmitCallback on success and handleResult on
     * every non-null result remove it again.
     */
    public void saveFaceVerifyBean(FaceVerifyBean faceVerifyBean) {
        mModel.saveFaceVerifyBean(faceVerifyBean);
    }

    /**
     * 提交人脸识别数据
     *
     * @param faceVerifyBean FaceVerifyBean
     * @param ocrOrderType   String
     * @param payPwd         String
     * @param rsaPayPwd      String
     */
    public void submitFaceData(FaceVerifyBean faceVerifyBean, String ocrOrderType, String payPwd, String rsaPayPwd) {

        //初始化人脸识别数值
        mFaceImgArray = getFaceImages(faceVerifyBean);

        //提交到服务器
        mModel.submitFaceImages(mFaceImgArray, faceVerifyBean.getDelta(), ocrOrderType, payPwd, rsaPayPwd, new FaceSubmitCallback());
    }

    /**
     * 开通独立钱包提交人脸数据
     *
     * @param faceVerifyBean FaceVerifyBean
     */
    public void submitFaceDataByWallet(FaceVerifyBean faceVerifyBean) {

        //保存对比Id
        mDelta = faceVerifyBean.getDelta();

        //初始化人脸识别数值
        mFaceImgArray = getFaceImages(faceVerifyBean);

        //提交到服务器
        mModel.submitFaceImages(mFaceImgArray, mDelta,"wallet","face_activate", mResultListener);
    }

    /**
     * Created anew for each submitFaceData call. Network failures and status-check failures both
     * call reset so the user can retry, while onError does not call reset.
     */
    private class FaceSubmitCallback implements PusherStatusCallback<FaceVerifyResultBean> {
        @Override
        public void onFailure(String msg) {
            mView.showErrorNetworkToast(msg);
            mView.reset();
        }

        @Override
        public void onSuccess(FaceVerifyResultBean response, String code) {
            // The response is passed where an OcrResultBean is expected, so FaceVerifyResultBean
            // must be assignable to it.
            onSubmitSuccess(response, code);
        }

        /**
         * Any success counts here, whatever its code, unlike mResultListener, which acts only on
         * "000".
         */
        public void onSubmitSuccess(OcrResultBean data, String msg) {
            //提交成功时,上传成功，清除存储的人脸图片数据；
            mModel.removeFaceVerifyBean();
            mView.onFaceSuccess();
        }

        @Override
        public void onError(String msg, String code) {
            if ("111".equals(code)) {
                mView.startToLoginTransToMainActivity();
            } else if (CODE_FAIL_FIVE_TIMES.equals(code)) {
                    mView.onFaceFailed(msg);
            } else {
                mView.showSignError(msg);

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
            mView.reset();
        }
    }
    /**
     * One instance serves every submitFaceDataByWallet call. Unlike FaceSubmitCallback, it resets
     * the view after every onError branch and queries the wallet when the request finishes.
     */
    private final PusherStatusCallback<FaceVerifyResultBean> mResultListener = new PusherStatusCallback<FaceVerifyResultBean>() {
        @Override
        public void onFailure(String msg) {
            mView.showErrorNetworkToast(msg);
            mView.reset();
        }

        @Override
        public void onSuccess(FaceVerifyResultBean response, String code) {
            handleOcrResult(response, code);
        }

        public void handleOcrResult(OcrResultBean ocrResultBean, String code) {
            // Only "000" goes on to handleResult; any other success code shows the bean's own
            // error message and leaves the stored FaceVerifyBean in place.
            if ("000".equals(code)) {
                handleResult(ocrResultBean);
            } else {
                mView.showToast(ocrResultBean.getErrorMsg());
            }
        }

        @Override
        public void onError(String msg, String code) {
            if ("111".equals(code)) {
                mView.startToLoginTransToMainActivity();
            } else if (CODE_FAIL_FIVE_TIMES.equals(code)) {
                // Here the five-failure code opens the bank card dialog with no message and does
                // not set mFaceAuthErrorMsg.
                mView.showBankCardDialog(null);
            } else {
                mView.showToast(msg);
            }
            mView.reset();
        }

        @Override
        public void onStart() {
            mView.showLoadView();
        }

        @Override
        public void onFinish() {
            mView.finishLoadView();

            //查询钱包状态
            WalletApi.queryWallet(null);
        }

        @Override
        public void onStatusChecked() {
            mView.showErrorResponseSignToast();
            mView.reset();
        }
    };

    /**
     * 处理扫描结果数据
     *
     * @param result OcrResultBean
     */
    private void handleResult(OcrResultBean result) {
        // A null result returns before removeFaceVerifyBean, so the stored bean stays.
        if (result == null) {
            return;
        }
        int mOcrResult = result.getResult();
        int mErrorType = result.getErrorType();
        // Results 1 and 3 are failures. Error level 0 offers a retry, and anything else saves the
        // message and offers the bank card route. For example, result 3 with level 2 sets
        // mFaceAuthErrorMsg, while result 2 finishes with its error type.
        if (mOcrResult == 1 || mOcrResult == 3) {
            if (result.getErrorLevel() == 0) {
                mView.showRetryDialog(result.getErrorMsg());
            } else {
                mFaceAuthErrorMsg = result.getErrorMsg();
                mView.showBankCardDialog(result.getErrorMsg());
            }
        } else {
            mView.finishWithContracts(mErrorType);
        }
        //清除FaceVerifyBean
        mModel.removeFaceVerifyBean();
    }

    /**
     * 转化对象信息为好识别的格式
     *
     * @param faceVerifyBean FaceVerifyBean
     * @return SparseArray
     */
    private SparseArray<byte[]> getFaceImages(FaceVerifyBean faceVerifyBean) {
        // Keys 0 to 2 hold the three action images and key 3 the best image; keys are appended in
        // ascending order, which is the case SparseArray.append handles fastest.
        SparseArray<byte[]> faceImages = new SparseArray<>();
        faceImages.append(0, faceVerifyBean.getImageAction1());
        faceImages.append(1, faceVerifyBean.getImageAction2());
        faceImages.append(2, faceVerifyBean.getImageAction3());
        faceImages.append(3, faceVerifyBean.getImageBest());
        return faceImages;
    }
}
