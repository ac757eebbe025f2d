/*
 * Fills a coupon row holder's name text and selection image from its item view and clears both on
 * unbind. Each lookup throws if the id is missing or the view has the wrong type. unbind throws
 * when called a second time, since the first call nulls target.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanCouponAdapter$CouponListViewHolder_ViewBinding implements Unbinder {
  private CashLoanCouponAdapter.CouponListViewHolder target;

  public CashLoanCouponAdapter$CouponListViewHolder_ViewBinding(
      CashLoanCouponAdapter.CouponListViewHolder target, View source) {
    this.target = target;

    target.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.coupon_name_txt, "field 'mCouponNameTxt'", TextView.class);
    target.mCouponSelectImg = Utils.findRequiredViewAsType(source, R.id.coupon_select_img, "field 'mCouponSelectImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CashLoanCouponAdapter.CouponListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCouponNameTxt = null;
    target.mCouponSelectImg = null;
  }
}
