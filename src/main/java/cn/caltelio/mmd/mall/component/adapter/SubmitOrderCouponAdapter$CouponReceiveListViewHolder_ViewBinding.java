/*
 * Binds the coupon name text and selection mark of one coupon row to a
 * CouponReceiveListViewHolder, and clears both on unbind. Each lookup is required, so a missing id
 * or a wrong type throws with the quoted field name. unbind throws if the binding was already
 * cleared.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class SubmitOrderCouponAdapter$CouponReceiveListViewHolder_ViewBinding implements Unbinder {
    private SubmitOrderCouponAdapter.CouponReceiveListViewHolder target;

    public SubmitOrderCouponAdapter$CouponReceiveListViewHolder_ViewBinding(SubmitOrderCouponAdapter.CouponReceiveListViewHolder target, View source) {
        this.target = target;

        target.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.coupon_name_txt, "field 'mCouponNameTxt'", TextView.class);
        target.mCouponSelectImg = Utils.findRequiredViewAsType(source, R.id.coupon_select_img, "field 'mCouponSelectImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        SubmitOrderCouponAdapter.CouponReceiveListViewHolder target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouponNameTxt = null;
        target.mCouponSelectImg = null;
    }
}
