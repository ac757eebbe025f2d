/*
 * Connects a ReceiveCouponDialog to its layout. The constructor fills the dialog's RecyclerView
 * field and routes clicks on the close image to dialogCloseImgClick, and unbind undoes both.
 */
package cn.caltelio.mmd.mall.component.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ReceiveCouponDialog_ViewBinding implements Unbinder {

    private ReceiveCouponDialog target;
    private View closeImgView;

    public ReceiveCouponDialog_ViewBinding(ReceiveCouponDialog target, View source) {
        this.target = target;

        // The findRequiredView lookups throw if the id is absent from source, and the error
        // message names the field or method that needed it.
        target.mCouponRecyclerView = Utils.findRequiredViewAsType(source, R.id.receive_coupon_recycler_view, "field 'mCouponRecyclerView'", RecyclerView.class);
        closeImgView = Utils.findRequiredView(source, R.id.receive_coupon_close_img, "method 'dialogCloseImgClick'");
        // The debouncing listener drops a click that arrives right after another, so rapid taps on
        // the close image dismiss only once.
        closeImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.dialogCloseImgClick();
            }
        });
    }

    /**
     * target is cleared first, so a second call throws. After unbind, the dialog's RecyclerView
     * field is null and the close view no longer holds a listener.
     */
    @Override
    public void unbind() {
        ReceiveCouponDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCouponRecyclerView = null;

        closeImgView.setOnClickListener(null);
        closeImgView = null;
    }
}
