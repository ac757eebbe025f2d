/*
 * Binds the six views of an order-list row holder by id from the row's view, and clears them again
 * on unbind. The constructor finds each view on the source and writes it into the holder's fields.
 * Unbind sets those fields and the stored target to null, so it runs once per binding.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class OrderListAdapter$PinCardOrderHolder_ViewBinding implements Unbinder {
  private OrderListAdapter.PinCardOrderHolder target;

  /**
   * Each lookup throws an exception that names the field if the id is absent from the source or
   * the view has another type, so the layout must hold all six ids.
   */
  public OrderListAdapter$PinCardOrderHolder_ViewBinding(OrderListAdapter.PinCardOrderHolder target,
      View source) {
    this.target = target;

    target.mBandImg = Utils.findRequiredViewAsType(source, R.id.band_pic_img, "field 'mBandImg'", ImageView.class);
    target.mCardNameTxt = Utils.findRequiredViewAsType(source, R.id.card_name_txt, "field 'mCardNameTxt'", TextView.class);
    target.mCardDescTxt = Utils.findRequiredViewAsType(source, R.id.card_desc_txt, "field 'mCardDescTxt'", TextView.class);
    target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.card_price_txt, "field 'mPriceTxt'", TextView.class);
    target.mOrderStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mOrderStatusTxt'", TextView.class);
    target.mInvertTxt = Utils.findRequiredViewAsType(source, R.id.invert_txt, "field 'mInvertTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderListAdapter.PinCardOrderHolder target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBandImg = null;
    target.mCardNameTxt = null;
    target.mCardDescTxt = null;
    target.mPriceTxt = null;
    target.mOrderStatusTxt = null;
    target.mInvertTxt = null;
  }
}
