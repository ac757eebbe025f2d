/*
 * Fills the seventeen view fields of a coupon row holder from the row view and clears them in
 * unbind. Thirteen fields are fetched with findRequiredViewAsType, which checks the view's class.
 * The three unit views and the info view are plain View fields fetched with findRequiredView, so
 * no type is checked. Any missing id throws during construction, so a holder is never left partly
 * bound. unbind nulls all seventeen fields and the target reference. Because of this the binding
 * can be cleared only once, and a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class TicketsAdapter$UserTicketHolder_ViewBinding implements Unbinder {
    private TicketsAdapter.UserTicketHolder target;

    public TicketsAdapter$UserTicketHolder_ViewBinding(TicketsAdapter.UserTicketHolder target, View source) {
        this.target = target;

        // The quoted text names the field in the exception thrown if the id is absent or the view
        // is not a FrameLayout.
        target.mCouponOutLayout = Utils.findRequiredViewAsType(source, R.id.receive_coupon_out_layout, "field 'mCouponOutLayout'", FrameLayout.class);
        target.mCouponInnerLayout = Utils.findRequiredViewAsType(source, R.id.receive_coupon_inner_layout, "field 'mCouponInnerLayout'", LinearLayout.class);
        target.mCouponDiscountLayout = Utils.findRequiredViewAsType(source, R.id.coupon_discount_linearlayout, "field 'mCouponDiscountLayout'", LinearLayout.class);
        target.mCouponDiscountTxt = Utils.findRequiredViewAsType(source, R.id.coupon_discount_txt, "field 'mCouponDiscountTxt'", TextView.class);
        target.mRightUnitTxt = Utils.findRequiredViewAsType(source, R.id.right_unit_txt, "field 'mRightUnitTxt'", TextView.class);
        target.mCouponTypeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_type_txt, "field 'mCouponTypeTxt'", TextView.class);
        target.mCouponTitleTxt = Utils.findRequiredViewAsType(source, R.id.coupon_title_txt, "field 'mCouponTitleTxt'", TextView.class);
        target.mCouponRangeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_range_txt, "field 'mCouponRangeTxt'", TextView.class);
        target.mCouponRuleTxt = Utils.findRequiredViewAsType(source, R.id.coupon_rule_txt, "field 'mCouponRuleTxt'", TextView.class);
        target.mCouponDateTxt = Utils.findRequiredViewAsType(source, R.id.coupon_date_txt, "field 'mCouponDateTxt'", TextView.class);
        // No class argument here, matching the field's declared type of View; only presence is
        // checked.
        target.mCouponUnitRangeTxt = Utils.findRequiredView(source, R.id.coupon_range_unit_txt, "field 'mCouponUnitRangeTxt'");
        target.mCouponUnitRuleTxt = Utils.findRequiredView(source, R.id.coupon_rule_unit_txt, "field 'mCouponUnitRuleTxt'");
        target.mCouponUnitDateTxt = Utils.findRequiredView(source, R.id.coupon_date_unit_txt, "field 'mCouponUnitDateTxt'");
        // The info view is also held as a plain View, because the adapter only sets its
        // background.
        target.mInfoView = Utils.findRequiredView(source, R.id.ticket_item_info_view, "field 'mInfoView'");
        target.mLookDetailTxt = Utils.findRequiredViewAsType(source, R.id.look_detail_txt, "field 'mLookDetailTxt'", TextView.class);
        target.mUseNowBtn = Utils.findRequiredViewAsType(source, R.id.use_now_btn, "field 'mUseNowBtn'", Button.class);
        target.mCouponPickedImg = Utils.findRequiredViewAsType(source, R.id.coupon_picked_img, "field 'mCouponPickedImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        TicketsAdapter.UserTicketHolder target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding gives up its reference to the holder even
        // though the holder keeps its own state.
        this.target = null;

        // Each field bound above is set to null here, releasing the row's views from the holder.
        target.mCouponOutLayout = null;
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
        target.mInfoView = null;
        target.mLookDetailTxt = null;
        target.mUseNowBtn = null;
        target.mCouponPickedImg = null;
    }
}
