/*
 * Connects PersonVerifyDialog's fields and handlers to its layout. It fills the phone, code,
 * get-code and confirm fields and attaches a text watcher to the code field that calls
 * afterTextChanged. It also sends clicks on get-code, confirm and close to handleGetCode,
 * handleSubmit and clickClose. The views and the watcher are stored so that unbind can detach
 * them; a second unbind throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PersonVerifyDialog_ViewBinding implements Unbinder {
    private PersonVerifyDialog target;
    private View closeView;
    private View confirmView;
    private View getCodeView;
    private View codeEditView;
    private TextWatcher codeEditTextWatcher;

    public PersonVerifyDialog_ViewBinding(final PersonVerifyDialog target, View source) {
        this.target = target;
        target.mPhoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'mPhoneEdit'", EditText.class);
        // The code field is both a field target and a text-change source, so it is kept as a View
        // for removing the watcher later.
        View view = Utils.findRequiredView(source, R.id.verfiy_code_edittext, "field 'mCodeEdit' and method 'afterTextChanged'");
        target.mCodeEdit = Utils.castView(view, R.id.verfiy_code_edittext, "field 'mCodeEdit'", EditText.class);
        this.codeEditView = view;
        // Only afterTextChanged forwards; the other two callbacks exist because TextWatcher
        // requires them.
        this.codeEditTextWatcher = new TextWatcher() {
            @Override // android.text.TextWatcher
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override // android.text.TextWatcher
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override // android.text.TextWatcher
            public void afterTextChanged(Editable s) {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(this.codeEditTextWatcher);
        // The get-code view is also stored, so its listener can be cleared in unbind.
        View getCodeView = Utils.findRequiredView(source, R.id.get_verfiy_code_txt, "field 'mGetCodeTxt' and method 'handleGetCode'");
        target.mGetCodeTxt = Utils.castView(getCodeView, R.id.get_verfiy_code_txt, "field 'mGetCodeTxt'", TextView.class);
        this.getCodeView = getCodeView;
        getCodeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.handleGetCode();
            }
        });
        View confirmView = Utils.findRequiredView(source, R.id.confirm_txt, "field 'mConfirmBtn' and method 'handleSubmit'");
        target.mConfirmBtn = Utils.castView(confirmView, R.id.confirm_txt, "field 'mConfirmBtn'", TextView.class);
        this.confirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.handleSubmit();
            }
        });
        // The close view is found but not stored in any dialog field; only its click handler is
        // bound.
        View closeView = Utils.findRequiredView(source, R.id.close_img, "method 'clickClose'");
        this.closeView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.clickClose();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PersonVerifyDialog target = this.target;
        // A null target means unbind already ran, so the method falls through to the exception.
        if (target != null) {
            this.target = null;
            target.mPhoneEdit = null;
            target.mCodeEdit = null;
            target.mGetCodeTxt = null;
            target.mConfirmBtn = null;
            ((TextView) this.codeEditView).removeTextChangedListener(this.codeEditTextWatcher);
            this.codeEditTextWatcher = null;
            this.codeEditView = null;
            this.getCodeView.setOnClickListener(null);
            this.getCodeView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
