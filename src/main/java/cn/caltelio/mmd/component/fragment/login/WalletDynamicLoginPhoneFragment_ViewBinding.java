/*
 * Binds WalletDynamicLoginPhoneFragment's annotated fields and handlers to the phone layout. The
 * constructor looks each view up in source and fills the matching field where one is declared. It
 * adds a text watcher that calls onPhoneTxtChange, and attaches debouncing click listeners for the
 * verify-code, clear, switch-login, two protocol and close views. unbind clears the fields,
 * removes the watcher and the click listeners exactly once, and throws on a repeat.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletDynamicLoginPhoneFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a null here is what makes a second unbind throw.
     */
    private WalletDynamicLoginPhoneFragment target;
    /**
     * Raw views are kept for unbind, including the protocol and close views that have no field in
     * the fragment.
     */
    private View phoneEditView;
    private TextWatcher phoneTextWatcher;
    private View getCodeView;
    private View clearPhoneView;
    private View changeLoginView;
    private View serviceProtocolView;
    private View privacyProtocolView;
    private View closeView;

    public WalletDynamicLoginPhoneFragment_ViewBinding(final WalletDynamicLoginPhoneFragment target, View source) {
        this.target = target;
        // Throws IllegalStateException naming the field and method from this text if phone_edit is
        // absent from source.
        View phoneEdit = Utils.findRequiredView(source, R.id.phone_edit, "field 'mPhoneEdit' and method 'onPhoneTxtChange'");
        target.mPhoneEdit = Utils.castView(phoneEdit, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
        this.phoneEditView = phoneEdit;
        this.phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // onTextChanged is the callback used here, so the handler runs during each change,
            // including the setText prefill in onCreateView and a clear.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onPhoneTxtChange();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) phoneEdit).addTextChangedListener(this.phoneTextWatcher);
        View getCodeTxt = Utils.findRequiredView(source, R.id.get_verify_code_txt, "field 'mGetCodeTxt' and method 'onGetVerifyClick'");
        target.mGetCodeTxt = Utils.castView(getCodeTxt, R.id.get_verify_code_txt, "field 'mGetCodeTxt'", TextView.class);
        this.getCodeView = getCodeTxt;
        // Debounced, so a click arriving before the previous debounced click is re-enabled is
        // dropped, and the presenter check runs once.
        getCodeTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onGetVerifyClick();
            }
        });
        View clearImg = Utils.findRequiredView(source, R.id.clear_phone_img, "field 'mClearImg' and method 'clearPhoneNum'");
        target.mClearImg = Utils.castView(clearImg, R.id.clear_phone_img, "field 'mClearImg'", ImageView.class);
        this.clearPhoneView = clearImg;
        clearImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clearPhoneNum();
            }
        });
        View changeLoginImg = Utils.findRequiredView(source, R.id.change_login_img, "field 'mChangeLoginImg' and method 'changeLogin'");
        target.mChangeLoginImg = Utils.castView(changeLoginImg, R.id.change_login_img, "field 'mChangeLoginImg'", ImageView.class);
        this.changeLoginView = changeLoginImg;
        changeLoginImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.changeLogin();
            }
        });
        // These two views are only assigned to fields; no listener is attached, so unbind has
        // nothing to detach for them.
        target.mChangeLoginTxt = Utils.findRequiredViewAsType(source, R.id.change_login_txt, "field 'mChangeLoginTxt'", TextView.class);
        target.mAgreementLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_login_bottom_layout, "field 'mAgreementLayout'", LinearLayout.class);
        // Click-only binding: the fragment declares no field for the protocol text views, only the
        // skipTo handlers.
        View serviceProtocolTxt = Utils.findRequiredView(source, R.id.wallet_login_service_protocol_txt, "method 'skipToServiceProtocol'");
        this.serviceProtocolView = serviceProtocolTxt;
        serviceProtocolTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skipToServiceProtocol();
            }
        });
        View privacyProtocolTxt = Utils.findRequiredView(source, R.id.wallet_login_privacy_protocol_txt, "method 'skipToPrivacyProtocol'");
        this.privacyProtocolView = privacyProtocolTxt;
        privacyProtocolTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skipToPrivacyProtocol();
            }
        });
        // Routes the close tap to cloasePage, the fragment's handler for the close image.
        View closeImg = Utils.findRequiredView(source, R.id.dynamic_login_close_img, "method 'cloasePage'");
        this.closeView = closeImg;
        closeImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.cloasePage();
            }
        });
    }

    @Override
    public void unbind() {
        // Reads the target into a local so the field can be nulled first, while the fragment's
        // view fields are still cleared through the local.
        WalletDynamicLoginPhoneFragment t = this.target;
        if (t != null) {
            this.target = null;
            t.mPhoneEdit = null;
            t.mGetCodeTxt = null;
            t.mClearImg = null;
            t.mChangeLoginImg = null;
            t.mChangeLoginTxt = null;
            t.mAgreementLayout = null;
            ((TextView) this.phoneEditView).removeTextChangedListener(this.phoneTextWatcher);
            this.phoneTextWatcher = null;
            this.phoneEditView = null;
            this.getCodeView.setOnClickListener(null);
            this.getCodeView = null;
            this.clearPhoneView.setOnClickListener(null);
            this.clearPhoneView = null;
            this.changeLoginView.setOnClickListener(null);
            this.changeLoginView = null;
            this.serviceProtocolView.setOnClickListener(null);
            this.serviceProtocolView = null;
            this.privacyProtocolView.setOnClickListener(null);
            this.privacyProtocolView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        // Reached only after an earlier unbind has nulled target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
