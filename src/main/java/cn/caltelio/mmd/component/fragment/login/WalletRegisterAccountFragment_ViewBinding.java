/*
 * Connects a WalletRegisterAccountFragment to the views of an inflated layout and later
 * disconnects it. The constructor finds each view by id, casts it into the matching fragment
 * field, and for each clickable view keeps a reference and attaches a debouncing click listener
 * that calls the fragment's handler. unbind reverses this: it nulls the fragment's fields, removes
 * each stored listener and drops the references. A binding can be unbound only once.
 * ButterKnife.bind in the fragment's onCreateView is what builds this object.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletRegisterAccountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it as its already-cleared check.
     */
    private WalletRegisterAccountFragment target;

    /**
     * Each of these fields holds a view that was given a click listener, so unbind can detach it;
     * the three underline images get no listener and are not kept.
     */
    private View backImgView;

    private View codeEditView;

    private View phoneEditView;

    private View pwdEditView;

    private View codeTxtView;

    private View confirmBtnView;

    private View privacyProtocolView;

    private View codeDeleteView;

    private View phoneDeleteView;

    private View pwdDeleteView;

    private View serviceProtocolView;

    /**
     * findRequiredView throws an IllegalStateException carrying the description string when the id
     * is absent, so a layout missing any of these views fails at bind time rather than later.
     * castView checks the type, so register_account_phone_edit must be an EditText.
     */
    public WalletRegisterAccountFragment_ViewBinding(final WalletRegisterAccountFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.register_account_back_img, "field 'mCloseImg' and method 'closePage'");
        target.mCloseImg = Utils.castView(view, R.id.register_account_back_img, "field 'mCloseImg'", ImageView.class);
        backImgView = view;
        // DebouncingOnClickListener drops rapid repeat clicks on any bound view until clicks are
        // re-enabled on the main thread, so a quick double tap on back reaches closePage once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closePage();
            }
        });
        // The underline images only need a field, so the one-step typed lookup is used and no
        // listener or reference is kept.
        target.mPhoneLineImg = Utils.findRequiredViewAsType(source, R.id.register_account_phone_line_img, "field 'mPhoneLineImg'", ImageView.class);
        target.mCodeLineImg = Utils.findRequiredViewAsType(source, R.id.register_account_code_line_img, "field 'mCodeLineImg'", ImageView.class);
        target.mPwdLineImg = Utils.findRequiredViewAsType(source, R.id.register_account_pwd_line_img, "field 'mPwdLineImg'", ImageView.class);
        // The three edit fields get click listeners too, wired to inputPhoneNumber, inputPhonecode
        // and inputPwd in turn.
        view = Utils.findRequiredView(source, R.id.register_account_phone_edit, "field 'mPhoneEdit' and method 'inputPhoneNumber'");
        target.mPhoneEdit = Utils.castView(view, R.id.register_account_phone_edit, "field 'mPhoneEdit'", EditText.class);
        phoneEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputPhoneNumber();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_code_edit, "field 'mCodeEdit' and method 'inputPhonecode'");
        target.mCodeEdit = Utils.castView(view, R.id.register_account_code_edit, "field 'mCodeEdit'", EditText.class);
        codeEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputPhonecode();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_pwd_edit, "field 'mPwdEdit' and method 'inputPwd'");
        target.mPwdEdit = Utils.castView(view, R.id.register_account_pwd_edit, "field 'mPwdEdit'", EditText.class);
        pwdEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inputPwd();
            }
        });
        // The get-code text is both the label the fragment rewrites during countdown and the
        // trigger for handleCode.
        view = Utils.findRequiredView(source, R.id.register_account_code_txt, "field 'mCodeTxt' and method 'handleCode'");
        target.mCodeTxt = Utils.castView(view, R.id.register_account_code_txt, "field 'mCodeTxt'", TextView.class);
        codeTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleCode();
            }
        });
        // The submit control is a TextView bound as mConfirmTxt, and its clicks reach
        // handleLoginSubmit.
        view = Utils.findRequiredView(source, R.id.register_account_click_btn, "field 'mConfirmTxt' and method 'handleLoginSubmit'");
        target.mConfirmTxt = Utils.castView(view, R.id.register_account_click_btn, "field 'mConfirmTxt'", TextView.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleLoginSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_phone_delete_img, "field 'mPhoneDeleteImg' and method 'deletePhoneValue'");
        target.mPhoneDeleteImg = Utils.castView(view, R.id.register_account_phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
        phoneDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deletePhoneValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_code_delete_img, "field 'mCodeDeleteImg' and method 'deleteCodeValue'");
        target.mCodeDeleteImg = Utils.castView(view, R.id.register_account_code_delete_img, "field 'mCodeDeleteImg'", ImageView.class);
        codeDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCodeValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_pwd_delete_img, "field 'mPwdDeleteImg' and method 'deletePwdValue'");
        target.mPwdDeleteImg = Utils.castView(view, R.id.register_account_pwd_delete_img, "field 'mPwdDeleteImg'", ImageView.class);
        pwdDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deletePwdValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_service_protocol_txt, "field 'mServiceProtocolTxt' and method 'skipToServiceProtocol'");
        target.mServiceProtocolTxt = Utils.castView(view, R.id.register_account_service_protocol_txt, "field 'mServiceProtocolTxt'", TextView.class);
        serviceProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipToServiceProtocol();
            }
        });
        view = Utils.findRequiredView(source, R.id.register_account_privacy_protocol_txt, "field 'mPrivacyProtocolTxt' and method 'skipToPrivacyProtocol'");
        target.mPrivacyProtocolTxt = Utils.castView(view, R.id.register_account_privacy_protocol_txt, "field 'mPrivacyProtocolTxt'", TextView.class);
        privacyProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipToPrivacyProtocol();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the field is cleared, so the rest of the method
        // can still reach the fragment; a second call finds null and throws.
        WalletRegisterAccountFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's fields lets the old view hierarchy be released while the fragment
        // object lives on; fragment code that reads them afterwards gets null.
        target.mCloseImg = null;
        target.mPhoneLineImg = null;
        target.mCodeLineImg = null;
        target.mPwdLineImg = null;
        target.mPhoneEdit = null;
        target.mCodeEdit = null;
        target.mPwdEdit = null;
        target.mCodeTxt = null;
        target.mConfirmTxt = null;
        target.mPhoneDeleteImg = null;
        target.mCodeDeleteImg = null;
        target.mPwdDeleteImg = null;
        target.mServiceProtocolTxt = null;
        target.mPrivacyProtocolTxt = null;

        // Each listener is removed before its reference is dropped, so a view that outlives the
        // binding can no longer send clicks to the fragment.
        backImgView.setOnClickListener(null);
        backImgView = null;
        phoneEditView.setOnClickListener(null);
        phoneEditView = null;
        codeEditView.setOnClickListener(null);
        codeEditView = null;
        pwdEditView.setOnClickListener(null);
        pwdEditView = null;
        codeTxtView.setOnClickListener(null);
        codeTxtView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        phoneDeleteView.setOnClickListener(null);
        phoneDeleteView = null;
        codeDeleteView.setOnClickListener(null);
        codeDeleteView = null;
        pwdDeleteView.setOnClickListener(null);
        pwdDeleteView = null;
        serviceProtocolView.setOnClickListener(null);
        serviceProtocolView = null;
        privacyProtocolView.setOnClickListener(null);
        privacyProtocolView = null;
    }
}
