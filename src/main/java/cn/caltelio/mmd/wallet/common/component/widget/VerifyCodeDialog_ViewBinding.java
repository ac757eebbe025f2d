/*
 * ButterKnife binder for VerifyCodeDialog: the constructor finds each view by id in source,
 * assigns it to the dialog's fields, routes resend clicks to onClickResend and routes text changes
 * to afterNumTextChanged. unbind reverses this by nulling the fields and removing both listeners.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class VerifyCodeDialog_ViewBinding implements Unbinder {
    private VerifyCodeDialog target;

    /**
     * Held so that unbind can remove the same listener and watcher objects that were attached.
     */
    private View resendView;
    private View numEditView;
    private TextWatcher numEditTextWatcher;

    public VerifyCodeDialog_ViewBinding(VerifyCodeDialog target, View source) {
        this.target = target;

        View view;
        // Required lookups fail when the id is missing from the layout or the view has another
        // type; the quoted text names the field in that error.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'mTitleTxt'", TextView.class);
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.dialog_tip_txt, "field 'mTipTxt'", TextView.class);
        target.mNumTxt1 = Utils.findRequiredViewAsType(source, R.id.num_1_txt, "field 'mNumTxt1'", TextView.class);
        target.mNumTxt2 = Utils.findRequiredViewAsType(source, R.id.num_2_txt, "field 'mNumTxt2'", TextView.class);
        target.mNumTxt3 = Utils.findRequiredViewAsType(source, R.id.num_3_txt, "field 'mNumTxt3'", TextView.class);
        target.mNumTxt4 = Utils.findRequiredViewAsType(source, R.id.num_4_txt, "field 'mNumTxt4'", TextView.class);
        target.mNumTxt5 = Utils.findRequiredViewAsType(source, R.id.num_5_txt, "field 'mNumTxt5'", TextView.class);
        target.mNumTxt6 = Utils.findRequiredViewAsType(source, R.id.num_6_txt, "field 'mNumTxt6'", TextView.class);
        // One lookup serves both the field and the click handler.
        view = Utils.findRequiredView(source, R.id.resend_txt, "field 'mResendTxt' and method 'onClickResend'");
        target.mResendTxt = Utils.castView(view, R.id.resend_txt, "field 'mResendTxt'", TextView.class);
        resendView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickResend();
            }
        });
        view = Utils.findRequiredView(source, R.id.num_edit, "field 'mNumEdit' and method 'afterNumTextChanged'");
        target.mNumEdit = Utils.castView(view, R.id.num_edit, "field 'mNumEdit'", EditText.class);
        numEditView = view;
        // Only afterTextChanged forwards, so the dialog reads the text after each edit is applied.
        numEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.afterNumTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(numEditTextWatcher);
    }

    @Override
    public void unbind() {
        VerifyCodeDialog target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTxt = null;
        target.mTipTxt = null;
        target.mNumTxt1 = null;
        target.mNumTxt2 = null;
        target.mNumTxt3 = null;
        target.mNumTxt4 = null;
        target.mNumTxt5 = null;
        target.mNumTxt6 = null;
        target.mResendTxt = null;
        target.mNumEdit = null;

        // Listeners are detached before the references are dropped, so the views no longer call
        // into the dialog.
        resendView.setOnClickListener(null);
        resendView = null;
        ((TextView) numEditView).removeTextChangedListener(numEditTextWatcher);
        numEditTextWatcher = null;
        numEditView = null;
    }
}
