package cn.caltelio.antifraud;

import android.text.TextUtils;

import cn.caltelio.mmd.common.model.helper.PusherStatusCallback;
import cn.caltelio.mmd.common.model.helper.SignUtil;
import cn.caltelio.utillib.PhoneValidator;

import java.util.HashMap;

/**
 * The member info step of the wallet application: checks the form and submits it as the
 * customer info.
 */
public class WalletApplyPresenter implements BasePresenter {

    /** The member info page. */
    public interface ApplyView extends BaseActivityView {
        void setNextEnabled(boolean enabled);

        void onApplyInfoSubmitted();
    }

    private final ApplyView mView;

    public WalletApplyPresenter(ApplyView view) {
        mView = view;
    }

    /** Next is enabled once every field but the QQ number is filled. */
    public void checkInput(String contactName, String contactPhone, String relation, String trade,
                           String education, String income, String company) {
        mView.setNextEnabled(!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(contactPhone)
                && !TextUtils.isEmpty(relation) && !TextUtils.isEmpty(trade) && !TextUtils.isEmpty(education)
                && !TextUtils.isEmpty(income) && !TextUtils.isEmpty(company.trim()));
    }

    public void submit(String contactName, String contactPhone, String relation, String trade,
                       String education, String income, String company, String qq) {
        if (!PhoneValidator.isMobileNumber(contactPhone)) {
            mView.showToast(cn.caltelio.mmd.wallet.R.string.select_contact_select_error);
            return;
        }
        if (!mView.checkNetworkOrShowError()) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        params.put("contactName", contactName);
        params.put("contactPhone", contactPhone);
        params.put("contactRelation", relation);
        params.put("trade", trade);
        params.put("education", education);
        params.put("income", income);
        params.put("company", company.trim());
        params.put("qq", qq.trim());
        params.put("sign", SignUtil.signParams(params));
        PersonalInfoApi.submitCustomerInfo(params, new PusherStatusCallback<String>() {
            @Override
            public void onStart() {
                mView.showLoadView();
            }

            @Override
            public void onSuccess(String data, String desc) {
                mView.onApplyInfoSubmitted();
            }

            @Override
            public void onFailure(String desc) {
                mView.showErrorNetworkToast(desc);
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
            public void onStatusChecked() {
                mView.showErrorResponseSignToast();
            }

            @Override
            public void onFinish() {
                mView.finishLoadView();
            }
        });
    }

    @Override
    public void clear() {
        new PersonalInfoApi().cancelPersonalInfoRequests();
    }
}
