/*
 * Looks up each view that WalletSetLoginPwdActivity uses by resource id inside the given root
 * view, stores it in the activity's fields, and attaches click listeners that forward to
 * cleanPwdValue, getCode and submitRequest. The three clickable views are also kept in this object
 * so unbind can later detach their listeners. The constructor must run before the activity reads
 * any of these fields. unbind may run only once, and after it every bound field on the activity is
 * null.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.common.component.widget.common.GEditText.TextInputLayout;
import cn.caltelio.mmd.component.widget.PwdCheckBox;

public class WalletSetLoginPwdActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields are filled in. unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private WalletSetLoginPwdActivity target;

    /**
     * The clickable views are held here only so unbind can clear their listeners. The activity's
     * typed fields refer to these same objects.
     */
    private View pwdClearImgView;

    private View codeTxtView;

    private View confirmBtnView;

    /**
     * Each lookup throws IllegalStateException if the id is missing or the view has the wrong
     * type. The quoted text names the field, and the handler method where there is one, in that
     * message. A layout without any of these ids therefore fails at binding time rather than later
     * with a null field.
     */
    public WalletSetLoginPwdActivity_ViewBinding(final WalletSetLoginPwdActivity walletSetLoginPwdActivity, View view) {
        this.target = walletSetLoginPwdActivity;
        walletSetLoginPwdActivity.mPhoneTextInputLayout = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_phone_textinputlayout, "field 'mPhoneTextInputLayout'", TextInputLayout.class);
        walletSetLoginPwdActivity.mCodeTextInputLayout = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_code_textinputlayout, "field 'mCodeTextInputLayout'", TextInputLayout.class);
        walletSetLoginPwdActivity.mPwdTextInputLayout = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_pwd_textinputlayout, "field 'mPwdTextInputLayout'", TextInputLayout.class);
        walletSetLoginPwdActivity.mPhoneEdit = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_phone_edit, "field 'mPhoneEdit'", EditText.class);
        walletSetLoginPwdActivity.mCodeEdit = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_code_edit, "field 'mCodeEdit'", EditText.class);
        walletSetLoginPwdActivity.mPwdEdit = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_pwd_edit, "field 'mPwdEdit'", EditText.class);
        // The clear image is fetched as a plain View first so the same object can be cast into the
        // ImageView field and also receive the click listener.
        View pwdClearImg = Utils.findRequiredView(view, R.id.set_login_pwd_pwd_clear_img, "field 'mPwdClearImg' and method 'cleanPwdValue'");
        walletSetLoginPwdActivity.mPwdClearImg = Utils.castView(pwdClearImg, R.id.set_login_pwd_pwd_clear_img, "field 'mPwdClearImg'", ImageView.class);
        this.pwdClearImgView = pwdClearImg;
        // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession,
        // so a fast double tap calls cleanPwdValue once.
        pwdClearImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetLoginPwdActivity.cleanPwdValue();
            }
        });
        // Same pattern for the code text: the field is assigned and a click calls getCode.
        View codeTxt = Utils.findRequiredView(view, R.id.set_login_pwd_code_txt, "field 'mCodeTxt' and method 'getCode'");
        walletSetLoginPwdActivity.mCodeTxt = Utils.castView(codeTxt, R.id.set_login_pwd_code_txt, "field 'mCodeTxt'", TextView.class);
        this.codeTxtView = codeTxt;
        codeTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetLoginPwdActivity.getCode();
            }
        });
        // A click on the confirm view goes to submitRequest.
        View confirmBtn = Utils.findRequiredView(view, R.id.set_login_pwd_confirm_btn, "field 'mConfirmBtn' and method 'submitRequest'");
        walletSetLoginPwdActivity.mConfirmBtn = Utils.castView(confirmBtn, R.id.set_login_pwd_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        this.confirmBtnView = confirmBtn;
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                walletSetLoginPwdActivity.submitRequest();
            }
        });
        // These last views have no click handlers, so each is looked up and cast in one step.
        walletSetLoginPwdActivity.mStatusPwdCheckBox = Utils.findRequiredViewAsType(view, R.id.set_login_pwd_status_check, "field 'mStatusPwdCheckBox'", PwdCheckBox.class);
        walletSetLoginPwdActivity.mRootViewLayout = Utils.findRequiredViewAsType(view, R.id.root_view_layout, "field 'mRootViewLayout'", KeyBoardLinearLayout.class);
        walletSetLoginPwdActivity.mRootScrollView = Utils.findRequiredViewAsType(view, R.id.root_scrollview, "field 'mRootScrollView'", KeyBoardScrollView.class);
    }

    @Override
    public void unbind() {
        // Target is read and then cleared before anything else, so a second call finds null and
        // throws instead of clearing the fields twice.
        WalletSetLoginPwdActivity walletSetLoginPwdActivity = this.target;
        if (walletSetLoginPwdActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletSetLoginPwdActivity.mPhoneTextInputLayout = null;
        walletSetLoginPwdActivity.mCodeTextInputLayout = null;
        walletSetLoginPwdActivity.mPwdTextInputLayout = null;
        walletSetLoginPwdActivity.mPhoneEdit = null;
        walletSetLoginPwdActivity.mCodeEdit = null;
        walletSetLoginPwdActivity.mPwdEdit = null;
        walletSetLoginPwdActivity.mPwdClearImg = null;
        walletSetLoginPwdActivity.mCodeTxt = null;
        walletSetLoginPwdActivity.mConfirmBtn = null;
        walletSetLoginPwdActivity.mStatusPwdCheckBox = null;
        walletSetLoginPwdActivity.mRootViewLayout = null;
        walletSetLoginPwdActivity.mRootScrollView = null;
        // Listeners are removed before the stored references are dropped, so the views no longer
        // hold the anonymous listeners, which capture the activity.
        this.pwdClearImgView.setOnClickListener(null);
        this.pwdClearImgView = null;
        this.codeTxtView.setOnClickListener(null);
        this.codeTxtView = null;
        this.confirmBtnView.setOnClickListener(null);
        this.confirmBtnView = null;
    }
}
