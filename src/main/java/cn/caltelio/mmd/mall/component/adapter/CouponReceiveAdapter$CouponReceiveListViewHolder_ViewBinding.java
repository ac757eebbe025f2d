/*
 * Wires each view field of a coupon-list row holder to its child view in the row layout, and
 * clears those fields again on unbind. The constructor looks up thirteen views by resource id in
 * the given source view. A typed lookup fails if the id is absent or the view is of the wrong
 * class. Unbind nulls the same thirteen fields and can succeed only once per binding.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class CouponReceiveAdapter$CouponReceiveListViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled by the constructor; unbind sets it to null, which marks the
   * binding as cleared.
   */
  private CouponReceiveAdapter.CouponReceiveListViewHolder target;

  public CouponReceiveAdapter$CouponReceiveListViewHolder_ViewBinding(CouponReceiveAdapter.CouponReceiveListViewHolder target,
      View source) {
    this.target = target;

    target.mCouponInnerLayout = Utils.findRequiredViewAsType(source, R.id.receive_coupon_inner_layout, "field 'mCouponInnerLayout'", LinearLayout.class);
    target.mCouponDiscountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_discount_linearlayout, "field 'mCouponDiscountLayout'", LinearLayout.class);
    target.mCouponDiscountTxt = Utils.findRequiredViewAsType(source, R.id.coupon_discount_txt, "field 'mCouponDiscountTxt'", TextView.class);
    target.mRightUnitTxt = Utils.findRequiredViewAsType(source, R.id.right_unit_txt, "field 'mRightUnitTxt'", TextView.class);
    target.mCouponTypeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_type_txt, "field 'mCouponTypeTxt'", TextView.class);
    target.mCouponTitleTxt = Utils.findRequiredViewAsType(source, R.id.coupon_title_txt, "field 'mCouponTitleTxt'", TextView.class);
    target.mCouponRangeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_range_txt, "field 'mCouponRangeTxt'", TextView.class);
    target.mCouponRuleTxt = Utils.findRequiredViewAsType(source, R.id.coupon_rule_txt, "field 'mCouponRuleTxt'", TextView.class);
    target.mCouponDateTxt = Utils.findRequiredViewAsType(source, R.id.coupon_date_txt, "field 'mCouponDateTxt'", TextView.class);
    // These three unit views use the untyped lookup, so a view of any class at that id is
    // accepted, matching the holder's plain View fields.
    target.mCouponUnitRangeTxt = Utils.findRequiredView(source, R.id.coupon_range_unit_txt, "field 'mCouponUnitRangeTxt'");
    target.mCouponUnitRuleTxt = Utils.findRequiredView(source, R.id.coupon_rule_unit_txt, "field 'mCouponUnitRuleTxt'");
    target.mCouponUnitDateTxt = Utils.findRequiredView(source, R.id.coupon_date_unit_txt, "field 'mCouponUnitDateTxt'");
    target.mCouponPickedImg = Utils.findRequiredViewAsType(source, R.id.coupon_picked_img, "field 'mCouponPickedImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    CouponReceiveAdapter.CouponReceiveListViewHolder target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so afterwards the binding no
    // longer points at the holder.
    this.target = null;

    target.mCouponInnerLayout = null;
    target.mCouponDiscountLayout = null;
    target.mCouponDiscountTxt = null;
    target.mRightUnitTxt = null;
    target.mCouponTypeTxt = null;
    target.mCouponTitleTxt = null;
    target.mCouponRangeTxt = null;
    target.mCouponRuleTxt = null;
    target.mCouponDateTxt = null;
    target.mCouponUnitRangeTxt = null;
    target.mCouponUnitRuleTxt = null;
    target.mCouponUnitDateTxt = null;
    target.mCouponPickedImg = null;
  }
}
