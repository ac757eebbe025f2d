/*
 * Butter Knife binding for the coupon dialog. It stores the required coupon RecyclerView in the
 * dialog's field. It also wires the close image's click, through a debouncing listener, to
 * dialogCloseImgClick. Unbind clears the field, removes the click listener, and drops both the
 * view and the dialog references, failing if called twice.
 */
package cn.caltelio.mmd.wallet.common.component.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanCouponDialog_ViewBinding implements Unbinder {
    private CashLoanCouponDialog target;
    private View closeImgView;

    public CashLoanCouponDialog_ViewBinding(final CashLoanCouponDialog target, View source) {
        this.target = target;
        target.mCouponRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive_coupon_recycler_view, "field 'mCouponRecyclerView'", RecyclerView.class);
        // The close image has no field in the dialog. It is kept here only so its listener can be
        // removed on unbind.
        View view = Utils.findRequiredView(source, R.id.receive_coupon_close_img, "method 'dialogCloseImgClick'");
        this.closeImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dialogCloseImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanCouponDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCouponRecyclerView = null;
        // Detaching the listener stops the close image from calling into the dialog once unbound.
        this.closeImgView.setOnClickListener(null);
        this.closeImgView = null;
    }
}
