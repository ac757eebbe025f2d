package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.caltelio.mmd.wallet.R;

/**
 * Pay password dialog: a six-digit keypad that hands the password to the submit listener once
 * the sixth digit is typed, with a forgotten-password link and a loading state while the payment
 * runs.
 */
public class PasswordDialog extends Dialog implements View.OnClickListener {

    private static final int PASSWORD_LENGTH = 6;

    public interface PasswordDialogSubmitListener {
        void onSubmit(String password);
    }

    public interface PasswordDialogForgetListener {
        void onForget();
    }

    private final StringBuilder password = new StringBuilder();
    private final TextView mDotsTxt;
    private final TextView mStatusTxt;
    private final View mKeyboard;
    private PasswordDialogSubmitListener submitListener;
    private PasswordDialogForgetListener forgetListener;
    private boolean inputEnabled = true;

    public PasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pay_password);
        mDotsTxt = (TextView) findViewById(R.id.pay_password_dots_txt);
        mStatusTxt = (TextView) findViewById(R.id.pay_password_status_txt);
        mKeyboard = findViewById(R.id.pay_password_keyboard);
        bindKeys((ViewGroup) mKeyboard);
        findViewById(R.id.pay_password_forget_txt).setOnClickListener(this);
        findViewById(R.id.pay_password_close_txt).setOnClickListener(this);
    }

    private void bindKeys(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                bindKeys((ViewGroup) child);
            } else {
                child.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.pay_password_forget_txt) {
            clearPassword();
            if (forgetListener != null) {
                forgetListener.onForget();
            }
        } else if (id == R.id.pay_password_close_txt) {
            dismiss();
        } else if (inputEnabled) {
            if (id == R.id.pay_password_del) {
                if (password.length() > 0) {
                    password.deleteCharAt(password.length() - 1);
                }
            } else if (password.length() < PASSWORD_LENGTH) {
                password.append(((TextView) view).getText());
            }
            showDots();
            if (password.length() == PASSWORD_LENGTH && submitListener != null) {
                submitListener.onSubmit(password.toString());
            }
        }
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            dots.append('●');
        }
        mDotsTxt.setText(dots);
    }

    public void setSubmitListener(PasswordDialogSubmitListener listener) {
        submitListener = listener;
    }

    public void setForgetListener(PasswordDialogForgetListener listener) {
        forgetListener = listener;
    }

    public void clearPassword() {
        password.setLength(0);
        showDots();
    }

    public void setInputEnabled(boolean enabled) {
        inputEnabled = enabled;
    }

    /** Hides the keypad and shows that the payment is running. */
    public void showLoading() {
        inputEnabled = false;
        mKeyboard.setVisibility(View.GONE);
        mStatusTxt.setText(R.string.pay_password_paying);
    }

    public void hideLoading() {
        inputEnabled = true;
        mKeyboard.setVisibility(View.VISIBLE);
        mStatusTxt.setText(null);
        clearPassword();
    }

    /** Ends the loading state: a success closes the dialog, a failure opens the keypad again. */
    public void setPaySuccess(boolean success) {
        if (success) {
            mStatusTxt.setText(R.string.pay_password_paid);
            dismiss();
        } else {
            hideLoading();
        }
    }
}
