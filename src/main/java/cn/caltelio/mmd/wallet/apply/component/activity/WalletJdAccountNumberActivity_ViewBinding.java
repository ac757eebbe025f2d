/*
 * Wires a login-style activity to its layout. Two edit texts are looked up and assigned to the
 * activity's fields. Two image views and a submit button get click listeners that call the
 * activity's cleanNameValue, cleanPwdValue and handleSubmit. The constructor must run after the
 * layout is inflated, since every lookup is required. unbind undoes the wiring exactly once: it
 * clears the activity fields, detaches the three listeners and drops its own references.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletJdAccountNumberActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the "still bound" flag: unbind sets it to null, and a second unbind sees null and
     * throws.
     */
    private WalletJdAccountNumberActivity target;
    /**
     * The three clickable views are kept here only so unbind can remove their listeners later; the
     * edit texts need no such field because they get no listener.
     */
    private View viewCertifyNameImage;
    private View viewCertifyPwdImage;
    private View viewCertifyBindBtn;

    /**
     * Each description string is the text ButterKnife puts in its exception when the id is absent
     * from source or the view has the wrong type, so a layout change that drops one of these ids
     * fails here rather than later.
     */
    public WalletJdAccountNumberActivity_ViewBinding(final WalletJdAccountNumberActivity target, View source) {
        this.target = target;

        View view;
        target.mCertifyNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_certify_name_edittext, "field 'mCertifyNameEt'", EditText.class);
        target.mCertifyPwdEt = Utils.findRequiredViewAsType(source, R.id.real_name_certify_pwd_edittext, "field 'mCertifyPwdEt'", EditText.class);
        // Fetched as a plain View first because the same object is both cast into the activity
        // field and given a listener.
        view = Utils.findRequiredView(source, R.id.real_name_certify_name_imageview, "field 'mCertifyNameImageView' and method 'cleanNameValue'");
        target.mCertifyNameImageView = Utils.castView(view, R.id.real_name_certify_name_imageview, "field 'mCertifyNameImageView'", ImageView.class);
        viewCertifyNameImage = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a quick double tap calls cleanNameValue once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanNameValue();
            }
        });
        view = Utils.findRequiredView(source, R.id.real_name_certify_pwd_imageview, "field 'mCertifyPwdImageView' and method 'cleanPwdValue'");
        target.mCertifyPwdImageView = Utils.castView(view, R.id.real_name_certify_pwd_imageview, "field 'mCertifyPwdImageView'", ImageView.class);
        viewCertifyPwdImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanPwdValue();
            }
        });
        // The submit control is cast to TextView, so the layout may use a TextView or any subclass
        // such as Button for this id.
        view = Utils.findRequiredView(source, R.id.real_name_certify_click_btn, "field 'mCertifyBindBtn' and method 'handleSubmit'");
        target.mCertifyBindBtn = Utils.castView(view, R.id.real_name_certify_click_btn, "field 'mCertifyBindBtn'", TextView.class);
        viewCertifyBindBtn = view;
        // Debouncing matters most here, since a double tap would otherwise call handleSubmit
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the null check so the fields below can still be cleared after
        // this.target is set to null.
        WalletJdAccountNumberActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCertifyNameEt = null;
        target.mCertifyPwdEt = null;
        target.mCertifyNameImageView = null;
        target.mCertifyPwdImageView = null;
        target.mCertifyBindBtn = null;

        // Removing the listeners breaks the link from each view back to the activity that the
        // anonymous classes capture through target.
        viewCertifyNameImage.setOnClickListener(null);
        viewCertifyNameImage = null;
        viewCertifyPwdImage.setOnClickListener(null);
        viewCertifyPwdImage = null;
        viewCertifyBindBtn.setOnClickListener(null);
        viewCertifyBindBtn = null;
    }
}
