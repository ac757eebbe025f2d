/*
 * Runs the phone-and-code login form. Each text change in either field updates that field's clear
 * icon and asks the presenter to check the pair. The presenter answers through setButtonEnabled,
 * showPhoneRuleError, showCodeRuleError, startCodeCountdown, notifyLoginCompleted and
 * openCashLoanApplyHome. The code-request click sends only the phone for checking, and the confirm
 * click sends both. A 61-second timer keeps the code button disabled until it finishes. The host
 * activity, captured as a LoginView, handles back navigation and the switch to the other login
 * form.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.WalletDynamicLoginView;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletDynamicLoginPresenter;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.WebViewActivity;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;

public class WalletDynamicLoginFragment extends BaseMvpFragment<WalletDynamicLoginPresenter, WalletDynamicLoginView> implements WalletDynamicLoginView {
    @BindView(R.id.dynamic_login_phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.dynamic_login_code_edit)
    EditText mCodeEdit;
    @BindView(R.id.dynamic_login_code_txt)
    TextView mCodeTxt;
    @BindView(R.id.dynamic_login_click_btn)
    TextView mConfirmTxt;
    @BindView(R.id.dynamic_login_phone_line_img)
    ImageView mPhoneLineImg;
    @BindView(R.id.dynamic_login_code_line_img)
    ImageView mCodeLineImg;
    @BindView(R.id.dynamic_login_phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.dynamic_login_phone_code_img)
    ImageView mCodeDeleteImg;
    @BindView(R.id.wallet_login_privacy_protocol_txt)
    TextView mPrivacyProtocolTxt;
    @BindView(R.id.wallet_login_service_protocol_txt)
    TextView mServiceProtocolTxt;
    /**
     * Set in onAttach only when the host implements LoginView; the back and switch clicks and
     * login completion call through it.
     */
    private LoginView mLoginView;
    /**
     * Same 61000 ms and 1000 ms timing as the code-entry screen, so truncated seconds show 60 at
     * the start and 0 near the end.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCodeTxt.setText(getResources().getString(R.string.login_code_reget_after_time, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // setCodeButtonEnabled also restores the active colour, so enabled state and colour
            // change together.
            setCodeButtonEnabled(true);
            mCodeTxt.setText(getResources().getString(R.string.login_code_reget));
        }
    };

    private void openWebPage(String title, String url) {
        Intent intent = new Intent(getHostActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("web_url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The icon is visible only while the field is focused and non-empty. For example, a focused
     * field holding "138" shows it, and losing focus or clearing the text hides it.
     */
    private void updateClearIconVisibility(EditText editText, ImageView imageView) {
        String phoneNum = editText.getText().toString();
        if (editText.isFocused() && !TextUtils.isEmpty(phoneNum)) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    private void checkInputStatus() {
        // Skips validation while the fragment is not attached. The setText in onCreateView does
        // run this check, with the restored phone and an empty code.
        if (!isAdded()) return;

        String phone = mPhoneEdit.getText().toString();
        String code = mCodeEdit.getText().toString();
        // Passes the raw text, while the click handlers below trim before calling the presenter.
        presenter.checkPhoneAndCodeRules(phone, code);
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void notifyLoginCompleted() {
        mLoginView.getContactSource().loginCompleted();
    }

    @Override
    public void startCodeCountdown() {
        // The timer starts before the button is disabled; onFinish later re-enables it.
        mCountDownTimer.start();
        setCodeButtonEnabled(false);
    }

    @Override
    public void showCodeRuleError() {
        showToast(R.string.common_verification_code_rule_error_tip);
    }

    @Override
    public void showPhoneRuleError() {
        showToast(R.string.common_phone_rule_error_tip);
    }

    @Override
    public void openCashLoanApplyHome(CashLoanStatusBean cashLoanStatusBean) {
        startActivity(new Intent(getContext(), CashLoanApplyHomeActivity.class));
    }

    @OnTextChanged(value = R.id.dynamic_login_code_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCodeTextChanged() {
        updateClearIconVisibility(mCodeEdit, mCodeDeleteImg);
        checkInputStatus();
    }

    @OnTextChanged(value = R.id.dynamic_login_phone_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterPhoneTextChanged() {
        updateClearIconVisibility(mPhoneEdit, mPhoneDeleteImg);
        checkInputStatus();
    }

    /**
     * Enabled state and text colour are switched together so the disabled code button also looks
     * inactive.
     */
    public void setCodeButtonEnabled(boolean enable) {
        mCodeTxt.setEnabled(enable);
        if (enable) mCodeTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.txt_color_login_get_code));
        else mCodeTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_edit_text_hint));
    }

    /**
     * Swaps both background and text colour with the enabled state. It also recomputes both clear
     * icons with hasFocus, so the icons stay consistent after a presenter callback.
     */
    @Override
    public void setButtonEnabled(boolean enable) {
        mConfirmTxt.setEnabled(enable);

        if (enable) {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_text_white));
        } else {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_login_unenable_shape);
            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_confirm_no_focus));
        }

        boolean isPhoneClearIconVisible = mPhoneEdit.hasFocus() && !TextUtils.isEmpty(mPhoneEdit.getText().toString());
        mPhoneDeleteImg.setVisibility(isPhoneClearIconVisible ? View.VISIBLE : View.GONE);

        boolean isCodeClearIconVisible = mCodeEdit.hasFocus() && !TextUtils.isEmpty(mCodeEdit.getText().toString());
        mCodeDeleteImg.setVisibility(isCodeClearIconVisible ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.dynamic_login_phone_code_img)
    public void deleteCodeValue() {
        // Setting empty text fires afterCodeTextChanged, which hides this icon and re-checks the
        // inputs.
        mCodeEdit.setText("");
    }

    @OnClick(R.id.dynamic_login_phone_delete_img)
    public void deletePhoneValue() {
        mPhoneEdit.setText("");
    }

    @OnClick(R.id.dynamic_login_code_txt)
    void handleCode() {
        // Surrounding spaces are trimmed, so " 138 " is checked as "138".
        String phoneNumber = mPhoneEdit.getText().toString().trim();
        presenter.checkPhoneNumberRule(phoneNumber);
    }

    @OnClick(R.id.dynamic_login_click_btn)
    void handleLoginSubmit() {
        String phoneNumber = mPhoneEdit.getText().toString().trim();
        String code = mCodeEdit.getText().toString().trim();
        presenter.checkAllInputRule(phoneNumber, code);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginView) {
            mLoginView = (LoginView) context;
        }
    }

    /**
     * Swaps the underline drawable on focus change and re-evaluates the clear icon, since it
     * depends on focus as well as text.
     */
    @OnFocusChange(value = R.id.dynamic_login_code_edit)
    void onCodeChanged(boolean hasFocus) {
        mCodeLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
        updateClearIconVisibility(mCodeEdit, mCodeDeleteImg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_login, container, false);
        ButterKnife.bind(this, view);
        // Restoring the last phone fires afterPhoneTextChanged, so the inputs are validated once
        // as soon as the view is built.
        mPhoneEdit.setText(presenter.getLastPhone());

        // setFlags replaces every paint flag with UNDERLINE_TEXT_FLAG, which drops anti-aliasing,
        // so the next line turns it back on.
        mServiceProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mServiceProtocolTxt.getPaint().setAntiAlias(true);
        mPrivacyProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyProtocolTxt.getPaint().setAntiAlias(true);

        return view;
    }

    /**
     * The presenter is cleared and the timer cancelled before super.onDestroy, and only once the
     * whole fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.clear();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    @OnFocusChange(value = R.id.dynamic_login_phone_edit)
    void onPhoneChanged(boolean hasFocus) {
        mPhoneLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
        updateClearIconVisibility(mPhoneEdit, mPhoneDeleteImg);
    }

    @Override
    protected Class<WalletDynamicLoginPresenter> getPresenterClass() {
        return WalletDynamicLoginPresenter.class;
    }

    @Override
    protected Class<WalletDynamicLoginView> getModelClass() {
        return WalletDynamicLoginView.class;
    }

    /**
     * Back is delegated to the host's onBackPressed.
     */
    @OnClick(2131231511)
    void closePage() {
        mLoginView.onBackPressed();
    }

    @OnClick(2131231515)
    void skipToNormalLogin() {
        // Uses the same host saveParam mechanism as the code screen's back click to switch to the
        // other login fragment.
        mLoginView.saveParam("fragment_login_main", "open_fragment");
    }

    @OnClick(R.id.wallet_login_privacy_protocol_txt)
    void skipToPrivacyProtocol() {
        // The address is formatted from a string resource with UrlConfig.webBaseUrl and opened
        // with its title in WebViewActivity.
        openWebPage(getString(R.string.login_regist_desc3), getString(R.string.login_regist_desc3_url, UrlConfig.webBaseUrl));
    }

    @OnClick(R.id.wallet_login_service_protocol_txt)
    void skipToServiceProtocol() {
        openWebPage(getString(R.string.login_regist_desc2), getString(R.string.login_regist_desc2_url, UrlConfig.webBaseUrl));
    }
}
