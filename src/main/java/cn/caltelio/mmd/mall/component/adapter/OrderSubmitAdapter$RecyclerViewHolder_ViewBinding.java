/*
 * Binds the six views of a merchant block on the order submission screen into the
 * RecyclerViewHolder fields: coupon selector and its divider, nested merchandise list, merchant
 * name, coupon name and merchant total. unbind() clears them again. The divider is found as a
 * plain View with no type check, while the other five are checked against their field types. Any
 * lookup throws when its id is missing, naming the field.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class OrderSubmitAdapter$RecyclerViewHolder_ViewBinding implements Unbinder {
    private OrderSubmitAdapter.RecyclerViewHolder target;

    public OrderSubmitAdapter$RecyclerViewHolder_ViewBinding(OrderSubmitAdapter.RecyclerViewHolder target, View source) {
        this.target = target;

        target.mCouponSelectLayout = Utils.findRequiredViewAsType(source, R.id.coupon_select_layout, "field 'mCouponSelectLayout'", LinearLayout.class);
        target.mSecondContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_content_recycler_view, "field 'mSecondContentRecyclerView'", RecyclerView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.coupon_name_txt, "field 'mCouponNameTxt'", TextView.class);
        target.mMerchantMoneyTxt = Utils.findRequiredViewAsType(source, R.id.merchant_money_txt, "field 'mMerchantMoneyTxt'", TextView.class);
        // This one uses findRequiredView with no class argument because the field is declared as
        // View.
        target.mCouponSelectLineView = Utils.findRequiredView(source, R.id.coupon_select_line_view, "field 'mCouponSelectLineView'");
    }

    @Override
    public void unbind() {
        OrderSubmitAdapter.RecyclerViewHolder target = this.target;
        // unbind() may succeed only once; target is cleared before the fields, so a second call
        // throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCouponSelectLayout = null;
        target.mSecondContentRecyclerView = null;
        target.mMerchantNameTxt = null;
        target.mCouponNameTxt = null;
        target.mMerchantMoneyTxt = null;
        target.mCouponSelectLineView = null;
    }
}
