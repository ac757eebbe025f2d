/*
 * Binds the pass-audit activity's two text fields and sends debounced clicks on
 * goto_order_detail_txt to gotoOrderDetail. unbind clears both fields and that listener, and
 * throws if called a second time.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanPassAuditActivity_ViewBinding implements Unbinder {
    private CashLoanPassAuditActivity target;

    /**
     * That view is not stored on the activity, so this is the only reference unbind can use to
     * detach its listener.
     */
    private View viewGotoOrderDetail;

    public CashLoanPassAuditActivity_ViewBinding(CashLoanPassAuditActivity target, View source) {
        this.target = target;

        View view;
        target.mOrderDescTxt = Utils.findRequiredViewAsType(source, R.id.order_desc_txt, "field 'mOrderDescTxt'", TextView.class);
        target.mOrderRemarkTxt = Utils.findRequiredViewAsType(source, R.id.order_remark_txt, "field 'mOrderRemarkTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goto_order_detail_txt, "method 'gotoOrderDetail'");
        viewGotoOrderDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoOrderDetail();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanPassAuditActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOrderDescTxt = null;
        target.mOrderRemarkTxt = null;

        viewGotoOrderDetail.setOnClickListener(null);
        viewGotoOrderDetail = null;
    }
}
