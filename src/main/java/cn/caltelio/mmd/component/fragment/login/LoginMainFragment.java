/*
 * Drives the password login screen: a phone field and a password field, a confirm button, and
 * links to register, recover the password, go back, or log in through a third-party service.
 * Typing runs through afterTextChanged, which strips characters outside an allowed set and passes
 * both fields to the presenter. The presenter reports back through the CashLoanView callbacks,
 * such as setButtonEnabled and showPhoneRuleError. Navigation and third-party logins go through
 * the host activity, captured as a LoginView in onAttach.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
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

import cn.caltelio.antifraud.CashLoanView;
import cn.caltelio.antifraud.LoginMainPresenter;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.model.bean.CashLoanStatusBean;
import cn.caltelio.antifraud.BaseMvpFragment;
import cn.caltelio.mmd.wallet.cashloan.component.activity.CashLoanApplyHomeActivity;

public class LoginMainFragment extends BaseMvpFragment<LoginMainPresenter, CashLoanView> implements View.OnFocusChangeListener, CashLoanView, TextWatcher {
    /**
     * Set only when the host context implements LoginView; the navigation, third-party and
     * completion methods all go through it.
     */
    private LoginView mLoginView;
    @BindView(R.id.normal_login_phone_delete_img)
    ImageView mPhoneDeleteImg;
    @BindView(R.id.normal_login_phone_edit)
    EditText mPhoneEdit;
    @BindView(R.id.normal_login_phone_line_img)
    ImageView mPhoneLineImg;
    @BindView(R.id.normal_login_click_btn)
    TextView mConfirmTxt;
    @BindView(R.id.normal_login_pwd_delete_img)
    ImageView mPwdDeleteImg;
    @BindView(R.id.normal_login_pwd_edit)
    EditText mPwdEdit;
    @BindView(R.id.normal_login_pwd_line_img)
    ImageView mPwdLineImg;

    @Override
    public void showLoading() {
    }

    @Override
    public void notifyLoginCompleted() {
        // The host's contact source receives the completion, so this fragment does no post-login
        // navigation itself.
        this.mLoginView.getContactSource().loginCompleted();
    }

    @Override
    public void openCashLoanApplyHome(CashLoanStatusBean status) {
        startActivity(new Intent(getContext(), CashLoanApplyHomeActivity.class));
    }

    private void initView() {
        // Prefills the phone with the presenter's last stored value; it runs before initListener,
        // so this setText does not trigger filtering or validation.
        this.mPhoneEdit.setText(this.presenter.getLastPhone());
    }

    private void initListener() {
        // The same fragment watches both fields, and afterTextChanged works out which field
        // changed by comparing Editable instances.
        this.mPhoneEdit.addTextChangedListener(this);
        this.mPhoneEdit.setOnFocusChangeListener(this);
        this.mPwdEdit.addTextChangedListener(this);
        this.mPwdEdit.setOnFocusChangeListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof LoginView) {
            this.mLoginView = (LoginView) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_login, viewGroup, false);
        // Binding must come before initView and initListener, because it fills mPhoneEdit and the
        // other fields they use.
        ButterKnife.bind(this, inflate);
        initView();
        initListener();
        return inflate;
    }

    @Override
    public void onDestroy() {
        // The presenter is cleared before the base class tears down.
        if (this.presenter != null) {
            this.presenter.clear();
        }
        super.onDestroy();
    }

    @OnClick({2131232112})
    public void loginWeiXin() {
        // The third-party login starts only when checkNetworkOrShowError returns true.
        if (checkNetworkOrShowError()) {
            this.mLoginView.getContactSource().loginWeiXin();
        }
    }

    @OnClick({2131232111})
    public void loginWeiBo() {
        if (checkNetworkOrShowError()) {
            this.mLoginView.getContactSource().loginWeiBo();
        }
    }

    @OnClick({2131232110})
    public void loginQq() {
        if (checkNetworkOrShowError()) {
            this.mLoginView.getContactSource().loginQq();
        }
    }

    @OnClick({2131232103})
    public void login() {
        // Both values are trimmed before the rule check, so "  13800 " reaches checkAllInputRules
        // as "13800", unlike the per-keystroke check, which gets raw text.
        String phone = this.mPhoneEdit.getText().toString().trim();
        String password = this.mPwdEdit.getText().toString().trim();
        this.presenter.checkAllInputRules(phone, password);
    }

    @OnClick({2131232105})
    public void inputPhoneNumber() {
    }

    @OnClick({2131232104})
    public void deletePhoneValue() {
        this.mPhoneEdit.setText("");
    }

    @OnClick({2131232102})
    public void back() {
        // Hands the host a tag and the action "back_fragment"; the same tag makes FragmentFactory
        // create WalletDynamicLoginPhoneFragment.
        this.mLoginView.saveParam("fragment_dynamic_login_main", "back_fragment");
    }

    @OnClick({2131232108})
    public void inputPwd() {
    }

    @OnClick({2131232107})
    public void deletePwdValue() {
        this.mPwdEdit.setText("");
    }

    @OnClick({2131233281})
    public void findPassword() {
        this.mLoginView.saveParam("fragment_wallet_forget_pwd", "open_fragment");
    }

    @OnClick({2131233282})
    public void registerUser() {
        this.mLoginView.saveParam("fragment_wallet_register", "open_fragment");
    }

    @Override
    protected Class<CashLoanView> getModelClass() {
        return CashLoanView.class;
    }

    @Override
    protected Class<LoginMainPresenter> getPresenterClass() {
        return LoginMainPresenter.class;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the password each time the fragment stops, so a returning user sees an empty
        // password field; the cleared text also passes through afterTextChanged.
        this.mPwdEdit.setText("");
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.normal_login_phone_edit:
                // The underline image shows whether the phone field has focus.
                this.mPhoneLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                // The delete icon shows only while the field has focus and holds text.
                this.mPhoneDeleteImg.setVisibility((!hasFocus || TextUtils.isEmpty(this.mPhoneEdit.getText().toString())) ? View.GONE : View.VISIBLE);
                return;
            case R.id.normal_login_pwd_edit:
                this.mPwdLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                // The same focus and non-empty rule as the phone field sets the password delete
                // icon.
                this.mPwdDeleteImg.setVisibility((!hasFocus || TextUtils.isEmpty(this.mPwdEdit.getText().toString())) ? View.GONE : View.VISIBLE);
                return;
            default:
                return;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Skips filtering and validation when the fragment is not attached, because the allowed
        // set is read from the host activity.
        if (isAdded()) {
            char[] charArray = editable.toString().toCharArray();
            // Keep only the characters from the allowed set
            String filteredText = "";
            // Keeps each character that occurs in the allowed set; for example, with digits
            // allowed, "13a8" becomes "138".
            for (char c : charArray) {
                if (getAllowedCharacters().contains(c + "")) {
                    filteredText = filteredText + c;
                }
            }
            // The field is rewritten only when something was removed. The setText fires this
            // method again, but that pass removes nothing, so the recursion stops after one round.
            if (filteredText.length() != charArray.length) {
                // Any Editable other than the phone field's is treated as the password field.
                EditText editText = editable == this.mPhoneEdit.getEditableText() ? this.mPhoneEdit : this.mPwdEdit;
                editText.setText(filteredText);
                Editable text = editText.getEditableText();
                // Moves the cursor to the end of the filtered text after the replacement.
                Selection.setSelection(text, text.length());
            }
            String phone = this.mPhoneEdit.getText().toString();
            String password = this.mPwdEdit.getText().toString();
            // Reads both fields after any rewrite, so the presenter always sees filtered text.
            this.presenter.checkAllInput(phone, password);
        }
    }

    @Override
    public void showPhoneRuleError() {
        showToast(R.string.common_phone_rule_error_tip);
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Besides the button style, this recomputes both delete icons with the onFocusChange rule,
        // so they follow text changes as well as focus changes.
        this.mConfirmTxt.setEnabled(enabled);
        if (enabled) {
            this.mConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);
            this.mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_text_white));
        } else {
            this.mConfirmTxt.setBackgroundResource(R.drawable.btn_login_unenable_shape);
            this.mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_confirm_no_focus));
        }
        this.mPhoneDeleteImg.setVisibility((!this.mPhoneEdit.hasFocus() || TextUtils.isEmpty(this.mPhoneEdit.getText().toString())) ? View.GONE : View.VISIBLE);
        this.mPwdDeleteImg.setVisibility((!this.mPwdEdit.hasFocus() || TextUtils.isEmpty(this.mPwdEdit.getText().toString())) ? View.GONE : View.VISIBLE);
    }

    public String getAllowedCharacters() {
        Activity activity = getHostActivity();
        // With no host activity, the method returns an empty string instead of reading the
        // resource.
        return activity != null ? activity.getString(R.string.inputview_digits) : "";
    }
}
