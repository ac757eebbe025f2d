package cn.caltelio.antifraud;

import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.activation.model.bean.IdCardScanBean;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OldMemberApplyInfoBean;
import cn.caltelio.okhttp.OkHttpManager;
import cn.caltelio.utillib.PhoneValidator;
import cn.caltelio.utillib.StringUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Presenter of the old-member apply step. The server names the items to give again (ocr,
 * identityCardSelfie, faceFront, face++, contact, jxlPhone); Next is enabled once each of them is
 * done, and the submit sends the ID card and contact data as the patch info.
 */
public class OldMemberApplyPresenter implements BasePresenter {
    public static final String TYPE_OCR = "ocr";
    public static final String TYPE_HAND_ID_CARD = "identityCardSelfie";
    public static final String TYPE_FACE_FRONT = "faceFront";
    public static final String TYPE_FACE = "face++";
    public static final String TYPE_CONTACT = "contact";
    public static final String TYPE_PHONE_BILL = "jxlPhone";

    private CashLoanOldMemberView mView;
    private PatchInfoApi mModel = new PatchInfoApi();
    private Set<String> mRequired = new HashSet<>();
    private Set<String> mDone = new HashSet<>();
    private boolean hasCallOCR;
    private String mName;
    private String mIdNo;
    private String mContactName;
    private String mContactPhone;

    public OldMemberApplyPresenter(CashLoanOldMemberView view) {
        mView = view;
    }

    public void initData(List<OldMemberApplyInfoBean.InfoDetail> infoList) {
        if (infoList != null) {
            for (OldMemberApplyInfoBean.InfoDetail detail : infoList) {
                mRequired.add(detail.getType());
            }
        }
        mView.setItemsVisible(mRequired.contains(TYPE_OCR), mRequired.contains(TYPE_HAND_ID_CARD), mRequired.contains(TYPE_FACE_FRONT),
                mRequired.contains(TYPE_FACE), mRequired.contains(TYPE_CONTACT), mRequired.contains(TYPE_PHONE_BILL));
        checkNextEnabled();
    }

    public void markDoOcr() {
        hasCallOCR = true;
    }

    /**
     * Reads the result that the ID card shoot screen cached, once per scan.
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
            mView.showOcrSuccess(bean.getName(), bean.getIdNo());
            setItemDone(TYPE_OCR, true);
        } else {
            mView.showOcrFailed();
            setItemDone(TYPE_OCR, false);
        }
        IdCardOcrRepository.clearCachedOcrInfo();
    }

    public void setName(String name) {
        mName = name;
        checkNextEnabled();
    }

    public void setIdNo(String idNo) {
        mIdNo = idNo;
        checkNextEnabled();
    }

    /**
     * A contact picked from the address book; one with no mobile number is refused. Returns the
     * number kept, or null.
     */
    public String setContact(String name, String rawPhone) {
        String phone = mobileOf(rawPhone);
        if (StringUtils.isEmpty(name) || phone == null) {
            mView.showToast(R.string.select_contact_select_error);
            return null;
        }
        mContactName = name;
        mContactPhone = phone;
        setItemDone(TYPE_CONTACT, true);
        return phone;
    }

    /**
     * The last 11 digits of a number from the address book ("+86 138-0013-8000" gives
     * "13800138000"), or null when they are no mobile number.
     */
    static String mobileOf(String rawPhone) {
        String phone = rawPhone == null ? "" : rawPhone.replaceAll("\\D", "");
        if (phone.length() > 11) {
            phone = phone.substring(phone.length() - 11);
        }
        return PhoneValidator.isMobileNumber(phone) ? phone : null;
    }

    public void setItemDone(String type, boolean done) {
        if (done) {
            mDone.add(type);
        } else {
            mDone.remove(type);
        }
        checkNextEnabled();
    }

    private void checkNextEnabled() {
        boolean ocrFilled = !mRequired.contains(TYPE_OCR) || (!StringUtils.isEmpty(mName) && !StringUtils.isEmpty(mIdNo));
        mView.setNextEnabled(ocrFilled && mDone.containsAll(mRequired));
    }

    public void submit() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis());
        if (mRequired.contains(TYPE_OCR)) {
            params.put("name", mName);
            params.put("idNo", mIdNo);
        }
        if (mRequired.contains(TYPE_CONTACT)) {
            params.put("contactName", mContactName);
            params.put("contactPhone", mContactPhone);
        }
        params.put("sign", SignUtil.signParams(params));
        mModel.submitPatchInfo(params, new ViewStatusCallback<Void>(mView) {
            @Override
            public void onSuccess(Void data, String code) {
                mView.openChooseBankCard();
            }
        });
    }

    @Override
    public void clear() {
        OkHttpManager.cancelRequest("flag_submit_patch_info");
    }
}
