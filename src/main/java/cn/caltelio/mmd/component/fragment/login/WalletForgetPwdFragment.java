/*
 * Drives a password-reset screen with three fields for phone, SMS code and new password, a
 * get-code link and a confirm button. Each text change is filtered against an allowed-character
 * set and then handed to the presenter's checkAllInput. The code link and confirm button pass
 * trimmed values to the presenter's rule checks. Results come back through the LoanApplyView
 * methods here, which show toasts, store the serial number later sent with the reset, start the
 * resend countdown or toggle the confirm button. The countdown timer reads bound views, so it is
 * cancelled before they are unbound.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import butterknife.Unbinder;

import cn.caltelio.antifraud.LoanApplyView;
import cn.caltelio.antifraud.LoginView;
import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.ResetPasswordPresenter;
import cn.caltelio.antifraud.BaseMvpFragment;

public class WalletForgetPwdFragment extends BaseMvpFragment<ResetPasswordPresenter, LoanApplyView> implements TextWatcher, View.OnFocusChangeListener, LoanApplyView {

    /**
     * Host activity seen as a LoginView and set in onAttach. After a successful reset it receives
     * saveParam, and the back image uses it for onBackPressed.
     */
    private LoginView mLoginView;

    /**
     * Bound fields are package-private so the binding class in this package can assign them. They
     * are null again once onDestroyView unbinds.
     */
    @BindView(R.id.forget_pwd_phone_edit)
    EditText mPhoneEdit;

    @BindView(R.id.forget_pwd_code_edit)
    EditText mCodeEdit;

    @BindView(R.id.forget_pwd_pwd_edit)
    EditText mPwdEdit;

    @BindView(R.id.forget_pwd_code_txt)
    TextView mCodeTxt;

    @BindView(R.id.forget_pwd_click_btn)
    TextView mConfirmTxt;

    @BindView(R.id.forget_pwd_phone_delete_img)
    ImageView mPhoneDeleteImg;

    @BindView(R.id.forget_pwd_code_delete_img)
    ImageView mCodeDeleteImg;

    @BindView(R.id.forget_pwd_pwd_delete_img)
    ImageView mPwdDeleteImg;


    @BindView(R.id.forget_pwd_back_img)
    ImageView mCloseImg;

    @BindView(R.id.forget_pwd_phone_line_img)
    ImageView mPhoneLineImg;

    @BindView(R.id.forget_pwd_code_line_img)
    ImageView mCodeLineImg;

    @BindView(R.id.forget_pwd_pwd_line_img)
    ImageView mPwdLineImg;

    /**
     * Serial number from setSerialNo. It is null until that call and is passed as it stands to
     * checkAllInputRules on submit.
     */
    private String mSerialNo;

    private Unbinder mUnbinder;

    /**
     * Runs 61000 ms with a tick every 1000 ms. Each tick shows the remaining whole seconds by
     * integer division, so 45500 ms left shows 45.
     */
    private final CountDownTimer mCountDownTimer = new CountDownTimer(61000L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            mCodeTxt.setText(getResources().getString(R.string.login_regist_countdown, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the link that startCountdown disabled, then swaps the countdown text for
            // the retry label.
            setCodeEnabled(true);

            mCodeTxt.setText(getResources().getString(R.string.set_login_pwd_get_verify_code_again));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        // Binding must come before initView and bindListeners, because both dereference the bound
        // fields. The Unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        initView();

        bindListeners();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host activity is not a LoginView, mLoginView stays null and onPasswordResetSuccess and
        // closePage cannot reach it.
        if(context instanceof LoginView){
            mLoginView = (LoginView) context;
        }
    }

    private void bindListeners() {
        mPhoneEdit.addTextChangedListener(this);
        mCodeEdit.addTextChangedListener(this);
        mPwdEdit.addTextChangedListener(this);

        mPhoneEdit.setOnFocusChangeListener(this);
        mCodeEdit.setOnFocusChangeListener(this);
        mPwdEdit.setOnFocusChangeListener(this);
    }

    private void initView() {
        // The phone is pre-filled before bindListeners runs, so this setText does not reach
        // afterTextChanged. The presenter must already exist by onCreateView.
        mPhoneEdit.setText(presenter.getLastPhone());
    }

    @Override
    public void onDestroyView() {
        // onTick reads the bound mCodeTxt, so the countdown stops before the views are released.
        mCountDownTimer.cancel();
        if(null != mUnbinder){
            mUnbinder.unbind();
            mUnbinder = null;
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // presenter is null-checked here. Cancelling the timer again does nothing harmful if
        // onDestroyView already cancelled it.
        if(null != presenter){
            presenter.clear();
        }

        mCountDownTimer.cancel();

        super.onDestroy();
    }

    @Override
    protected Class<ResetPasswordPresenter> getPresenterClass() {
        return ResetPasswordPresenter.class;
    }

    @Override
    protected Class<LoanApplyView> getModelClass() {
        return LoanApplyView.class;
    }

    @OnClick(R.id.forget_pwd_click_btn)
    public void handleLoginSubmit() {
        // Values are trimmed here but not in afterTextChanged, so the live check and the submit
        // check can receive different strings when a field has surrounding spaces.
        String phoneNumber = mPhoneEdit.getText().toString().trim();
        String phoneCode = mCodeEdit.getText().toString().trim();
        String pwdText = mPwdEdit.getText().toString().trim();

        presenter.checkAllInputRules(phoneNumber, phoneCode, mSerialNo, pwdText);
    }

    @Override
    public void showPhoneRuleError() {
        showToast(R.string.common_phone_rule_error_tip);
    }

    @Override
    public void setSerialNo(String serialNo) {
        mSerialNo = serialNo;
    }

    @Override
    public void startCountdown() {
        // The link stays disabled from here until the timer's onFinish enables it again.
        mCountDownTimer.start();
        setCodeEnabled(false);
    }

    @Override
    public void showCodeRuleError() {
        showToast(R.string.common_verification_code_rule_error_tip);
    }

    @Override
    public void onPasswordResetSuccess() {
        showToast(R.string.set_login_pwd_modify_success);

        //登陆
        mLoginView.saveParam("fragment_login_main", "back_fragment");
    }

    @OnClick(R.id.forget_pwd_code_txt)
    public void handleCode() {
        // Only the phone number is checked before a code is requested. What follows depends on
        // which view callbacks the presenter makes.
        String phoneNumber = mPhoneEdit.getText().toString().trim();

        presenter.checkPhoneNumberRule(phoneNumber);
    }

    /**
     * Public, and also called from the timer's onFinish. The colour lookup needs getHostActivity
     * to return a context.
     */
    public void setCodeEnabled(boolean enabled) {
        mCodeTxt.setEnabled(enabled);

        if(enabled) {
            mCodeTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.txt_color_login_get_code));
        } else {
            mCodeTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_edit_text_hint));
        }
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Besides styling the button, this refreshes all three delete icons: each is visible only
        // while its field has focus and holds text.
        mConfirmTxt.setEnabled(enabled);

        if(enabled) {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_common_selector);

            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_text_white));
        } else {
            mConfirmTxt.setBackgroundResource(R.drawable.btn_login_unenable_shape);

            mConfirmTxt.setTextColor(ContextCompat.getColor(getHostActivity(), R.color.color_wallet_login_confirm_no_focus));
        }

        mPhoneDeleteImg.setVisibility(mPhoneEdit.hasFocus()&&!TextUtils.isEmpty(mPhoneEdit.getText().toString())?View.VISIBLE:View.GONE);
        mCodeDeleteImg.setVisibility(mCodeEdit.hasFocus()&&!TextUtils.isEmpty(mCodeEdit.getText().toString())?View.VISIBLE:View.GONE);
        mPwdDeleteImg.setVisibility(mPwdEdit.hasFocus()&&!TextUtils.isEmpty(mPwdEdit.getText().toString())?View.VISIBLE:View.GONE);
    }

    @OnClick(R.id.forget_pwd_phone_delete_img)
    public void deletePhoneValue() {
        // Clearing the text fires afterTextChanged, which runs checkAllInput again with this field
        // empty.
        mPhoneEdit.setText("");
    }

    @OnClick(R.id.forget_pwd_code_delete_img)
    public void deleteCodeValue() {
        mCodeEdit.setText("");
    }

    @OnClick(R.id.forget_pwd_pwd_delete_img)
    public void deletePwdValue(){
        mPwdEdit.setText("");
    }

    @OnClick(R.id.forget_pwd_back_img)
    public void closePage(){
        mLoginView.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One watcher serves all three fields. Characters missing from the inputview_digits string are
     * dropped, and the filtered text is written back into the edited field. That replace runs this method
     * again, but the second pass finds nothing to remove, so it stops after one extra call.
     */
    @Override
    public void afterTextChanged(Editable s) {
        //如果当前页面未加入activity，直接返回
        if(!isAdded()){
            return;
        }

        // With no host activity this is empty, but the isAdded check above returns first in the
        // usual case.
        String inputDigits = getInputDigits();

        char[] charArray = s.toString().toCharArray();
        StringBuilder builder = new StringBuilder("");
        for(char c:charArray){
            if(inputDigits.contains(c+"")){
                builder.append(c);
            }
        }

        // Example: if "!" is outside the allowed set, typing "ab!" builds "ab". Its length 2
        // differs from 3, so the field is rewritten; if every character is allowed, the lengths
        // match and nothing is replaced.
        if(builder.toString().length() != charArray.length){
            s.replace(0, s.length(), builder.toString());

            // Replacing the text may move the cursor; moving it to the end lets typing continue
            // where it was.
            Selection.setSelection(s, s.length());
        }

        // All three fields are read, not just s, because one watcher serves every field and
        // checkAllInput needs them together.
        String phoneNumber = mPhoneEdit.getText().toString();
        String smsCode = mCodeEdit.getText().toString();
        String pwdValue = mPwdEdit.getText().toString();

        presenter.checkAllInput(phoneNumber, smsCode, pwdValue);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field updates only its own underline drawable and delete icon. Here the icon
        // depends on the new focus state plus whether that field is empty.
        switch(v.getId()) {
            case R.id.forget_pwd_phone_edit:
                mPhoneLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                mPhoneDeleteImg.setVisibility(hasFocus&&!TextUtils.isEmpty(mPhoneEdit.getText().toString()) ? View.VISIBLE : View.GONE);
                break;
            case R.id.forget_pwd_code_edit:
                mCodeLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                mCodeDeleteImg.setVisibility(hasFocus&&!TextUtils.isEmpty(mCodeEdit.getText().toString()) ? View.VISIBLE : View.GONE);
                break;
            case R.id.forget_pwd_pwd_edit:
                mPwdLineImg.setBackgroundResource(hasFocus ? R.drawable.login_line_shape_has_focus : R.drawable.login_line_shape_no_focus);
                mPwdDeleteImg.setVisibility(hasFocus&&!TextUtils.isEmpty(mPwdEdit.getText().toString()) ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    public String getInputDigits(){
        Activity currentActivity = getHostActivity();

        // Returns the allowed-character set from the inputview_digits resource, or an empty string
        // when the fragment has no host activity.
        return currentActivity!=null? currentActivity.getString(R.string.inputview_digits) : "";
    }
}
