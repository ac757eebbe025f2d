/*
 * Dialog that asks for a verification code for the current user's phone, whose number is filled in
 * from AppConfig. Tapping get-code only notifies GetCodeListener. The caller then calls
 * startVerification with a serial number, which disables the button and starts a 61-second
 * countdown shown on it. The confirm button is enabled only when both a code and that serial are
 * present. Submitting passes the code, with spaces removed, to SubmitListener. Every dismiss path
 * cancels the countdown.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.utillib.StringUtils;

public class PersonVerifyDialog extends Dialog {
    /**
     * 61000 ms total with one tick per second. onTick shows the whole seconds left by integer
     * division, so 45300 ms left shows 45.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(61000, 1000) {
        @Override // android.os.CountDownTimer
        public void onTick(long millisUntilFinished) {
            PersonVerifyDialog.this.mGetCodeTxt.setText(PersonVerifyDialog.this.getContext().getString(R.string.login_regist_countdown, Long.valueOf(millisUntilFinished / 1000)));
        }

        @Override // android.os.CountDownTimer
        public void onFinish() {
            // When the countdown ends, the button is enabled again with the get-again label.
            PersonVerifyDialog.this.setGetCodeEnabled(true);
            PersonVerifyDialog.this.mGetCodeTxt.setText(PersonVerifyDialog.this.getContext().getString(R.string.pincard_use_dialog_get_verify_code_again));
        }
    };
    @BindView(2131428202)
    EditText mCodeEdit;
    @BindView(R.id.confirm_txt)
    TextView mConfirmBtn;
    @BindView(R.id.get_verfiy_code_txt)
    TextView mGetCodeTxt;
    private InputMethodManager mInputMethodManager;
    @BindView(R.id.phone_edit)
    EditText mPhoneEdit;
    private String mSerialNo;
    private GetCodeListener getCodeListener;
    private SubmitListener submitListener;

    public interface GetCodeListener {
        void onGetCode();
    }

    public interface SubmitListener {
        void onSubmit(String code);
    }

    public PersonVerifyDialog(Context context) {
        super(context);
        // initWindow has to run before initViews, because requestWindowFeature must be called
        // before setContentView adds content.
        initWindow();
        initViews();
    }

    private void initWindow() {
        // The 0 color makes the background transparent.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Tapping outside does not close the dialog; it closes only through clickClose or a
        // dismiss call.
        setCanceledOnTouchOutside(false);
    }

    private void initViews() {
        setContentView(R.layout.dialog_person_verify);
        ButterKnife.bind(this);
        this.mInputMethodManager = (InputMethodManager) getContext().getSystemService("input_method");
        // The phone field is read from the global user and never re-read while this dialog is
        // open.
        this.mPhoneEdit.setText(AppConfig.getInstance().getUser().getPhone());
    }

    public void setSubmitListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    public void setGetCodeListener(GetCodeListener getCodeListener) {
        this.getCodeListener = getCodeListener;
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED, value = {2131428202})
    public void afterTextChanged() {
        boolean codeEnabled;
        // Runs only when the code text changes, so storing the serial by itself does not
        // re-evaluate the button.
        if (StringUtils.isNull(this.mCodeEdit.getText().toString()) || StringUtils.isNull(this.mSerialNo)) {
            codeEnabled = false;
        } else {
            codeEnabled = true;
        }
        this.mConfirmBtn.setEnabled(codeEnabled);
        this.mConfirmBtn.setBackgroundResource(codeEnabled ? R.drawable.btn_common_selector : R.drawable.btn_common_unenable_shape);
    }

    /**
     * Passing false disables the button and also starts the countdown. Passing true only
     * re-enables it, which onFinish does.
     */
    public void setGetCodeEnabled(boolean enable) {
        this.mGetCodeTxt.setEnabled(enable);
        if (enable) {
            this.mGetCodeTxt.setBackgroundResource(R.drawable.btn_common_selector);
            return;
        }
        this.mCountDownTimer.start();
        this.mGetCodeTxt.setBackgroundResource(R.drawable.btn_regist_send_shape);
    }

    @OnClick({2131427509})
    public void clickClose() {
        // The keyboard is hidden through the code field's window token before the dialog closes.
        if (this.mInputMethodManager.isActive()) {
            this.mInputMethodManager.hideSoftInputFromWindow(this.mCodeEdit.getWindowToken(), 0);
        }
        dismiss();
    }

    @Override // android.app.Dialog
    public void dismiss() {
        // Stops the timer so that onTick and onFinish don't write to the label after the dialog is
        // gone.
        if (this.mCountDownTimer != null) {
            this.mCountDownTimer.cancel();
        }
        super.dismiss();
    }

    public void startVerification(String serialNo) {
        // This serial is what the confirm button's enablement depends on.
        this.mSerialNo = serialNo;
        setGetCodeEnabled(false);
    }

    @OnClick({2131427612})
    public void handleGetCode() {
        if (this.getCodeListener != null) {
            this.getCodeListener.onGetCode();
        }
    }

    @OnClick({2131427526})
    public void handleSubmit() {
        // "12 34" becomes "1234". A listener that is not set makes the tap do nothing.
        String code = this.mCodeEdit.getText().toString().replace(" ", "");
        if (this.submitListener != null) {
            this.submitListener.onSubmit(code);
        }
    }

    @Override // android.app.Dialog, android.view.Window.Callback
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Width is the screen width minus 17 dp on each side. At 1080 px
        // and density 3, 17 dp = 51 px, so the width is 1080 - 102 = 978 px.
        layoutParams.width = (int) (((float) getContext().getResources().getDisplayMetrics().widthPixels) - (2.0f * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 17.0f, Resources.getSystem().getDisplayMetrics())));
        getWindow().setAttributes(layoutParams);
    }
}
