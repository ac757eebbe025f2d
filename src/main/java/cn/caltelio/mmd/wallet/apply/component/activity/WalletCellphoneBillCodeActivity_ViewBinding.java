/*
 * Connects WalletCellphoneBillCodeActivity to its layout. The constructor finds each required
 * view, casts it into the activity field, and forwards clicks, focus changes and after-text
 * changes to the activity's handlers. Views that got listeners are kept along with the text
 * watcher, so unbind can remove exactly those listeners; the root layout is bound as a field only.
 * unbind clears the activity fields and may run only once, throwing IllegalStateException on a
 * repeat call.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletCellphoneBillCodeActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; null means the bindings are already released.
     */
    private WalletCellphoneBillCodeActivity target;

    private View codeEditView;

    /**
     * Stored so unbind removes this very watcher instance.
     */
    private TextWatcher codeEditTextWatcher;

    private View getCodeTxtView;

    private View confirmBtnView;

    private View skipTxtView;

    /**
     * Click-only binding; the activity has no field for this layout.
     */
    private View codeInputLayoutView;

    public WalletCellphoneBillCodeActivity_ViewBinding(WalletCellphoneBillCodeActivity target, View source) {
        this.target = target;

        View view;
        // The code field carries three listeners, so it is looked up once and the same view is
        // used for all of them.
        view = Utils.findRequiredView(source, R.id.modify_verfiy_code_edittext, "field 'mCodeEdit', method 'inputCode', method 'onFocusChange', and method 'afterTextChanged'");
        target.mCodeEdit = Utils.castView(view, R.id.modify_verfiy_code_edittext, "field 'mCodeEdit'", EditText.class);
        codeEditView = view;
        // Debouncing drops rapid repeat taps, so one burst of taps reaches inputCode once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputCode();
            }
        });
        // Focus changes reach an empty handler in the activity.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p1);
            }
        });
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED binding; the other
        // callbacks are empty.
        codeEditTextWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void afterTextChanged(Editable p0) {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(codeEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.modify_get_verfiy_code_txt, "field 'mGetCodeTxt' and method 'handleGetCode'");
        target.mGetCodeTxt = Utils.castView(view, R.id.modify_get_verfiy_code_txt, "field 'mGetCodeTxt'", TextView.class);
        getCodeTxtView = view;
        // While setGetCodeEnabled(false) keeps this view disabled, the view receives no clicks, so
        // handleGetCode is not reached during the countdown.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleGetCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.real_name_certify_code_click_btn, "field 'mConfirmBtn' and method 'handleSubmit'");
        target.mConfirmBtn = Utils.castView(view, R.id.real_name_certify_code_click_btn, "field 'mConfirmBtn'", TextView.class);
        confirmBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSubmit();
            }
        });
        // The root layout is only read by handleSubmit to hide the keyboard, so it gets no
        // listener.
        target.mRootViewLayout = Utils.findRequiredViewAsType(source, R.id.root_view_layout, "field 'mRootViewLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.real_name_certify_phone_skip, "field 'mCertifyPhoneSkipTxt' and method 'skipAndFinish'");
        target.mCertifyPhoneSkipTxt = Utils.castView(view, R.id.real_name_certify_phone_skip, "field 'mCertifyPhoneSkipTxt'", TextView.class);
        skipTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipAndFinish();
            }
        });
        // The input layout shares inputCode with the field itself.
        view = Utils.findRequiredView(source, R.id.code_edittextt_textinputlayout, "method 'inputCode'");
        codeInputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputCode();
            }
        });
    }

    @Override
    public void unbind() {
        WalletCellphoneBillCodeActivity target = this.target;
        // The target is read and then cleared, so a second unbind sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled through the local copy of the target, since this.target is already
        // cleared.
        target.mCodeEdit = null;
        target.mGetCodeTxt = null;
        target.mConfirmBtn = null;
        target.mRootViewLayout = null;
        target.mCertifyPhoneSkipTxt = null;

        // Each stored view loses its listeners and the reference is dropped.
        codeEditView.setOnClickListener(null);
        codeEditView.setOnFocusChangeListener(null);
        ((TextView) codeEditView).removeTextChangedListener(codeEditTextWatcher);
        codeEditTextWatcher = null;
        codeEditView = null;
        getCodeTxtView.setOnClickListener(null);
        getCodeTxtView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        skipTxtView.setOnClickListener(null);
        skipTxtView = null;
        codeInputLayoutView.setOnClickListener(null);
        codeInputLayoutView = null;
    }
}
