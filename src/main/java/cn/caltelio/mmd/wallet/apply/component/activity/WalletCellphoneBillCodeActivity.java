/*
 * Runs the verification-code step of the phone-bill authorization. WalletCellphoneBillActivity
 * starts it with the phone, website, pwd and origin extras. onCreate binds the views and hands
 * those extras to PhoneCertifyPresenter, then disables the get-code button, which starts a
 * 61-second countdown that re-enables it. Code edits feed presenter.checkAllInput; submit strips
 * spaces and calls presenter.checkAllInputRules, while the get-code button and the resend dialog
 * call presenter.handleGetCode. The screen ends through finishWithResult with a success or skip
 * status, which the calling activity reads in onActivityResult.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;
import cn.caltelio.antifraud.PhoneCertifyPresenter;
import cn.caltelio.antifraud.BaseCertifyView;

public class WalletCellphoneBillCodeActivity extends WalletBaseActivity<PhoneCertifyPresenter, BaseCertifyView> implements BaseCertifyView {
    /**
     * 61000 ms in total with 1000 ms ticks. The remaining time is shown in whole seconds by
     * integer division, so 45,700 ms left displays 45.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCodeTxt.setText(getString(R.string.login_regist_countdown, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the get-code button and the skip link are re-enabled and
            // the label switches to the resend text.
            setGetCodeEnabled(true);
            resetSkipButton();
            mGetCodeTxt.setText(getString(R.string.modify_phone_service_pwd_get_verify_code_again));
        }
    };
    /**
     * Built on first use in showSubmitDialog and reused afterwards.
     */
    private CommonDialog confirmDialog;

    @BindView(R2.id.modify_get_verfiy_code_txt)
    TextView mGetCodeTxt;

    @BindView(R2.id.real_name_certify_code_click_btn)
    TextView mConfirmBtn;

    @BindView(R2.id.real_name_certify_phone_skip)
    TextView mCertifyPhoneSkipTxt;

    @BindView(R2.id.modify_verfiy_code_edittext)
    EditText mCodeEdit;

    @BindView(R2.id.root_view_layout)
    LinearLayout mRootViewLayout;

    @Override
    protected Class<PhoneCertifyPresenter> getPresenterClass() {
        return PhoneCertifyPresenter.class;
    }

    @Override
    protected Class<BaseCertifyView> getModelClass() {
        return BaseCertifyView.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_certify_code_apply_wallet);
        ButterKnife.bind(this);
        initView();
        loadPhoneInfo();
    }

    private void loadPhoneInfo() {
        Intent i = getIntent();
        // getIntent() and i are the same intent; missing extras arrive as null.
        presenter.loadPhoneNumberValue(getIntent().getStringExtra("key_where_from_type"),
                i.getStringExtra("phone"),
                i.getStringExtra("website"),
                i.getStringExtra("pwd"));
        // setGetCodeEnabled(false) also starts the countdown, so the screen opens with resend
        // disabled.
        setGetCodeEnabled(false);
    }

    /**
     * WalletCellphoneBillActivity.onActivityResult reads this key and passes the status to its
     * presenter's checkWhereType.
     */
    private void finishWithResult(String key) {
        Intent intent = new Intent();
        intent.putExtra("extra_cellphone_bill_status_key", key);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initView() {
        setCenterTitleById(R.string.real_name_certify_title_phone);
    }

    @Override
    public void showCodeRuleError() {
        showToast(R.string.common_verification_code_rule_error_tip);
    }

    @Override
    public void showNextStep() {
    }

    @Override
    public void onCertifySuccess() {
        showToast(R.string.real_name_certify_bind_success_tip);
        // The toast is shown first, then RESULT_OK with the success status ends the screen.
        finishWithResult("cellphone_bill_status_success");
    }

    /**
     * Only enables the link; nothing in this class disables it.
     */
    public void resetSkipButton() {
        mCertifyPhoneSkipTxt.setEnabled(true);
    }

    @Override
    public void showSubmitDialog() {
        // Lazy creation keeps a single dialog instance for the life of the activity.
        if (confirmDialog == null) {
            confirmDialog = DefaultUiHelper.createDialogBuilder(this).setContent(R.string.real_name_certify_code_resend).setPositiveText(getString(R.string.text_confirm)).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    super.onPositiveClick(dialog);
                    // Clearing the code fires afterTextChanged, so the presenter re-checks empty
                    // input before a new code is requested.
                    mCodeEdit.setText("");
                    presenter.handleGetCode();
                }
            }).create();
        }
        confirmDialog.show();
    }

    @OnTextChanged(value = R2.id.modify_verfiy_code_edittext, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterTextChanged() {
        // The raw text is checked here with its spaces, while handleSubmit strips spaces before
        // its rule check.
        String vertifycode = mCodeEdit.getText().toString();
        presenter.checkAllInput(vertifycode);
    }

    @Override
    public void setGetCodeEnabled(boolean enabled) {
        // Disabling also starts the countdown, but enabling does not cancel it. A running timer
        // therefore still overwrites the label and re-enables the button when it ends.
        mGetCodeTxt.setEnabled(enabled);
        if (enabled) {
            mGetCodeTxt.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            mCountDownTimer.start();
            mGetCodeTxt.setBackgroundResource(R.drawable.btn_regist_send_shape);
        }
    }

    @Override
    public void setButtonEnabled(boolean isEnable) {
        mConfirmBtn.setEnabled(isEnable);
        if (isEnable) {
            mConfirmBtn.setBackgroundResource(R.drawable.btn_common_selector);
        } else {
            mConfirmBtn.setBackgroundResource(R.drawable.btn_common_unenable_shape);
        }
        // White text in both states; only the enabled flag and the background change.
        mConfirmBtn.setTextColor(Color.WHITE);
    }

    @OnClick({R2.id.modify_verfiy_code_edittext, R2.id.code_edittextt_textinputlayout})
    public void inputCode() {
    }

    @OnFocusChange(R2.id.modify_verfiy_code_edittext)
    public void onFocusChange(boolean isFocus) {
    }

    @OnClick(R2.id.modify_get_verfiy_code_txt)
    public void handleGetCode() {
        // Only forwards the tap. Disabling the button and restarting the countdown depend on the
        // presenter calling setGetCodeEnabled(false).
        presenter.handleGetCode();
    }

    @OnClick(R2.id.real_name_certify_code_click_btn)
    public void handleSubmit() {
        // Every space is removed, so "12 34" becomes "1234"; the keyboard is hidden through the
        // root layout before the rule check.
        String vertifycode = mCodeEdit.getText().toString().replace(" ", "");
        hideSoftInputFromWindow(mRootViewLayout);
        presenter.checkAllInputRules(vertifycode);
    }

    @OnClick(R2.id.real_name_certify_phone_skip)
    public void skipAndFinish() {
        // Returns the same skip status the calling activity uses for its own skip link.
        finishWithResult("cellphone_bill_status_skip");
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super stops further ticks from writing to the views of a destroyed
        // activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
