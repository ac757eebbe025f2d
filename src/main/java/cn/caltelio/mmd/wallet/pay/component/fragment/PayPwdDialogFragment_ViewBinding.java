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

/**
 * Binds each field of PayPwdDialogFragment to its view in the inflated layout, and clears them on
 * unbind.
 */
public class PayPwdDialogFragment_ViewBinding implements Unbinder {
    private PayPwdDialogFragment target;

    /**
     * Every view is required. A missing id, or a view of another type, throws here, and the quoted
     * field name goes into the error message.
     */
    public PayPwdDialogFragment_ViewBinding(PayPwdDialogFragment target2, View source) {
        this.target = target2;
        target2.mNum0 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button0, "field 'mNum0'", Button.class);
        target2.mNum1 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button1, "field 'mNum1'", Button.class);
        target2.mNum2 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button2, "field 'mNum2'", Button.class);
        target2.mNum3 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button3, "field 'mNum3'", Button.class);
        target2.mNum4 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button4, "field 'mNum4'", Button.class);
        target2.mNum5 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button5, "field 'mNum5'", Button.class);
        target2.mNum6 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button6, "field 'mNum6'", Button.class);
        target2.mNum7 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button7, "field 'mNum7'", Button.class);
        target2.mNum8 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button8, "field 'mNum8'", Button.class);
        target2.mNum9 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_button9, "field 'mNum9'", Button.class);
        // mDelPwd is a LinearLayout, not a Button. Its layout node must stay a LinearLayout or
        // this lookup fails.
        target2.mDelPwd = Utils.findRequiredViewAsType(source, cn.caltelio.mmd.wallet.R.id.button_del, "field 'mDelPwd'", LinearLayout.class);
        target2.mPwdImg1 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_1_img, "field 'mPwdImg1'", ImageView.class);
        target2.mPwdImg2 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_2_img, "field 'mPwdImg2'", ImageView.class);
        target2.mPwdImg3 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_3_img, "field 'mPwdImg3'", ImageView.class);
        target2.mPwdImg4 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_4_img, "field 'mPwdImg4'", ImageView.class);
        target2.mPwdImg5 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_5_img, "field 'mPwdImg5'", ImageView.class);
        target2.mPwdImg6 = Utils.findRequiredViewAsType(source, R.id.security_keybroad_pwd_6_img, "field 'mPwdImg6'", ImageView.class);
        target2.mSecurityKeyboardDialogCloseLayout = Utils.findRequiredViewAsType(source, R.id.security_keybroad_dialog_close_layout, "field 'mSecurityKeyboardDialogCloseLayout'", RelativeLayout.class);
        target2.mSecurityKeyboardDialogForgetPwdTxt = Utils.findRequiredViewAsType(source, R.id.security_keybroad_forget_pwd_txt, "field 'mSecurityKeyboardDialogForgetPwdTxt'", TextView.class);
        target2.mPayProgressView = Utils.findRequiredViewAsType(source, R.id.security_keyboard_payprogressview, "field 'mPayProgressView'", PayProgressView.class);
        target2.mSecurityKeyboardLinearLayout = Utils.findRequiredViewAsType(source, R.id.security_keyboard_linearlayout, "field 'mSecurityKeyboardLinearLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields. A second unbind finds it null and throws.
        PayPwdDialogFragment target2 = this.target;
        if (target2 != null) {
            this.target = null;
            target2.mNum0 = null;
            target2.mNum1 = null;
            target2.mNum2 = null;
            target2.mNum3 = null;
            target2.mNum4 = null;
            target2.mNum5 = null;
            target2.mNum6 = null;
            target2.mNum7 = null;
            target2.mNum8 = null;
            target2.mNum9 = null;
            target2.mDelPwd = null;
            target2.mPwdImg1 = null;
            target2.mPwdImg2 = null;
            target2.mPwdImg3 = null;
            target2.mPwdImg4 = null;
            target2.mPwdImg5 = null;
            target2.mPwdImg6 = null;
            target2.mSecurityKeyboardDialogCloseLayout = null;
            target2.mSecurityKeyboardDialogForgetPwdTxt = null;
            target2.mPayProgressView = null;
            target2.mSecurityKeyboardLinearLayout = null;
            return;
        }
        // Unbinding twice is treated as an error, not ignored.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
