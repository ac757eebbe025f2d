/*
 * Connects WalletCellphoneBillActivity to its layout. The constructor finds each required view by
 * id, casts it into the activity's field, and attaches listeners that forward clicks, focus
 * changes and after-text changes to the matching activity methods. Every view that got a listener
 * is kept in a private field along with the text watcher, so unbind can detach exactly those
 * listeners. unbind nulls the activity fields and its own references and may run only once; a
 * second call throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletCellphoneBillActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private WalletCellphoneBillActivity target;

    private View pwdEditView;

    /**
     * Kept so unbind can remove this exact watcher instance, since removal needs the same object
     * that was added.
     */
    private TextWatcher pwdEditTextWatcher;

    private View bindBtnView;

    private View skipTxtView;

    private View pwdImgView;

    /**
     * Held only so its click listener can be detached; the activity has no field for this layout.
     */
    private View pwdInputLayoutView;

    private View modifyPwdTxtView;

    public WalletCellphoneBillActivity_ViewBinding(WalletCellphoneBillActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails if the view is missing or of the wrong type; the name field
        // gets no listeners.
        target.mCertifyNameEdit = Utils.findRequiredViewAsType(source, R.id.real_name_certify_name_edittext, "field 'mCertifyNameEdit'", EditText.class);
        // The second input carries three listeners, so the view is found once and reused for the
        // cast and for all three registrations.
        view = Utils.findRequiredView(source, R.id.real_name_certify_pwd_edittext, "field 'mCertifyPwdEdit', method 'inputPwd', method 'onFocusChange', and method 'afterTextChanged'");
        target.mCertifyPwdEdit = Utils.castView(view, R.id.real_name_certify_pwd_edittext, "field 'mCertifyPwdEdit'", EditText.class);
        pwdEditView = view;
        // Debouncing listeners drop rapid repeated clicks, so a quick double tap reaches the
        // activity method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputPwd();
            }
        });
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View p0, boolean p1) {
                target.onFocusChange(p1);
            }
        });
        // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback in the
        // activity; the other two methods are empty.
        pwdEditTextWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void afterTextChanged(Editable p0) {
                target.afterTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(pwdEditTextWatcher);
        view = Utils.findRequiredView(source, R.id.real_name_certify_click_btn, "field 'mCertifyBindBtn' and method 'handleSubmit'");
        target.mCertifyBindBtn = Utils.castView(view, R.id.real_name_certify_click_btn, "field 'mCertifyBindBtn'", TextView.class);
        bindBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSubmit();
            }
        });
        view = Utils.findRequiredView(source, R.id.real_name_certify_phone_skip, "field 'mSkipTxt' and method 'skipAndFinish'");
        target.mSkipTxt = Utils.castView(view, R.id.real_name_certify_phone_skip, "field 'mSkipTxt'", TextView.class);
        skipTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skipAndFinish();
            }
        });
        // The clear icon is both an activity field and the clickable trigger for cleanPwdValue.
        view = Utils.findRequiredView(source, R.id.real_name_certify_pwd_imageview, "field 'mCertifyPwdImg' and method 'cleanPwdValue'");
        target.mCertifyPwdImg = Utils.castView(view, R.id.real_name_certify_pwd_imageview, "field 'mCertifyPwdImg'", ImageView.class);
        pwdImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPwdValue();
            }
        });
        // The input layout around the second field sends its clicks to the same empty inputPwd as
        // the field itself.
        view = Utils.findRequiredView(source, R.id.pwd_edittext_textinputlayout, "method 'inputPwd'");
        pwdInputLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.inputPwd();
            }
        });
        // The modify link has no field; only its click is bound.
        view = Utils.findRequiredView(source, R.id.real_name_certify_modify_pwd_textview, "method 'transToModifyPwdAct'");
        modifyPwdTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transToModifyPwdAct();
            }
        });
    }

    @Override
    public void unbind() {
        WalletCellphoneBillActivity target = this.target;
        // The target is read, checked and then cleared, so any later call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The local copy keeps the activity reachable for nulling its fields after this.target has
        // been cleared.
        target.mCertifyNameEdit = null;
        target.mCertifyPwdEdit = null;
        target.mCertifyBindBtn = null;
        target.mSkipTxt = null;
        target.mCertifyPwdImg = null;

        // Each stored view loses its listeners and the reference is dropped, so the binding no
        // longer holds the views.
        pwdEditView.setOnClickListener(null);
        pwdEditView.setOnFocusChangeListener(null);
        ((TextView) pwdEditView).removeTextChangedListener(pwdEditTextWatcher);
        pwdEditTextWatcher = null;
        pwdEditView = null;
        bindBtnView.setOnClickListener(null);
        bindBtnView = null;
        skipTxtView.setOnClickListener(null);
        skipTxtView = null;
        pwdImgView.setOnClickListener(null);
        pwdImgView = null;
        pwdInputLayoutView.setOnClickListener(null);
        pwdInputLayoutView = null;
        modifyPwdTxtView.setOnClickListener(null);
        modifyPwdTxtView = null;
    }
}
