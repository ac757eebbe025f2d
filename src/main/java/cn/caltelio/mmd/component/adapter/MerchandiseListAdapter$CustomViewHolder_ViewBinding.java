/*
 * Fills a CustomViewHolder's four view fields from the item view by id: the logo image, the name,
 * the minimum monthly pay and the merchant name. unbind nulls them again so the holder no longer
 * refers to those views.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class MerchandiseListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private MerchandiseListAdapter.CustomViewHolder target;

  public MerchandiseListAdapter$CustomViewHolder_ViewBinding(
      MerchandiseListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. The quoted field name appears only in the error thrown when an id
    // is missing or its view has another type.
    target.merchandiseImage = Utils.findRequiredViewAsType(source, R.id.iv_merchandise_logo, "field 'merchandiseImage'", ImageView.class);
    target.merchandiseName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'merchandiseName'", TextView.class);
    target.minMonthPay = Utils.findRequiredViewAsType(source, R.id.show_min_month_pay_txt, "field 'minMonthPay'", TextView.class);
    target.merchantName = Utils.findRequiredViewAsType(source, R.id.tx_merchant_name, "field 'merchantName'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchandiseListAdapter.CustomViewHolder target = this.target;
    // Clearing target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchandiseImage = null;
    target.merchandiseName = null;
    target.minMonthPay = null;
    target.merchantName = null;
  }
}
