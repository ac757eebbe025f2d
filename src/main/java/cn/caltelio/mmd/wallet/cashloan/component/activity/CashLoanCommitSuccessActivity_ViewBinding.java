/*
 * Binds the submit-success screen. The two order text views go into the activity's fields, and the
 * look-around text is wired to onLookAroundClick. unbind clears both fields, detaches the listener
 * and drops the target, and throws if it is called a second time.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanCommitSuccessActivity_ViewBinding implements Unbinder {
    private CashLoanCommitSuccessActivity target;
    /**
     * The activity has no field for this view, so it is kept only so unbind can remove its
     * listener.
     */
    private View lookAroundView;

    public CashLoanCommitSuccessActivity_ViewBinding(final CashLoanCommitSuccessActivity cashLoanCommitSuccessActivity, View view) {
        this.target = cashLoanCommitSuccessActivity;
        cashLoanCommitSuccessActivity.mOrderDescTxt = Utils.findRequiredViewAsType(view, R.id.order_desc_txt, "field 'mOrderDescTxt'", TextView.class);
        cashLoanCommitSuccessActivity.mOrderRemarkTxt = Utils.findRequiredViewAsType(view, R.id.order_remark_txt, "field 'mOrderRemarkTxt'", TextView.class);
        // If the view is absent, findRequiredView throws IllegalStateException, and the message
        // names onLookAroundClick.
        View lookAroundTxt = Utils.findRequiredView(view, R.id.goto_look_around_txt, "method 'onLookAroundClick'");
        this.lookAroundView = lookAroundTxt;
        lookAroundTxt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                cashLoanCommitSuccessActivity.onLookAroundClick();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanCommitSuccessActivity cashLoanCommitSuccessActivity = this.target;
        if (cashLoanCommitSuccessActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled first, so a repeated unbind fails at the check above.
        this.target = null;
        cashLoanCommitSuccessActivity.mOrderDescTxt = null;
        cashLoanCommitSuccessActivity.mOrderRemarkTxt = null;
        // Removing the listener drops the view's hold on the captured activity.
        this.lookAroundView.setOnClickListener(null);
        this.lookAroundView = null;
    }
}
