/*
 * Binds the seven views of a coupon-draw row holder to required views found by id in the row, and
 * releases them on unbind by nulling each field. The binding keeps its holder reference only
 * between those two calls, so the holder must not be used for display after unbind.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class CouponDrawListAdapter$CouponDrawListViewHolder_ViewBinding implements Unbinder {
  private CouponDrawListAdapter.CouponDrawListViewHolder holder;

  public CouponDrawListAdapter$CouponDrawListViewHolder_ViewBinding(
      CouponDrawListAdapter.CouponDrawListViewHolder holder, View source) {
    this.holder = holder;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is not of
    // the requested class, so the row layout must provide all seven views.
    holder.mLabelImg = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'mLabelImg'", ImageView.class);
    holder.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.coupon_name_txt, "field 'mCouponNameTxt'", TextView.class);
    holder.mPreferentialTxt = Utils.findRequiredViewAsType(source, R.id.preferential_info_txt, "field 'mPreferentialTxt'", TextView.class);
    holder.mUnitTxt = Utils.findRequiredViewAsType(source, R.id.preferential_unit_txt, "field 'mUnitTxt'", TextView.class);
    holder.mLimitTxt = Utils.findRequiredViewAsType(source, R.id.coupon_limit_txt, "field 'mLimitTxt'", TextView.class);
    holder.mRangeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_range_txt, "field 'mRangeTxt'", TextView.class);
    holder.mCouponValidityTxt = Utils.findRequiredViewAsType(source, R.id.coupon_validity_txt, "field 'mCouponValidityTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    CouponDrawListAdapter.CouponDrawListViewHolder holder = this.holder;
    // Clearing this.holder before nulling the fields makes a repeated unbind throw instead of
    // running twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.mLabelImg = null;
    holder.mCouponNameTxt = null;
    holder.mPreferentialTxt = null;
    holder.mUnitTxt = null;
    holder.mLimitTxt = null;
    holder.mRangeTxt = null;
    holder.mCouponValidityTxt = null;
  }
}
