/*
 * Drives the captcha step that follows the account-and-password screen. onCreate binds the views,
 * sets the title and passes the account, password, captcha and request id from the intent to
 * CaptchaLoginPresenter. The presenter answers through CertifyResultView: it shows the captcha
 * image, enables or disables confirm, reports a rule error, or signals success. On success the
 * activity returns RESULT_OK, which its caller turns into a checkSkipStatus call.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.Base64Encoder;
import cn.caltelio.antifraud.CaptchaLoginPresenter;
import cn.caltelio.antifraud.CertifyResultView;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

public class WalletHirerightCodeActivity extends
        WalletBaseActivity<CaptchaLoginPresenter, CertifyResultView> implements CertifyResultView {
    @BindView(R.id.code_edit)
    EditText mCodeEdit;

    @BindView(R.id.code_clear_img)
    ImageView mCodeClearImg;

    @BindView(R.id.code_img)
    ImageView mCodeImg;

    @BindView(R.id.confirm_btn)
    TextView mConfirmBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_hireright_code);
        ButterKnife.bind(this);
        // initData runs after binding, so the views exist if the presenter calls back into them at
        // once.
        initView();
        initData();
    }

    @Override
    protected Class<CaptchaLoginPresenter> getPresenterClass() {
        return CaptchaLoginPresenter.class;
    }

    @Override
    protected Class<CertifyResultView> getModelClass() {
        return CertifyResultView.class;
    }

    private void initView() {
        setCenterTitleById(R.string.wallet_hireright_title);
    }

    private void initData() {
        Intent intent = getIntent();
        // These keys match the ones openHirerightCode puts; a missing key arrives here as null.
        presenter.loadPhoneNumberValue(
                intent.getStringExtra("account"),
                intent.getStringExtra("pwd"),
                intent.getStringExtra("captcha"),
                intent.getStringExtra("requestId"));
    }

    @OnTextChanged(value = R.id.code_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged() {
        String code = mCodeEdit.getText().toString();
        // The icon is hidden for empty or all-whitespace input; unlike codeFocusChange, this
        // handler does not check focus.
        mCodeClearImg.setVisibility(code.trim().length() <= 0 ? View.GONE : View.VISIBLE);
        // The presenter receives the untrimmed text on every edit and can update the button
        // through setButtonEnabled.
        presenter.checkAllInput(code);
    }

    @Override
    public void onCertifySuccess() {
        showToast(R.string.real_name_certify_bind_success_tip);
        // The empty Intent carries no data; the caller looks only at RESULT_OK.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        mConfirmBtn.setEnabled(enabled);
        mConfirmBtn.setBackgroundResource(enabled ? R.drawable.btn_common_selector :
                R.drawable.btn_common_unenable_shape);
        mConfirmBtn.setTextColor(Color.WHITE);
    }

    @Override
    public void showCaptchaImage(String imageBase64) {
        // The Base64 string is decoded to bytes before Glide loads it, and the refresh icon is
        // shown both while loading and when loading fails.
        GlideUtil.with(this).load(Base64Encoder.decode(imageBase64))
                .placeholder(R.drawable.icon_pic_code_refresh)
                .error(R.drawable.icon_pic_code_refresh).into(mCodeImg);
    }

    @Override
    public void showCaptchaRuleError() {
        showToast(R.string.common_verification_code_rule_error_tip);
    }

    @OnClick(R.id.code_clear_img)
    public void clearCode() {
        mCodeEdit.setText("");
    }

    @OnClick(R.id.code_img)
    public void handleGetCode() {
        // Tapping the captcha image asks the presenter for a new one.
        presenter.handleGetCode();
    }

    @OnFocusChange(R.id.code_edit)
    public void codeFocusChange(boolean hasFocus) {
        if (hasFocus) {
            mCodeClearImg.setVisibility(mCodeEdit.getText().toString().trim().length() <= 0
                    ? View.GONE : View.VISIBLE);
        } else {
            mCodeClearImg.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.confirm_btn)
    public void handleSubmit() {
        // Only ' ' characters are removed, and there is no trim, so other whitespace such as a
        // trailing newline stays in the code.
        String code = mCodeEdit.getText().toString().replace(" ", "");
        presenter.checkAllInputRules(code);
    }
}
