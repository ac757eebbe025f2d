/*
 * Binds top_view from the given root to PayConfirmDialogActivity.mTopView and clears it on unbind;
 * a second unbind throws because target is nulled on the first.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class PayConfirmDialogActivity_ViewBinding implements Unbinder {
    private PayConfirmDialogActivity target;

    public PayConfirmDialogActivity_ViewBinding(PayConfirmDialogActivity payConfirmDialogActivity, View view) {
        this.target = payConfirmDialogActivity;
        // findRequiredView throws if top_view is absent from the root.
        payConfirmDialogActivity.mTopView = Utils.findRequiredView(view, R.id.top_view, "field 'mTopView'");
    }

    @Override
    public void unbind() {
        PayConfirmDialogActivity payConfirmDialogActivity = this.target;
        if (payConfirmDialogActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        payConfirmDialogActivity.mTopView = null;
    }
}
