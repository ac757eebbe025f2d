/*
 * Connects the result screen's confirm_txt view to onConfirmClick through a debouncing click
 * listener, and unbind undoes that.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class BigCashLoanApplyResultActivity_ViewBinding implements Unbinder {
    private BigCashLoanApplyResultActivity target;
    /**
     * Kept so unbind can remove the listener.
     */
    private View confirmView;

    public BigCashLoanApplyResultActivity_ViewBinding(BigCashLoanApplyResultActivity target, View source) {
        this.target = target;
        // Throws if the layout has no confirm_txt; the string names the binding in that error.
        View view = Utils.findRequiredView(source, R.id.confirm_txt, "method 'onConfirmClick'");
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks bindings as already cleared, so a second unbind throws.
        if (this.target != null) {
            this.target = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
