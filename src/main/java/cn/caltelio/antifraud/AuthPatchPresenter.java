/*
 * Drives a supplementary verification screen for a cash loan, covering ID card scanning, selfie
 * comparison, face detection and a carrier (phone bill) check. initData reads the item list to
 * record which checks are required, or commits straight away when the list is empty. The refresh
 * methods, checkIdCardData and setName then record results and re-run checkCommitEnable to set the
 * submit button. Committing is two chained requests: commitCreation sends the signed patch info
 * and, on success, submitOrder fetches the bank authorization target and opens it. markDoOcr must
 * be called before checkIdCardData, or the cached scan result is not read.
 */
package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.List;

public class AuthPatchPresenter implements BasePresenter {
    CashLoanPermissionView mView;
    private String mIDName;
    private String mIDNO;
    // 是否进行ocr识别
    private boolean hasCallOCR;
    // 是否需要人脸识别
    private boolean hasFaceDection;
    /**
     * The face, selfie and carrier done flags are written only by their refresh methods, and only
     * when the matching has-flag is set, so for items that are not required they stay false.
     */
    private boolean isFaceDectionOK;
    // 是否需要身份证自拍比对
    private boolean hasIdentify;
    private boolean isIdentifyOk;
    // 是否需要运营商认证
    private boolean hasPhoneBill;
    private boolean isPhoneBillOk;
    // 是否需要扫描身份证
    private boolean hasScanOcr;

    private AuthPatchApi mAuthPatchModel;

    /**
     * Set by initData. submitOrder sends it as "type" only when it is non-empty, and its emptiness
     * is the first flag passed to setAuthLayoutsVisible.
     */
    private String mType;

    public AuthPatchPresenter(CashLoanPermissionView view) {
        mAuthPatchModel = new AuthPatchApi ();
        mView = view;
    }

    /**
     * Second step of the commit, reached only from commitCreation's success path. It signs the
     * timestamp and optional type, fetches the bank authorization target and opens the page with
     * the returned string.
     */
    private void submitOrder() {

        HashMap<String, Object> request = new HashMap<>();
        request.put("timestamp", System.currentTimeMillis());
        if(!StringUtils.isNull(mType)) {
            request.put("type", mType);
        }
        // The signature is computed over the map before "sign" is added, so every other parameter
        // must be put first.
        request.put("sign", SignUtil.signParams(request));
        mAuthPatchModel.getBankAuthUrl(request, new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }

            public void onSubmitSuccess(final String orderId, final String code) {
                mView.openPage(orderId);
            }

            @Override
            public void onError(String s, String s2) {
                // Code "111" also sends the user to login through the main screen, but the message
                // toast is still shown for every error.
                if("111".equals(s2)) {
                    mView.startToLoginTransToMainActivity();
                }
                mView.showToast(s);
            }

            @Override
            public void onFailure(String s) {
                mView.showErrorNetworkToast(s);
            }

            @Override
            public void onSuccess(Object o, String s) {
                onSubmitSuccess((String) o, s);
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }
        });
    }

    /**
     * 检查是否可以提交订单
     */
    public void checkCommitEnable() {
        // Every required item must be done. checkDone lets an item that is not required pass while
        // its done flag is false, so with nothing required and no scan needed, canSubmit is true.
        boolean canSubmit = checkOcr()  && checkDone(hasIdentify, isIdentifyOk) && checkDone(hasFaceDection, isFaceDectionOK)
                && checkDone(hasPhoneBill, isPhoneBillOk) ;

        // 设置提交按钮是否可用
        mView.setSubmitEnabled(canSubmit);
    }

    /**
     * Reads the cached scan result once per markDoOcr call. The flag is cleared first, so later
     * calls return at once until another scan is marked; a null cache also uses up the flag.
     */
    public void checkIdCardData() {
        if (!hasCallOCR){
            return;
        }
        hasCallOCR = false;

        IdCardScanBean bean = IdCardOcrRepository.getCachedOcrInfo();
        if(bean != null) {
            // Both card sides must have been recognised. Otherwise the failure is shown and name
            // and ID keep their earlier values.
            if(bean.isPositiveSuccess() && bean.isNegativeSuccess()) {
                mIDName = bean.getName();
                mIDNO = bean.getIdNo();
                // Name and ID are stored even when one of them is empty, so checkOcr then fails
                // and submit stays disabled.
                if(StringUtils.isNull(mIDName) || StringUtils.isNull(mIDNO)){
                    mView.showOcrFailed();
                } else {
                    mView.showOcrSuccess(mIDName, mIDNO);
                    checkCommitEnable();
                }
            } else {
                mView.showOcrFailed();
            }
            // 读取后清除缓存的识别结果
            IdCardOcrRepository.clearCachedOcrInfo();
        }
    }
    @Override
    public void clear() {
        // Only the patch-info commit request is cancelled here.
        mAuthPatchModel.cancelCreationCommitRequest();
    }

    /**
     * 提交补充认证的信息
     */
    public void commitCreation() {
        HashMap<String, Object> request = new HashMap<>();
        request.put("timestamp", System.currentTimeMillis());
        // Name and ID are sent only when scanning was required; otherwise the signed request holds
        // just the timestamp.
        if(hasScanOcr) {
            request.put("idNo", mIDNO);
            request.put("name", mIDName);
        }
        request.put("sign", SignUtil.signParams(request));

        mAuthPatchModel.submitPatchInfo(request, new PusherStatusCallback() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            // The loader is not hidden here. Each failure path hides it itself, and on success it
            // stays up while submitOrder runs, whose own onFinish hides it.
            @Override
            public void onFinish() {
            }

            public void onCreationCommitted(Void o, String code) {
                submitOrder();
            }

            @Override
            public void onError(String msg, String code) {
                if("111".equals(code)) {
                    mView.showToast(msg);
                    mView.startToLoginTransToMainActivity();
                } else {
                    mView.showToast(msg);
                }

                mView.finishLoadView();
            }

            @Override
            public void onFailure(String msg) {
                mView.showErrorNetworkToast(msg);
                mView.finishLoadView();
            }

            @Override
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
                mView.finishLoadView();
            }

            @Override
            public void onSuccess(Object object, String code) {
                onCreationCommitted((Void)object , code);
            }
        });


    }

    /**
     * 初始化数据
     */
    public void initData(String type, List<OldMemberApplyInfoBean.InfoDetail> infoList) {
        mType = type;
        // A null or empty list means nothing needs patching, so the info is committed at once and
        // no auth layouts are set up.
        if (infoList != null && infoList.size() > 0) {
            for (OldMemberApplyInfoBean.InfoDetail detail : infoList) {
                // Flags are only ever set to true, so calling initData again adds to the earlier
                // requirements. Unknown type strings are ignored.
                if(detail.getType().equals("jxlPhone")) {
                    hasPhoneBill = true;
                } else if (detail.getType().equals("face++")) {
                    hasFaceDection = true;
                }else if (detail.getType().equals("identityCardSelfie")) {
                    hasIdentify = true;
                } else if (detail.getType().equals("ocr")) {
                    hasScanOcr = true;
                }
            }
            mView.setAuthLayoutsVisible(StringUtils.isNull(type), hasScanOcr, hasIdentify, hasFaceDection , hasPhoneBill) ;
        } else {
            // 不存在需要补充认证的项
            commitCreation();
        }
    }

    /**
     * Examples: needCheck true with done false gives false; needCheck false with done false gives
     * true; needCheck false with done true gives false.
     */
    private boolean checkDone(boolean needCheck ,boolean done){
        return needCheck ? done : !done;
    }

    /**
     * 运营商认证，只有尚未完成时才进入认证
     */
    public void interceptMultiPhoneBillAuth() {
        if(isPhoneBillOk){
            return;
        }
        mView.openPhoneBillAuth();
    }

    /**
     * 扫描身份证信息的拦截，
     *  当需要扫描身份证时，并且信息中没有姓名和身份证号，扫描身份证和人脸识别同时进行
     */
    public void interceptUnDoOcrFaceVerify() {
        // When the scan is required but name or ID is still empty, the user is told to scan first
        // instead of going to face detection.
        if(hasScanOcr && (StringUtils.isEmpty(mIDName) || StringUtils.isEmpty(mIDNO))) {
            mView.showOcrFirstTipDialog();
        } else {
            mView.openFaceDetection();
        }
    }
    private boolean checkOcr() {
       // Passes when scanning is not required, or when both name and ID are non-empty.
       return !hasScanOcr || ((!StringUtils.isEmpty(mIDName)  && !StringUtils.isEmpty(mIDNO)));
    }

    public void interceptOcrInfoTip() {
        // Without ID scanning there is nothing to confirm, so the patch info is committed directly.
        if(hasScanOcr) {
            mView.showOcrConfirmDialog(mIDName , mIDNO);
        } else {
            commitCreation();
        }
    }

    /**
     * Arms checkIdCardData, which otherwise returns without reading the cache.
     */
    public void markDoOcr() {
        hasCallOCR = true;
    }

    /**
     * A result for an item that is not required is ignored, but the submit state is rechecked
     * either way.
     */
    public void refreshIdentifyStatus(boolean authSuccess) {
        if(hasIdentify) {
            isIdentifyOk = authSuccess;
            mView.setIdentifyResult(isIdentifyOk);
        }
        checkCommitEnable();
    }

    public void refreshFaceStatus(boolean authSuccess) {
        if(hasFaceDection) {
            isFaceDectionOK = authSuccess;
            mView.setFaceResult(isFaceDectionOK);
        }
        checkCommitEnable();
    }

    /**
     * An empty name makes checkOcr fail when scanning is required, which disables submit.
     */
    public void setName(String name) {
        mIDName = name;
        checkCommitEnable();
    }

    /**
     * 运营商认证的结果
     */
    public void refreshPhoneBillStatus(boolean hasPast) {
        if(hasPhoneBill){
            // The done flag follows hasPast.
            isPhoneBillOk = hasPast;
            mView.setBillAuthResult(hasPast);
        }
        checkCommitEnable();
    }
}
