/*
 * Assigns the two image views of a voucher picture row to its holder and clears them on unbind.
 * Both lookups throw if an id is missing or the view is not an ImageView. A second unbind throws,
 * since target is already null.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class VoucherPicViewHolder_ViewBinding implements Unbinder {
  private VoucherPicViewHolder target;

  public VoucherPicViewHolder_ViewBinding(VoucherPicViewHolder target, View source) {
    this.target = target;

    target.mPicAddImg = Utils.findRequiredViewAsType(source, R.id.voucher_pic_or_add, "field 'mPicAddImg'", ImageView.class);
    target.mDelImg = Utils.findRequiredViewAsType(source, R.id.voucher_pic_del, "field 'mDelImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    VoucherPicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPicAddImg = null;
    target.mDelImg = null;
  }
}
