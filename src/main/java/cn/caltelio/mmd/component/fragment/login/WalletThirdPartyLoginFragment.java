/*
 * Drives a phone-number and verification-code login screen hosted by an activity that implements
 * LoginView. Input flows one way: text edits, code-link taps and confirm taps go to
 * WalletThirdPartyLoginPresenter. The presenter calls back through the LoanStatusView methods here
 * to show error toasts, enable the code link and the confirm button, show the resend countdown,
 * report login completion to the host, or open the cash-loan home. Focus changes restyle the line
 * under each field, and a field's clear icon shows only while that field is focused and holds
 * text. The host reference is set in onAttach and the views are bound in onCreateView, so both
 * must have run before any handler here is used.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import cn.caltelio.antifraud.LoanStatusView;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.WalletThirdPartyLoginPresenter;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.mmd.common.model.helper.UrlConfig;
import cn.caltelio.antifraud.WebViewActivity;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;

/**
 * Implements LoanStatusView so the presenter can drive the UI, and OnFocusChangeListener so one
 * method can restyle both edit fields.
 */
public class WalletThirdPartyLoginFragment extends BaseMvpFragment<WalletThirdPartyLoginPresenter, LoanStatusView> implements View.OnFocusChangeListener, LoanStatusView {
    /**
     * The fields below are filled by WalletThirdPartyLoginFragment_ViewBinding and nulled again by
     * its unbind, so they can only be used between those two points.
     */
    @BindView(R.id.dynamic_login_close_img)
    ImageView mCloseImg;
    @BindView(R.id.dynamic_login_phone_line_img)
    ImageView mPhoneLineImg;
    @BindView(R.id.dynamic_login_code_line_img)
    ImageView mCodeLineImg;
    @BindView(R.id.dynamic_login_phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.dynamic_login_code_edit)
    EditText mCodeEdit;
    @BindView(R.id.dynamic_login_code_txt)
    TextView mCodeTxt;
    @BindView(R.id.dynamic_login_click_btn)
    TextView mConfirmTxt;
    @BindView(R.id.wallet_login_service_protocol_txt)
    TextView mServiceProtocolTxt;
    @BindView(R.id.wallet_login_privacy_protocol_txt)
    TextView mPrivacyProtocolTxt;

    @BindView(R.id.dynamic_login_phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.dynamic_login_phone_code_img)
    ImageView mCodeDeleteImg;
    /**
     * Host activity, assigned in onAttach only when the context implements LoginView.
     * notifyLoginCompleted, closePage, handleLoginSubmit and skipToNormalLogin dereference it, so
     * the fragment must be attached to such a host.
     */
    private LoginView mLoginView;

    private void initTextWatchers() {
        // One watcher serves both fields, so an edit to either one sends the presenter the current
        // pair of untrimmed values. For example, typing the last phone digit passes that phone
        // together with whatever code is already entered.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String userPhone = WalletThirdPartyLoginFragment.this.mPhoneEdit.getText().toString();
                String code = WalletThirdPartyLoginFragment.this.mCodeEdit.getText().toString();
                WalletThirdPartyLoginFragment.this.presenter.handleTextChanged(userPhone, code);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        };
        mPhoneEdit.addTextChangedListener(textWatcher);
        mCodeEdit.addTextChangedListener(textWatcher);
    }

    @Override
    public void notifyLoginCompleted() {
        // Completion is reported to the host's contact source; this fragment does nothing else on
        // login.
        mLoginView.getContactSource().loginCompleted();
    }

    @Override
    public void showCodeError() {
        showToast(R.string.set_login_pwd_code_error_tip);
    }

    @Override
    public void showPhoneEmptyError() {
        showToast(R.string.card_add_phone_null_error_tip);
    }

    @Override
    public void showCodeEmptyError() {
        showToast(R.string.set_login_pwd_code_null_error_tip);
    }

    @Override
    public void showPhoneError() {
        showToast(R.string.card_add_phone_error_tip);
    }

    @Override
    public void openCashLoanApplyHome(CashLoanStatusBean status) {
        // Starts the activity from the fragment's context, with no extras added to the intent.
        startActivity(new Intent(getContext(), CashLoanApplyHomeActivity.class));
    }

    /**
     * True makes the code link clickable in the get-code
     * color; false disables it and uses the hint color.
     */
    @Override
    public void setCodeEnabled(boolean enabled) {
        mCodeTxt.setEnabled(enabled);
        TextView textView = this.mCodeTxt;
        Activity activity;
        int colorRes;
        if (enabled) {
            activity = getHostActivity();
            colorRes = R.color.txt_color_login_get_code;
        } else {
            activity = getHostActivity();
            colorRes = R.color.color_wallet_login_edit_text_hint;
        }
        textView.setTextColor(ContextCompat.getColor(activity, colorRes));
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        mConfirmTxt.setEnabled(enabled);
        if (enabled) {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_text_white));
        } else {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_login_unenable_shape);
            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_confirm_no_focus));
        }
        // Clear icons are recomputed here with the same rule as onFocusChange: each icon is
        // visible only when its field has focus and is non-empty. A focused but empty field keeps
        // its icon hidden.
        mPhoneDeleteImg.setVisibility((mPhoneEdit.hasFocus() && !TextUtils.isEmpty(mPhoneEdit.getText().toString())) ? View.VISIBLE : View.GONE);
        mCodeDeleteImg.setVisibility((mCodeEdit.hasFocus() && !TextUtils.isEmpty(mCodeEdit.getText().toString())) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.dynamic_login_close_img, R.id.normal_login_back_img})
    public void closePage() {
        mLoginView.onBackPressed();
    }

    @OnClick({R.id.dynamic_login_phone_code_img})
    public void deleteCodeValue() {
        // setText fires the shared watcher, so clearing the code also sends the presenter the
        // empty code.
        mCodeEdit.setText("");
    }

    @OnClick({R.id.dynamic_login_phone_delete_img})
    public void deletePhoneValue() {
        mPhoneEdit.setText("");
    }

    @Override
    public void showCountdown(String sendTag, long millisUntilFinished) {
        String countDownTxt;
        // "0x01" marks a countdown that is still running
        if ("0x01".equals(sendTag)) {
            // Seconds come from integer division, so 59,500 ms left shows 59 and 999 ms shows 0.
            countDownTxt = getResources().getString(R.string.login_regist_countdown, new Object[]{Long.valueOf(millisUntilFinished / 1000)});
        } else {
            // Any other tag, including null, shows the resend prompt, because equals is called on
            // the literal.
            countDownTxt = getResources().getString(R.string.set_login_pwd_get_verify_code_again);
        }
        mCodeTxt.setText(countDownTxt);
    }

    @OnClick({R.id.dynamic_login_code_txt})
    public void handleCode() {
        // The presenter is asked for a code only when checkNetworkOrShowError returns true. The
        // phone is trimmed here, unlike the values the watcher sends.
        if (checkNetworkOrShowError()) {
            presenter.handleGetCode(mPhoneEdit.getText().toString().trim());
        }
    }

    @OnClick({R.id.dynamic_login_click_btn})
    public void handleLoginSubmit() {
        if (checkNetworkOrShowError()) {
            // Key suffix and ql type are read from the host's contact source and passed ahead of
            // the trimmed phone and code.
            this.presenter.handleLoginSubmit(mLoginView.getContactSource().getKeySuffix(), mLoginView.getContactSource().getQlType(), mPhoneEdit.getText().toString().trim(), mCodeEdit.getText().toString().trim());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginView) {
            this.mLoginView = (LoginView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_party_login, container, false);
        // Binding must come first, because every view field used below stays null until it is
        // filled from the inflated layout.
        ButterKnife.bind(this, view);
        // underline the protocol links
        mServiceProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // setFlags replaces the whole flag set with underline only, which is why anti-aliasing is
        // turned back on right after it.
        mServiceProtocolTxt.getPaint().setAntiAlias(true);
        mPrivacyProtocolTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mPrivacyProtocolTxt.getPaint().setAntiAlias(true);
        initTextWatchers();
        // The fragment itself handles focus for both fields, and onFocusChange tells them apart by
        // view id.
        mPhoneEdit.setOnFocusChangeListener(this);
        mCodeEdit.setOnFocusChangeListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        // presenter is a base-class field and may be null, so it is cleared only when present,
        // before the base class tears down.
        if (presenter != null) {
            presenter.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus events from any view other than the two edit fields are ignored.
        int viewId = v.getId();
        if (viewId == R.id.dynamic_login_code_edit) {
            mCodeLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
            mCodeDeleteImg.setVisibility((hasFocus && !TextUtils.isEmpty(mCodeEdit.getText().toString())) ? View.VISIBLE : View.GONE);
        } else if (viewId == R.id.dynamic_login_phone_edit) {
            mPhoneLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
            mPhoneDeleteImg.setVisibility((hasFocus && !TextUtils.isEmpty(mPhoneEdit.getText().toString())) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected Class<WalletThirdPartyLoginPresenter> getPresenterClass() {
        return WalletThirdPartyLoginPresenter.class;
    }

    @Override
    protected Class<LoanStatusView> getModelClass() {
        return LoanStatusView.class;
    }

    @OnClick({R.id.dynamic_login_other_img})
    public void skipToNormalLogin() {
        // Only this key-value pair is handed to the host; the fragment does not switch screens
        // itself.
        mLoginView.saveParam("fragment_login_main", "open_fragment");
    }

    /**
     * Opens WebViewActivity with the extras "title" and "web_url". The URL string resource is
     * formatted with UrlConfig.urlValue11.
     */
    @OnClick({R.id.wallet_login_privacy_protocol_txt})
    public void skipToPrivacyProtocol() {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        String titleStr = getString(R.string.login_regist_desc3);
        String skipUrl = getString(R.string.login_regist_desc3_url, new Object[]{UrlConfig.urlValue11});
        bundle.putString("title", titleStr);
        bundle.putString("web_url", skipUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.wallet_login_service_protocol_txt})
    public void skipToServiceProtocol() {
        // Same flow as skipToPrivacyProtocol but with the service title and URL resources. Both
        // URLs are formatted with the same UrlConfig.urlValue11 argument.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        String titleStr = getString(R.string.login_regist_desc2);
        String skipUrl = getString(R.string.login_regist_desc2_url, new Object[]{UrlConfig.urlValue11});
        bundle.putString("title", titleStr);
        bundle.putString("web_url", skipUrl);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
