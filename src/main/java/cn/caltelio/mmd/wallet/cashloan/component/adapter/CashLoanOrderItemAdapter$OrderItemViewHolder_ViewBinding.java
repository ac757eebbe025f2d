/*
 * Assigns the five views of an order row to its holder from the row's item view: icon, product
 * name, amount, status text and status arrow. unbind nulls them again. Each lookup throws if the
 * id is missing from the item view or the found view is not the requested type, so a layout change
 * shows up as soon as the row is created. Unbinding twice throws, because the first call clears
 * target.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanOrderItemAdapter$OrderItemViewHolder_ViewBinding implements Unbinder {
  private CashLoanOrderItemAdapter.OrderItemViewHolder target;

  public CashLoanOrderItemAdapter$OrderItemViewHolder_ViewBinding(
      CashLoanOrderItemAdapter.OrderItemViewHolder target, View source) {
    this.target = target;

    target.mIconImg = Utils.findRequiredViewAsType(source, R.id.icon_img, "field 'mIconImg'", ImageView.class);
    target.mProductNameTxt = Utils.findRequiredViewAsType(source, R.id.product_name_txt, "field 'mProductNameTxt'", TextView.class);
    target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.cash_loan_amount, "field 'mAmountTxt'", TextView.class);
    target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mStatusTxt'", TextView.class);
    target.mArrowImg = Utils.findRequiredViewAsType(source, R.id.order_status_arrow, "field 'mArrowImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CashLoanOrderItemAdapter.OrderItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIconImg = null;
    target.mProductNameTxt = null;
    target.mAmountTxt = null;
    target.mStatusTxt = null;
    target.mArrowImg = null;
  }
}
