package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.AuditStatus;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;

/**
 * Presenter of the cash loan personal info step. It loads the member's ID card data, takes the
 * result of the ID card scan and of the face check, and submits the name and ID number confirmed
 * by the user before the base info step opens.
 */
public class CashLoanPersonalInfoPresenter implements BasePresenter {
    private CashLoanFaceView mView;
    private PersonalInfoApi mModel = new PersonalInfoApi();
    private IdCardOcrApi mIdCardModel = new IdCardOcrApi();
    // 是否拉起了身份证拍摄
    private boolean hasCallOCR;
    private boolean isFaceVerified;
    private int mStatus;

    public CashLoanPersonalInfoPresenter(CashLoanFaceView view) {
        mView = view;
    }

    /**
     * 获取个人信息: an ID card already on file fills the name and number; the name stays editable
     * only when the server allows it.
     */
    public void handleRequestPersonalInfoData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis());
        params.put("sign", SignUtil.signParams(params));
        mModel.getCustomerInfo(params, new ViewStatusCallback<AuditStatus>(mView) {
            @Override
            public void onSuccess(AuditStatus status, String code) {
                mStatus = status.getStatus();
                mView.setIdCardPhotoVisible(true);
                if (status.getVerifyStatus() == 1) {
                    mView.showIdCardScanSuccess();
                }
                if (!StringUtils.isEmpty(status.getName()) && !StringUtils.isEmpty(status.getReason())) {
                    mView.setIdCardInfoVisible(true);
                    mView.fillIdCardInfo(status.getName(), status.getReason());
                    mView.setIdCardNameFocusable(status.getReviewStatus() == 1);
                }
                mView.setFaceVisible(true);
            }
        });
    }

    public void openIdCardShootActivity() {
        hasCallOCR = true;
        mView.openIdCardShootActivity();
    }

    /**
     * Reads the scan result that the ID card shoot screen cached, once per scan.
     */
    public void checkIdCardData() {
        if (!hasCallOCR) {
            return;
        }
        hasCallOCR = false;
        IdCardScanBean bean = IdCardOcrRepository.getCachedOcrInfo();
        if (bean == null) {
            return;
        }
        if (bean.isPositiveSuccess() && bean.isNegativeSuccess()
                && !StringUtils.isEmpty(bean.getName()) && !StringUtils.isEmpty(bean.getIdNo())) {
            mView.showIdCardScanSuccess();
            mView.setIdCardInfoVisible(true);
            mView.fillIdCardInfo(bean.getName(), bean.getIdNo());
        } else {
            mView.showIdCardScanFailed();
        }
        IdCardOcrRepository.clearCachedOcrInfo();
    }

    public void handleFaceResult(boolean success) {
        isFaceVerified = success;
        if (success) {
            mView.showFaceVerifySuccess();
        } else {
            mView.showFaceVerifyFail();
        }
    }

    /**
     * The face check must have passed; then the user confirms name and number in a dialog.
     */
    public void submitDataRequest(String name, String idCardNo) {
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idCardNo)) {
            mView.showToast(R.string.personal_info_id_card_empty_hint);
            return;
        }
        if (!isFaceVerified) {
            mView.showToast(R.string.personal_info_face_verify_fail_tip);
            return;
        }
        mView.showCommitDialog();
    }

    public void submitPersonalData(String name, String idCardNo) {
        mIdCardModel.submitIdCardInfo(name, idCardNo, new ViewStatusCallback<Void>(mView) {
            @Override
            public void onSuccess(Void data, String code) {
                mView.openBaseInfoPage(mStatus);
            }
        });
    }

    @Override
    public void clear() {
        mModel.cancelPersonalInfoRequests();
        mIdCardModel.cancelSubmitIdInfo();
    }
}
