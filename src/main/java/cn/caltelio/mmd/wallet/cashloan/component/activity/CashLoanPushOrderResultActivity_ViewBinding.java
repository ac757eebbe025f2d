/*
 * Wires the push-order result activity's confirm button to its onConfirm method and keeps the
 * button so unbind can detach the listener. No view fields are assigned, and unbind throws
 * IllegalStateException if called twice.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanPushOrderResultActivity_ViewBinding implements Unbinder {
    private CashLoanPushOrderResultActivity target;

    private View confirmButtonView;

    public CashLoanPushOrderResultActivity_ViewBinding(CashLoanPushOrderResultActivity target, View source) {
        this.target = target;

        View view;

        // The button is required but is not stored in any field, so it is looked up only to attach
        // the click listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        confirmButtonView = view;
        // A debouncing listener collapses rapid repeated taps into one onConfirm call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanPushOrderResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
    }
}
