/*
 * Wires the code-entry fragment's fields and handlers in its constructor and undoes those bindings
 * in unbind. The constructor looks up each view by id, assigns the fragment field, and attaches a
 * TextWatcher to each of the four code boxes or a debouncing click listener to the five clickable
 * views. View and listener references are kept in this object's fields so unbind can detach
 * exactly the instances it added. A second unbind call throws because target is already null.
 */
package cn.caltelio.mmd.component.fragment.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class WalletDynamicLoginCodeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value means the bindings have already been released.
     */
    private WalletDynamicLoginCodeFragment target;
    /**
     * Each box's view is stored with its watcher so removeTextChangedListener later gets the same
     * instance that was added.
     */
    private View codeOneEditView;
    private TextWatcher codeOneEditWatcher;
    private View codeTwoEditView;
    private TextWatcher codeTwoEditWatcher;
    private View codeThreeEditView;
    private TextWatcher codeThreeEditWatcher;
    private View codeForthEditView;
    private TextWatcher codeForthEditWatcher;
    private View regetCodeView;
    private View loginTxtView;
    private View serviceProtocolView;
    private View privacyProtocolView;
    private View backImgView;

    /**
     * findRequiredView fails when an id is missing from the inflated layout, and the description
     * string names the field and method in that failure message.
     */
    public WalletDynamicLoginCodeFragment_ViewBinding(final WalletDynamicLoginCodeFragment walletDynamicLoginCodeFragment, View view) {
        this.target = walletDynamicLoginCodeFragment;
        walletDynamicLoginCodeFragment.mPhoneNumView = Utils.findRequiredViewAsType(view, R.id.phone_number_txt, "field 'mPhoneNumView'", TextView.class);
        // childView is reused for each lookup; each result is copied into a dedicated field before
        // the variable is overwritten.
        View childView = Utils.findRequiredView(view, R.id.code_one_edit, "field 'mFirstEdit' and method 'codeOneChanged'");
        // castView checks that the found view is an EditText before it is assigned to the fragment
        // field.
        walletDynamicLoginCodeFragment.mFirstEdit = Utils.castView(childView, R.id.code_one_edit, "field 'mFirstEdit'", EditText.class);
        this.codeOneEditView = childView;
        // Only onTextChanged forwards to the fragment, so the fragment reacts during the change
        // itself. It also fires on programmatic clears, which is how deleteLastCodeDigit moves
        // focus back.
        this.codeOneEditWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                walletDynamicLoginCodeFragment.codeOneChanged();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) childView).addTextChangedListener(this.codeOneEditWatcher);
        childView = Utils.findRequiredView(view, R.id.code_two_edit, "field 'mSecondEdit' and method 'codeTwoChanged'");
        walletDynamicLoginCodeFragment.mSecondEdit = Utils.castView(childView, R.id.code_two_edit, "field 'mSecondEdit'", EditText.class);
        this.codeTwoEditView = childView;
        this.codeTwoEditWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                walletDynamicLoginCodeFragment.codeTwoChanged();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) childView).addTextChangedListener(this.codeTwoEditWatcher);
        childView = Utils.findRequiredView(view, R.id.code_three_edit, "field 'mThirdEdit' and method 'codeThreeChanged'");
        walletDynamicLoginCodeFragment.mThirdEdit = Utils.castView(childView, R.id.code_three_edit, "field 'mThirdEdit'", EditText.class);
        this.codeThreeEditView = childView;
        this.codeThreeEditWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                walletDynamicLoginCodeFragment.codeThreeChanged();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) childView).addTextChangedListener(this.codeThreeEditWatcher);
        childView = Utils.findRequiredView(view, R.id.code_forth_edit, "field 'mForthEdit' and method 'codeFourChanged'");
        walletDynamicLoginCodeFragment.mForthEdit = Utils.castView(childView, R.id.code_forth_edit, "field 'mForthEdit'", EditText.class);
        this.codeForthEditView = childView;
        // This watcher drives submission, because the fragment's codeFourChanged joins and sends
        // the code.
        this.codeForthEditWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                walletDynamicLoginCodeFragment.codeFourChanged();
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            public void afterTextChanged(Editable editable) {

            }
        };
        ((TextView) childView).addTextChangedListener(this.codeForthEditWatcher);
        childView = Utils.findRequiredView(view, R.id.reget_code_txt, "field 'mRegetCodeTxt' and method 'reGetCode'");
        walletDynamicLoginCodeFragment.mRegetCodeTxt = Utils.castView(childView, R.id.reget_code_txt, "field 'mRegetCodeTxt'", TextView.class);
        this.regetCodeView = childView;
        // The debouncing listener swallows a quick repeat click, so the presenter is not asked to
        // resend twice for one double tap.
        childView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                walletDynamicLoginCodeFragment.reGetCode();
            }
        });
        childView = Utils.findRequiredView(view, R.id.login_txt, "field 'mLoginTxt' and method 'startLogin'");
        walletDynamicLoginCodeFragment.mLoginTxt = Utils.castView(childView, R.id.login_txt, "field 'mLoginTxt'", TextView.class);
        this.loginTxtView = childView;
        // startLogin has an empty body in the fragment, so this click currently has no effect.
        childView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                walletDynamicLoginCodeFragment.startLogin();
            }
        });
        // The protocol links and the back image bind only a method and no fragment field, so only
        // the view is stored here.
        childView = Utils.findRequiredView(view, R.id.wallet_login_service_protocol_txt, "method 'skipToServiceProtocol'");
        this.serviceProtocolView = childView;
        childView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                walletDynamicLoginCodeFragment.skipToServiceProtocol();
            }
        });
        childView = Utils.findRequiredView(view, R.id.wallet_login_privacy_protocol_txt, "method 'skipToPrivacyProtocol'");
        this.privacyProtocolView = childView;
        childView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                walletDynamicLoginCodeFragment.skipToPrivacyProtocol();
            }
        });
        childView = Utils.findRequiredView(view, R.id.normal_login_back_img, "method 'closePage'");
        this.backImgView = childView;
        childView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View view) {
                walletDynamicLoginCodeFragment.closePage();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets target be nulled first while the fragment's fields are still cleared
        // through it.
        WalletDynamicLoginCodeFragment walletDynamicLoginCodeFragment = this.target;
        if (walletDynamicLoginCodeFragment != null) {
            this.target = null;
            // Fragment view fields are set to null so the fragment drops its references to views
            // after unbinding.
            walletDynamicLoginCodeFragment.mPhoneNumView = null;
            walletDynamicLoginCodeFragment.mFirstEdit = null;
            walletDynamicLoginCodeFragment.mSecondEdit = null;
            walletDynamicLoginCodeFragment.mThirdEdit = null;
            walletDynamicLoginCodeFragment.mForthEdit = null;
            walletDynamicLoginCodeFragment.mRegetCodeTxt = null;
            walletDynamicLoginCodeFragment.mLoginTxt = null;
            ((TextView) this.codeOneEditView).removeTextChangedListener(this.codeOneEditWatcher);
            this.codeOneEditWatcher = null;
            this.codeOneEditView = null;
            ((TextView) this.codeTwoEditView).removeTextChangedListener(this.codeTwoEditWatcher);
            this.codeTwoEditWatcher = null;
            this.codeTwoEditView = null;
            ((TextView) this.codeThreeEditView).removeTextChangedListener(this.codeThreeEditWatcher);
            this.codeThreeEditWatcher = null;
            this.codeThreeEditView = null;
            ((TextView) this.codeForthEditView).removeTextChangedListener(this.codeForthEditWatcher);
            this.codeForthEditWatcher = null;
            this.codeForthEditView = null;
            // Click listeners are replaced with null so the views stop calling into the fragment.
            this.regetCodeView.setOnClickListener(null);
            this.regetCodeView = null;
            this.loginTxtView.setOnClickListener(null);
            this.loginTxtView = null;
            this.serviceProtocolView.setOnClickListener(null);
            this.serviceProtocolView = null;
            this.privacyProtocolView.setOnClickListener(null);
            this.privacyProtocolView = null;
            this.backImgView.setOnClickListener(null);
            this.backImgView = null;
            return;
        }
        // Reached only when target is already null, which means unbind ran before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
