/*
 * Binds the views of PayPwdDialogFragment's inflated layout to its fields and releases them again.
 * The constructor, reached through ButterKnife.bind in onCreateView, looks up each id in the
 * source view and stores the typed view on the fragment, so every field is set before initView
 * runs. unbind nulls those same fields and the stored target, and a second unbind fails because
 * the target is already gone.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.common.component.widget.PayProgressView;

public class PayPwdDialogFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound. It is non-null from construction until the first unbind, and its null
     * value marks the bindings as cleared.
     */
    private PayPwdDialogFragment target;

    public PayPwdDialogFragment_ViewBinding(PayPwdDialogFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an error naming the quoted field if the id is missing
        // from the layout or the view is not a Button. A layout change therefore surfaces here
        // rather than as a null field later.
        target.mNum0 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button0, "field 'mNum0'", Button.class);
        target.mNum1 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button1, "field 'mNum1'", Button.class);
        target.mNum2 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button2, "field 'mNum2'", Button.class);
        target.mNum3 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button3, "field 'mNum3'", Button.class);
        target.mNum4 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button4, "field 'mNum4'", Button.class);
        target.mNum5 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button5, "field 'mNum5'", Button.class);
        target.mNum6 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button6, "field 'mNum6'", Button.class);
        target.mNum7 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button7, "field 'mNum7'", Button.class);
        target.mNum8 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button8, "field 'mNum8'", Button.class);
        target.mNum9 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button9, "field 'mNum9'", Button.class);
        // The delete key is the one view looked up by a fully qualified R; it names the same class
        // as the import.
        target.mDelPwd = Utils.findRequiredViewAsType(source, cn.caltelio.mmd.wallet.R.id.button_del, "field 'mDelPwd'", LinearLayout.class);
        // Dot images 1 to 6 map in order to the positions refreshPwdDots lights.
        target.mPwdImg1 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_1_img, "field 'mPwdImg1'", ImageView.class);
        target.mPwdImg2 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_2_img, "field 'mPwdImg2'", ImageView.class);
        target.mPwdImg3 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_3_img, "field 'mPwdImg3'", ImageView.class);
        target.mPwdImg4 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_4_img, "field 'mPwdImg4'", ImageView.class);
        target.mPwdImg5 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_5_img, "field 'mPwdImg5'", ImageView.class);
        target.mPwdImg6 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_6_img, "field 'mPwdImg6'", ImageView.class);
        target.mSecurityKeyboardDialogCloseLayout = Utils.findRequiredViewAsType(source, R.id.security_keybroad_dialog_close_layout, "field 'mSecurityKeyboardDialogCloseLayout'", RelativeLayout.class);
        target.mSecurityKeyboardDialogForgetPwdTxt = Utils.findRequiredViewAsType(source, R.id.security_keybroad_forget_pwd_txt, "field 'mSecurityKeyboardDialogForgetPwdTxt'", TextView.class);
        // Progress view and keypad container, swapped by startPayProgress and
        // showPayProgress(false).
        target.mPayProgressView = Utils.findRequiredViewAsType(source, R.id.security_keyboard_payprogressview, "field 'mPayProgressView'", PayProgressView.class);
        target.mSecurityKeyboardLinearLayout = Utils.findRequiredViewAsType(source, R.id.security_keyboard_linearlayout, "field 'mSecurityKeyboardLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first, while the fragment's fields are
        // still reached through the copy.
        PayPwdDialogFragment target = this.target;
        if (target != null) {
            this.target = null;
            // After these nulls, any fragment method that touches a view, such as refreshPwdDots
            // or initView, would throw NullPointerException.
            target.mNum0 = null;
            target.mNum1 = null;
            target.mNum2 = null;
            target.mNum3 = null;
            target.mNum4 = null;
            target.mNum5 = null;
            target.mNum6 = null;
            target.mNum7 = null;
            target.mNum8 = null;
            target.mNum9 = null;
            target.mDelPwd = null;
            target.mPwdImg1 = null;
            target.mPwdImg2 = null;
            target.mPwdImg3 = null;
            target.mPwdImg4 = null;
            target.mPwdImg5 = null;
            target.mPwdImg6 = null;
            target.mSecurityKeyboardDialogCloseLayout = null;
            target.mSecurityKeyboardDialogForgetPwdTxt = null;
            target.mPayProgressView = null;
            target.mSecurityKeyboardLinearLayout = null;
            return;
        }
        // Reached only when target was already null, meaning unbind was called before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
