/*
 * Connects WalletThirdPartyLoginFragment to its inflated layout. The constructor finds each view
 * by id and casts it into the matching fragment field. For each clickable view it also installs a
 * debounced listener that calls the fragment's handler method. References to the nine clickable
 * views are kept here so unbind can detach their listeners later. unbind nulls all eleven fragment
 * fields and these references, and it uses the cleared target as a marker, so a second call throws
 * IllegalStateException. Construct it only after the layout is inflated, since every lookup needs
 * the source view.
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

public class WalletThirdPartyLoginFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private WalletThirdPartyLoginFragment target;
    /**
     * Each of these holds a clickable view so unbind can remove its listener. otherLoginView and
     * backView have no fragment field and are reachable only through these references.
     */
    private View codeTxtView;
    private View confirmBtnView;
    private View serviceProtocolView;
    private View privacyProtocolView;
    private View phoneDeleteView;
    private View codeDeleteView;
    private View otherLoginView;
    private View backView;
    private View closeView;

    public WalletThirdPartyLoginFragment_ViewBinding(final WalletThirdPartyLoginFragment target, View source) {
        this.target = target;
        // closePage is bound to both the close image and normal_login_back_img.
        View closeView = Utils.findRequiredView(source, R.id.dynamic_login_close_img, "field 'mCloseImg' and method 'closePage'");
        // castView checks that the found view is an ImageView before it is stored in the fragment
        // field.
        target.mCloseImg = Utils.castView(closeView, R.id.dynamic_login_close_img, "field 'mCloseImg'", ImageView.class);
        // Stored in the field of the same name, which the local variable shadows, so that unbind
        // can reach it.
        this.closeView = closeView;
        // DebouncingOnClickListener suppresses rapid repeated taps, so a burst of clicks does not
        // call closePage over and over.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closePage();
            }
        });
        // Views with no click handler are found and cast in one call and need no stored reference.
        target.mPhoneLineImg = Utils.findRequiredViewAsType(source, R.id.dynamic_login_phone_line_img, "field 'mPhoneLineImg'", ImageView.class);
        target.mCodeLineImg = Utils.findRequiredViewAsType(source, R.id.dynamic_login_code_line_img, "field 'mCodeLineImg'", ImageView.class);
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.dynamic_login_phone_edit, "field 'mPhoneEdit'", EditText.class);
        target.mCodeEdit = Utils.findRequiredViewAsType(source, R.id.dynamic_login_code_edit, "field 'mCodeEdit'", EditText.class);
        View findRequiredView = Utils.findRequiredView(source, R.id.dynamic_login_code_txt, "field 'mCodeTxt' and method 'handleCode'");
        target.mCodeTxt = Utils.castView(findRequiredView, R.id.dynamic_login_code_txt, "field 'mCodeTxt'", TextView.class);
        this.codeTxtView = findRequiredView;
        // Calls handleCode, which checks the network before asking the presenter for a code.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleCode();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(source, R.id.dynamic_login_click_btn, "field 'mConfirmTxt' and method 'handleLoginSubmit'");
        target.mConfirmTxt = Utils.castView(findRequiredView2, R.id.dynamic_login_click_btn, "field 'mConfirmTxt'", TextView.class);
        this.confirmBtnView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleLoginSubmit();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(source, R.id.wallet_login_service_protocol_txt, "field 'mServiceProtocolTxt' and method 'skipToServiceProtocol'");
        target.mServiceProtocolTxt = Utils.castView(findRequiredView3, R.id.wallet_login_service_protocol_txt, "field 'mServiceProtocolTxt'", TextView.class);
        this.serviceProtocolView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipToServiceProtocol();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(source, R.id.wallet_login_privacy_protocol_txt, "field 'mPrivacyProtocolTxt' and method 'skipToPrivacyProtocol'");
        target.mPrivacyProtocolTxt = Utils.castView(findRequiredView4, R.id.wallet_login_privacy_protocol_txt, "field 'mPrivacyProtocolTxt'", TextView.class);
        this.privacyProtocolView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipToPrivacyProtocol();
            }
        });
        View findRequiredView5 = Utils.findRequiredView(source, R.id.dynamic_login_phone_delete_img, "field 'mPhoneDeleteImg' and method 'deletePhoneValue'");
        target.mPhoneDeleteImg = Utils.castView(findRequiredView5, R.id.dynamic_login_phone_delete_img, "field 'mPhoneDeleteImg'", ImageView.class);
        this.phoneDeleteView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deletePhoneValue();
            }
        });
        View findRequiredView6 = Utils.findRequiredView(source, R.id.dynamic_login_phone_code_img, "field 'mCodeDeleteImg' and method 'deleteCodeValue'");
        target.mCodeDeleteImg = Utils.castView(findRequiredView6, R.id.dynamic_login_phone_code_img, "field 'mCodeDeleteImg'", ImageView.class);
        this.codeDeleteView = findRequiredView6;
        findRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteCodeValue();
            }
        });
        // This view and the back image have no fragment field; only their click listeners are
        // bound.
        View findRequiredView7 = Utils.findRequiredView(source, R.id.dynamic_login_other_img, "method 'skipToNormalLogin'");
        this.otherLoginView = findRequiredView7;
        findRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.skipToNormalLogin();
            }
        });
        View findRequiredView8 = Utils.findRequiredView(source, R.id.normal_login_back_img, "method 'closePage'");
        this.backView = findRequiredView8;
        findRequiredView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closePage();
            }
        });
    }

    @Override
    public void unbind() {
        WalletThirdPartyLoginFragment target = this.target;
        // Checking target first makes a second unbind fail at once, instead of calling
        // setOnClickListener on references already nulled.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before anything else, so the target check catches any later call.
        this.target = null;
        // All eleven fragment fields set in the constructor are nulled, so fragment code that
        // touches views after this point would find null.
        target.mCloseImg = null;
        target.mPhoneLineImg = null;
        target.mCodeLineImg = null;
        target.mPhoneEdit = null;
        target.mCodeEdit = null;
        target.mCodeTxt = null;
        target.mConfirmTxt = null;
        target.mServiceProtocolTxt = null;
        target.mPrivacyProtocolTxt = null;
        target.mPhoneDeleteImg = null;
        target.mCodeDeleteImg = null;
        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the fragment through its captured target.
        this.codeTxtView.setOnClickListener(null);
        this.codeTxtView = null;
        this.confirmBtnView.setOnClickListener(null);
        this.confirmBtnView = null;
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
        this.backView.setOnClickListener(null);
        this.backView = null;
        // closeView is bound first but released last; each view and listener pair is independent,
        // so the order does not matter.
        this.closeView.setOnClickListener(null);
        this.closeView = null;
    }
}
