/*
 * Butter Knife binding for the agreement dialog. It fills the dialog's confirm text and web view
 * fields from the root view. It also routes clicks on the confirm text to clickClose through a
 * debouncing listener. Unbind clears both fields, detaches the click listener and drops the dialog
 * reference.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.wallet.R;

public class AgreementDialog_ViewBinding implements Unbinder {
    private AgreementDialog target;
    private View confirmTxtView;

    public AgreementDialog_ViewBinding(final AgreementDialog target, View source) {
        this.target = target;
        // A single lookup serves both the field and the click binding, so the view is kept to
        // detach its listener later.
        View view = Utils.findRequiredView(source, R.id.confirm_txt, "field 'mConfirmTxt' and method 'clickClose'");
        target.mConfirmTxt = Utils.castView(view, R.id.confirm_txt, "field 'mConfirmTxt'", TextView.class);
        this.confirmTxtView = view;
        // DebouncingOnClickListener ignores rapid repeat taps, so clickClose runs once per burst
        // rather than once per tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickClose();
            }
        });
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.agreement_webview, "field 'mWebView'", MmdWebView.class);
    }

    @Override
    public void unbind() {
        AgreementDialog target = this.target;
        // A second unbind finds the target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mConfirmTxt = null;
        target.mWebView = null;
        // The listener is removed so the retained view no longer calls into the dialog after
        // unbinding.
        this.confirmTxtView.setOnClickListener(null);
        this.confirmTxtView = null;
    }
}
