/*
 * Binds the views of the dynamic login layout to a WalletDynamicLoginFragment and forwards their
 * events to it. The constructor finds each view in source by id, casts it into the fragment's
 * field where one exists, and keeps the raw View so listeners can be detached later. Focus changes
 * on the phone and code edits go to onPhoneChanged and onCodeChanged, finished text edits go to
 * afterPhoneTextChanged and afterCodeTextChanged, and taps reach the click handlers through
 * debouncing listeners. unbind undoes all of this once, and a second call throws.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletDynamicLoginFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which treats null as the sign that the bindings are already cleared.
     */
    private WalletDynamicLoginFragment target;
    /**
     * The raw views are held here, apart from the fragment's typed fields, so unbind can still
     * reach them to detach listeners after it has nulled those fields.
     */
    private View phoneEditView;
    /**
     * The same watcher object must be kept, since removeTextChangedListener removes only the
     * instance that was added.
     */
    private TextWatcher phoneTextWatcher;
    private View codeEditView;
    private TextWatcher codeTextWatcher;
    private View codeTxtView;
    private View confirmTxtView;
    private View serviceProtocolView;
    private View privacyProtocolView;
    private View phoneDeleteView;
    private View codeDeleteView;
    /**
     * The other-login and close views have no fragment field, so these two references are the only
     * way unbind can reach them.
     */
    private View otherLoginView;
    private View closeView;

    public WalletDynamicLoginFragment_ViewBinding(final WalletDynamicLoginFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException when the id is absent from source or
        // the view is not an ImageView, and the quoted text names the field in that message.
        target.mPhoneLineImg = Utils.findRequiredViewAsType(source, R.id.dynamic_login_phone_line_img, "field 'mPhoneLineImg'", ImageView.class);
        target.mCodeLineImg = Utils.findRequiredViewAsType(source, R.id.dynamic_login_code_line_img, "field 'mCodeLineImg'", ImageView.class);
        // A single untyped lookup serves the field and both listeners, and the description names
        // all three so that a missing view's error lists everything that depends on it.
        View phoneEdit = Utils.findRequiredView(source, R.id.dynamic_login_phone_edit, "field 'mPhoneEdit', method 'onPhoneChanged', and method 'afterPhoneTextChanged'");
        // castView checks the type separately, which leaves phoneEdit as a plain View reference
        // that is reused for the listeners and stored for unbind.
        target.mPhoneEdit = Utils.castView(phoneEdit, R.id.dynamic_login_phone_edit, "field 'mPhoneEdit'", EditText.class);
        this.phoneEditView = phoneEdit;
        // Both gaining and losing focus reach the fragment, and hasFocus tells it which one
        // happened.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.onPhoneChanged(hasFocus);
            }
        });
        this.phoneTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterPhoneTextChanged();
            }
        };
        ((TextView) phoneEdit).addTextChangedListener(this.phoneTextWatcher);
        View codeEdit = Utils.findRequiredView(source, R.id.dynamic_login_code_edit, "field 'mCodeEdit', method 'onCodeChanged', and method 'afterCodeTextChanged'");
        target.mCodeEdit = Utils.castView(codeEdit, R.id.dynamic_login_code_edit, "field 'mCodeEdit'", EditText.class);
        this.codeEditView = codeEdit;
        // Wired the same way as the phone field: focus goes to onCodeChanged and finished edits go
        // to afterCodeTextChanged.
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                target.onCodeChanged(hasFocus);
            }
        });
        this.codeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                target.afterCodeTextChanged();
            }
        };
        ((TextView) codeEdit).addTextChangedListener(this.codeTextWatcher);
        View codeTxt = Utils.findRequiredView(source, R.id.dynamic_login_code_txt, "field 'mCodeTxt' and method 'handleCode'");
        target.mCodeTxt = Utils.castView(codeTxt, R.id.dynamic_login_code_txt, "field 'mCodeTxt'", TextView.class);
        this.codeTxtView = codeTxt;
        // DebouncingOnClickListener drops a click that arrives before the previous debounced click
        // has been re-enabled on the next main-thread post, so a quick double tap calls handleCode
        // once.
        codeTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleCode();
            }
        });
        View confirmTxt = Utils.findRequiredView(source, R.id.dynamic_login_click_btn, "field 'mConfirmTxt' and method 'handleLoginSubmit'");
        target.mConfirmTxt = Utils.castView(confirmTxt, R.id.dynamic_login_click_btn, "field 'mConfirmTxt'", TextView.class);
        this.confirmTxtView = confirmTxt;
        // Submitting login is debounced the same way, so two fast taps do not produce two
        // handleLoginSubmit calls.
        confirmTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.handleLoginSubmit();
            }
        });
        View serviceProtocolTxt = Utils.findRequiredView(source, R.id.wallet_login_service_protocol_txt, "field 'mServiceProtocolTxt' and method 'skipToServiceProtocol'");
        target.mServiceProtocolTxt = Utils.castView(serviceProtocolTxt, R.id.wallet_login_service_protocol_txt, "field 'mServiceProtocolTxt'", TextView.class);
        this.serviceProtocolView = serviceProtocolTxt;
        serviceProtocolTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skipToServiceProtocol();
            }
        });
        View privacyProtocolTxt = Utils.findRequiredView(source, R.id.wallet_login_privacy_protocol_txt, "field 'mPrivacyProtocolTxt' and method 'skipToPrivacyProtocol'");
        target.mPrivacyProtocolTxt = Utils.castView(privacyProtocolTxt, R.id.wallet_login_privacy_protocol_txt, "field 'mPrivacyProtocolTxt'", TextView.class);
        this.privacyProtocolView = privacyProtocolTxt;
        privacyProtocolTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skipToPrivacyProtocol();
            }
        });
        View phoneDeleteImg = Utils.findRequiredView(source, R.id.dynamic_login_phone_delete_img, "field 'mPhoneDeleteImg' and method 'deletePhoneValue'");
        target.mPhoneDeleteImg = Utils.castView(phoneDeleteImg, R.id.dynamic_login_phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
        this.phoneDeleteView = phoneDeleteImg;
        phoneDeleteImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deletePhoneValue();
            }
        });
        View codeDeleteImg = Utils.findRequiredView(source, R.id.dynamic_login_phone_code_img, "field 'mCodeDeleteImg' and method 'deleteCodeValue'");
        target.mCodeDeleteImg = Utils.castView(codeDeleteImg, R.id.dynamic_login_phone_code_img, "field 'mCodeDeleteImg'", ImageView.class);
        this.codeDeleteView = codeDeleteImg;
        codeDeleteImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.deleteCodeValue();
            }
        });
        // Only a click is bound here; the description mentions no field, and the fragment gets no
        // reference to this view.
        View otherLoginImg = Utils.findRequiredView(source, R.id.dynamic_login_other_img, "method 'skipToNormalLogin'");
        this.otherLoginView = otherLoginImg;
        otherLoginImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.skipToNormalLogin();
            }
        });
        View closeImg = Utils.findRequiredView(source, R.id.dynamic_login_close_img, "method 'closePage'");
        this.closeView = closeImg;
        closeImg.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.closePage();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local so the field can be nulled before the fragment's views
        // are cleared through the local.
        WalletDynamicLoginFragment t = this.target;
        if (t != null) {
            this.target = null;
            // Drops the fragment's references to every view it was given a field for.
            t.mPhoneLineImg = null;
            t.mCodeLineImg = null;
            t.mPhoneEdit = null;
            t.mCodeEdit = null;
            t.mCodeTxt = null;
            t.mConfirmTxt = null;
            t.mServiceProtocolTxt = null;
            t.mPrivacyProtocolTxt = null;
            t.mPhoneDeleteImg = null;
            t.mCodeDeleteImg = null;
            // The focus listener and watcher are detached before the references are dropped, so a
            // view that outlives this binding no longer calls into the fragment.
            this.phoneEditView.setOnFocusChangeListener(null);
            ((TextView) this.phoneEditView).removeTextChangedListener(this.phoneTextWatcher);
            this.phoneTextWatcher = null;
            this.phoneEditView = null;
            this.codeEditView.setOnFocusChangeListener(null);
            ((TextView) this.codeEditView).removeTextChangedListener(this.codeTextWatcher);
            this.codeTextWatcher = null;
            this.codeEditView = null;
            // Each click view gets its listener cleared, including other-login and close, which
            // have no fragment field to null.
            this.codeTxtView.setOnClickListener(null);
            this.codeTxtView = null;
            this.confirmTxtView.setOnClickListener(null);
            this.confirmTxtView = null;
            this.serviceProtocolView.setOnClickListener(null);
            this.serviceProtocolView = null;
            this.privacyProtocolView.setOnClickListener(null);
            this.privacyProtocolView = null;
            this.phoneDeleteView.setOnClickListener(null);
            this.phoneDeleteView = null;
            this.codeDeleteView.setOnClickListener(null);
            this.codeDeleteView = null;
            this.otherLoginView.setOnClickListener(null);
            this.otherLoginView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind; the return above
        // keeps a first call from getting here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
