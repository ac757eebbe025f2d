/*
 * Binds the five view fields of the merchandise row holder to views looked up by id in the row's
 * root view, and later clears them. Each lookup uses findRequiredViewAsType, which fails with an
 * exception naming the field if the id is missing or the view has another type.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class TotalMerchandiseListAdapter$CustomViewHolder_ViewBinding implements Unbinder {
  private TotalMerchandiseListAdapter.CustomViewHolder target;

  public TotalMerchandiseListAdapter$CustomViewHolder_ViewBinding(TotalMerchandiseListAdapter.CustomViewHolder target, View source) {
    this.target = target;

    target.mMerchandiseImg = Utils.findRequiredViewAsType(source, R.id.merchandise_logo, "field 'mMerchandiseImg'", ImageView.class);
    target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.show_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
    target.mMinMonthPayTxt = Utils.findRequiredViewAsType(source, R.id.show_min_month_pay_txt, "field 'mMinMonthPayTxt'", TextView.class);
    target.mMerchantLogoImg = Utils.findRequiredViewAsType(source, R.id.merchant_logo_img, "field 'mMerchantLogoImg'", ImageView.class);
    target.mDiscountDescTxt = Utils.findRequiredViewAsType(source, R.id.discount_desc_txt, "field 'mDiscountDescTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TotalMerchandiseListAdapter.CustomViewHolder target = this.target;
    // The holder is copied to a local and the field is nulled before the views are cleared, so a
    // second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMerchandiseImg = null;
    target.mMerchandiseNameTxt = null;
    target.mMinMonthPayTxt = null;
    target.mMerchantLogoImg = null;
    target.mDiscountDescTxt = null;
  }
}
