/*
 * Dialog for entering a six-digit verification code. Typed text goes into one EditText, and
 * afterNumTextChanged copies it character by character into six TextViews, calling the listener
 * once exactly six characters are present. restartCountdown clears the input, disables the resend
 * text and starts a 61-second timer; the timer shows the seconds left each second and re-enables
 * resend when it finishes. The timer is cancelled on detach.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.mmd.wallet.R;

public class VerifyCodeDialog extends Dialog {

    @BindView(R.id.dialog_title)
    TextView mTitleTxt;
    @BindView(R.id.dialog_tip_txt)
    TextView mTipTxt;

    @BindView(R.id.num_1_txt)
    TextView mNumTxt1;
    @BindView(R.id.num_2_txt)
    TextView mNumTxt2;
    @BindView(R.id.num_3_txt)
    TextView mNumTxt3;
    @BindView(R.id.num_4_txt)
    TextView mNumTxt4;
    @BindView(R.id.num_5_txt)
    TextView mNumTxt5;
    @BindView(R.id.num_6_txt)
    TextView mNumTxt6;

    @BindView(R.id.resend_txt)
    TextView mResendTxt;
    
    @BindView(R.id.num_edit)
    EditText mNumEdit;

    /**
     * May be null; each callback checks it before use.
     */
    private VerifyCodeListener listener;

    public interface VerifyCodeListener {

        void onCodeComplete(String code);
        void onResend();

    }

    private final Context mContext;
    protected final CountDownTimer mCountDownTimer = new CountDownTimer(61000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds, so 59999 ms shows as 59.
            mResendTxt.setText(mContext.getString(R.string.common_verify_code_dialog_count_down, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            setResendEnabled(true);
            mResendTxt.setText(R.string.common_verify_code_dialog_resend);
        }
    };

    public VerifyCodeDialog(Context context) {
        super(context);
        mContext = context;
        // The window feature must be requested before setContentView adds content.
        setupWindow();
        setContentView(R.layout.dialog_verify_code);
        // Binding needs the inflated layout, so the view fields are null until this line.
        ButterKnife.bind(this);
    }

    /**
     * Enabled state and colour always change together, so the disabled look means that clicks are
     * also off.
     */
    private void setResendEnabled(boolean enabled) {
        mResendTxt.setEnabled(enabled);
        mResendTxt.setTextColor(mContext.getResources().getColor(enabled ? R.color.common_color_dialog_positive : R.color.common_color_dialog_negative));
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Touching outside does not dismiss the dialog.
        setCanceledOnTouchOutside(false);
    }

    public void restartCountdown() {
        // Clearing the text runs afterNumTextChanged, which empties all six boxes.
        mNumEdit.setText("");
        mCountDownTimer.start();
        setResendEnabled(false);
    }

    public VerifyCodeDialog setListener(VerifyCodeListener listener) {
        this.listener = listener;
        return this;
    }

    @OnTextChanged(value = R.id.num_edit, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterNumTextChanged() {
        String num = mNumEdit.getText().toString();
        switch (num.length()) {
            // Covers length 0 and any length above six; both blank every box, and neither calls
            // the listener.
            default:
                mNumTxt1.setText("");
                mNumTxt2.setText("");
                mNumTxt3.setText("");
                mNumTxt4.setText("");
                mNumTxt5.setText("");
                mNumTxt6.setText("");
                break;

            case 1:
                mNumTxt1.setText(num);
                mNumTxt2.setText("");
                mNumTxt3.setText("");
                mNumTxt4.setText("");
                mNumTxt5.setText("");
                mNumTxt6.setText("");
                break;

            case 2:
                mNumTxt1.setText(num.substring(0, 1));
                mNumTxt2.setText(num.substring(1, 2));
                mNumTxt3.setText("");
                mNumTxt4.setText("");
                mNumTxt5.setText("");
                mNumTxt6.setText("");
                break;

            case 3:
                mNumTxt1.setText(num.substring(0, 1));
                mNumTxt2.setText(num.substring(1, 2));
                mNumTxt3.setText(num.substring(2, 3));
                mNumTxt4.setText("");
                mNumTxt5.setText("");
                mNumTxt6.setText("");
                break;

            case 4:
                mNumTxt1.setText(num.substring(0, 1));
                mNumTxt2.setText(num.substring(1, 2));
                mNumTxt3.setText(num.substring(2, 3));
                mNumTxt4.setText(num.substring(3, 4));
                mNumTxt5.setText("");
                mNumTxt6.setText("");
                break;

            case 5:
                mNumTxt1.setText(num.substring(0, 1));
                mNumTxt2.setText(num.substring(1, 2));
                mNumTxt3.setText(num.substring(2, 3));
                mNumTxt4.setText(num.substring(3, 4));
                mNumTxt5.setText(num.substring(4, 5));
                mNumTxt6.setText("");
                break;

            // Only this case reports the code, and it does so on every text change that leaves
            // exactly six characters.
            case 6:
                mNumTxt1.setText(num.substring(0, 1));
                mNumTxt2.setText(num.substring(1, 2));
                mNumTxt3.setText(num.substring(2, 3));
                mNumTxt4.setText(num.substring(3, 4));
                mNumTxt5.setText(num.substring(4, 5));
                mNumTxt6.setText(num.substring(5, 6));

                if (listener != null) {
                    listener.onCodeComplete(num);
                }
                break;
        }
    }
    
    public VerifyCodeDialog setTipText(String codeType) {
        mTipTxt.setText(getContext().getString(R.string.common_verify_code_dialog_tip, codeType));
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        // Uses 72% of the screen width, e.g. 1080 px gives 777 px.
        wlp.width = (int) (metrics.widthPixels * 0.72F);
        window.setAttributes(wlp);
    }

    @OnClick(R.id.resend_txt)
    void onClickResend() {
        // Clears the entered digits before notifying; the countdown restarts only if the caller
        // calls restartCountdown.
        mNumEdit.setText("");
        if (listener != null) {
            listener.onResend();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops ticks from updating views after the dialog has left the window.
        mCountDownTimer.cancel();
        super.onDetachedFromWindow();
    }
}
