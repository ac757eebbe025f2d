/*
 * Binds the password-reset result screen. The status text, image and reason text are assigned as
 * plain fields. The status button is both a field and a click target for `clickStatusBtn`. The
 * reason layout is only a click target, for `clickReasonBtn`. `unbind` clears the fields and
 * detaches both listeners, and may be called only once.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletForgotPayPwdResultActivity_ViewBinding implements Unbinder {
    private WalletForgotPayPwdResultActivity target;
    private View viewStatusBtn;
    /**
     * The reason layout has no field on the activity; it is kept here only so `unbind` can remove
     * its listener.
     */
    private View viewReasonLayout;

    public WalletForgotPayPwdResultActivity_ViewBinding(final WalletForgotPayPwdResultActivity walletForgotPayPwdResultActivity, View view) {
        this.target = walletForgotPayPwdResultActivity;
        walletForgotPayPwdResultActivity.mResultStatusTxt = Utils.findRequiredViewAsType(view, R.id.result_status_textview, "field 'mResultStatusTxt'", TextView.class);
        walletForgotPayPwdResultActivity.mResultStatusImageView = Utils.findRequiredViewAsType(view, R.id.result_status_imageview, "field 'mResultStatusImageView'", ImageView.class);
        // Fetched untyped so it can both be cast into `mResultStatusBtn` and receive the listener.
        View statusBtn = Utils.findRequiredView(view, R.id.result_status_click_btn, "field 'mResultStatusBtn' and method 'clickStatusBtn'");
        walletForgotPayPwdResultActivity.mResultStatusBtn = Utils.castView(statusBtn, R.id.result_status_click_btn, "field 'mResultStatusBtn'", TextView.class);
        this.viewStatusBtn = statusBtn;
        // Debounced, so a double tap does not hand `buttonType` to the presenter twice.
        statusBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                walletForgotPayPwdResultActivity.clickStatusBtn();
            }
        });
        walletForgotPayPwdResultActivity.mResultStatusReasonTxt = Utils.findRequiredViewAsType(view, R.id.result_status_reason_textview, "field 'mResultStatusReasonTxt'", TextView.class);
        // Clicks land on the layout view, not on `mResultStatusReasonTxt`. A click reaches
        // `clickReasonBtn` even while the reason text is hidden, and that method then returns
        // because no reason is set.
        View reasonLayout = Utils.findRequiredView(view, R.id.result_status_reason_layout, "method 'clickReasonBtn'");
        this.viewReasonLayout = reasonLayout;
        reasonLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                walletForgotPayPwdResultActivity.clickReasonBtn();
            }
        });
    }

    @Override
    public void unbind() {
        WalletForgotPayPwdResultActivity walletForgotPayPwdResultActivity = this.target;
        // Throws if the bindings were already cleared.
        if (walletForgotPayPwdResultActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletForgotPayPwdResultActivity.mResultStatusTxt = null;
        walletForgotPayPwdResultActivity.mResultStatusImageView = null;
        walletForgotPayPwdResultActivity.mResultStatusBtn = null;
        walletForgotPayPwdResultActivity.mResultStatusReasonTxt = null;
        // Both listeners hold the activity, so they are removed before the views are dropped.
        this.viewStatusBtn.setOnClickListener(null);
        this.viewStatusBtn = null;
        this.viewReasonLayout.setOnClickListener(null);
        this.viewReasonLayout = null;
    }
}
