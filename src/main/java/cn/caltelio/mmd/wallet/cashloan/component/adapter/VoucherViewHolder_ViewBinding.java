/*
 * Assigns a voucher row's amount and date text views to its holder and nulls them on unbind. Each
 * lookup throws if the id is missing from the item view or the view is not a TextView. Calling
 * unbind twice throws because target is cleared on the first call.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class VoucherViewHolder_ViewBinding implements Unbinder {
  private VoucherViewHolder target;

  public VoucherViewHolder_ViewBinding(VoucherViewHolder target, View source) {
    this.target = target;

    target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.voucher_amount_txt, "field 'mAmountTxt'", TextView.class);
    target.mDateTxt = Utils.findRequiredViewAsType(source, R.id.voucher_date_txt, "field 'mDateTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    VoucherViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAmountTxt = null;
    target.mDateTxt = null;
  }
}
