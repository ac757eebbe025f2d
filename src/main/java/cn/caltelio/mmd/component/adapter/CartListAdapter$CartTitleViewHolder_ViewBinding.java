/*
 * Fills the three view fields of a cart title holder by looking up required views by id in the
 * row, and nulls them again on unbind; the binding keeps the holder only between those two steps.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class CartListAdapter$CartTitleViewHolder_ViewBinding implements Unbinder {
  private CartListAdapter.CartTitleViewHolder holder;

  public CartListAdapter$CartTitleViewHolder_ViewBinding(CartListAdapter.CartTitleViewHolder holder,
      View source) {
    this.holder = holder;

    // Each lookup throws, naming the quoted field, when the id is missing from the row or the view
    // is of another class.
    holder.mSelectionImg = Utils.findRequiredViewAsType(source, R.id.cart_item_selection_img, "field 'mSelectionImg'", ImageView.class);
    holder.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.cart_merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
    holder.mCouponTxt = Utils.findRequiredViewAsType(source, R.id.cart_title_coupon_txt, "field 'mCouponTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CartListAdapter.CartTitleViewHolder holder = this.holder;
    // A repeated unbind finds the holder already released and throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mSelectionImg = null;
    holder.mMerchantNameTxt = null;
    holder.mCouponTxt = null;
  }
}
