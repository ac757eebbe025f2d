/*
 * Connects a SubmitOrderCouponDialog to its inflated layout: the constructor looks up the coupon
 * list and the close icon and sends close-icon clicks to the dialog's dialogCloseImgClick, and
 * unbind() reverses both.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class SubmitOrderCouponDialog_ViewBinding implements Unbinder {
    private SubmitOrderCouponDialog target;
    private View closeImgView;

    public SubmitOrderCouponDialog_ViewBinding(final SubmitOrderCouponDialog target, View source) {
        this.target = target;
        target.mCouponRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive_coupon_recycler_view, "field 'mCouponRecyclerView'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.receive_coupon_close_img, "method 'dialogCloseImgClick'");
        this.closeImgView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks on the close icon.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dialogCloseImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        SubmitOrderCouponDialog target = this.target;
        // Unbinding twice throws, because the first call clears target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mCouponRecyclerView = null;
        // Removing the listener drops the anonymous listener's hold on the dialog.
        this.closeImgView.setOnClickListener((View.OnClickListener) null);
        this.closeImgView = null;
    }
}
