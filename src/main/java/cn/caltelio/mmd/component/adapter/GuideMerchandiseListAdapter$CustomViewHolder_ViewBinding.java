/*
 * Binds the four view fields of a merchandise list row holder to required views found by id in the
 * row, and nulls them on unbind. The binding holds its holder reference only between construction
 * and unbind.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class GuideMerchandiseListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private GuideMerchandiseListAdapter.CustomViewHolder holder;

  public GuideMerchandiseListAdapter$CustomViewHolder_ViewBinding(
      GuideMerchandiseListAdapter.CustomViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws, naming the quoted field, if the row lacks the id or the view is of
    // another class.
    holder.mMerchandiseImage = Utils.findRequiredViewAsType(source, R.id.iv_merchandise_logo, "field 'mMerchandiseImage'", ImageView.class);
    holder.mMerchandiseName = Utils.findRequiredViewAsType(source, R.id.show_name, "field 'mMerchandiseName'", TextView.class);
    holder.mMinMonthPay = Utils.findRequiredViewAsType(source, R.id.show_min_month_pay, "field 'mMinMonthPay'", TextView.class);
    holder.mMerchantName = Utils.findRequiredViewAsType(source, R.id.tx_merchant_name, "field 'mMerchantName'", TextView.class);
  }

  @Override
  public void unbind() {
    GuideMerchandiseListAdapter.CustomViewHolder holder = this.holder;
    // Clearing the reference first makes a second unbind throw.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mMerchandiseImage = null;
    holder.mMerchandiseName = null;
    holder.mMinMonthPay = null;
    holder.mMerchantName = null;
  }
}
