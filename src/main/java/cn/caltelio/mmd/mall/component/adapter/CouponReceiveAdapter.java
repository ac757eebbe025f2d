/*
 * Shows a list of coupons that can be received, styling each row by whether the coupon already has
 * a code. Rows come from one layout and are filled by bindCouponHolder, which reads the coupon at
 * the bound position from the base adapter's item list. It then sets colours, bullet icons, the
 * picked badge and the texts. markCouponPicked gives the stored coupon a code and asks for that
 * row to be rebound, so the next bind draws it in the received style. Item storage, the inflater,
 * the context and the click listener come from the base adapter.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.R2;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.utillib.StringUtils;

public class CouponReceiveAdapter extends BaseRecyclerAdapter<Coupon> {

    public CouponReceiveAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView attaches the row itself; every
        // holder gets the base adapter's click listener.
        View view = inflater.inflate(R.layout.mall_item_recieve_coupon_list, viewGroup, false);
        return new CouponReceiveListViewHolder(view, this.clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CouponReceiveListViewHolder holder = (CouponReceiveListViewHolder) viewHolder;
        // The position indexes the base item list directly; this adapter has no header rows.
        Coupon coupon = getItems().get(position);
        bindCouponHolder(holder, coupon);
    }

    /**
     * Holder for one coupon row; ButterKnife.bind fills its view fields in the constructor, before
     * bindCouponHolder touches them.
     */
    class CouponReceiveListViewHolder extends ClickableViewHolder {
        @BindView(R2.id.receive_coupon_inner_layout)
        LinearLayout mCouponInnerLayout;
        @BindView(R2.id.coupon_discount_linearlayout)
        LinearLayout mCouponDiscountLayout;
        @BindView(R2.id.coupon_discount_txt)
        TextView mCouponDiscountTxt;
        @BindView(R2.id.right_unit_txt)
        TextView mRightUnitTxt;
        @BindView(R2.id.coupon_type_txt)
        TextView mCouponTypeTxt;
        @BindView(R2.id.coupon_title_txt)
        TextView mCouponTitleTxt;
        @BindView(R2.id.coupon_range_txt)
        TextView mCouponRangeTxt;
        @BindView(R2.id.coupon_rule_txt)
        TextView mCouponRuleTxt;
        @BindView(R2.id.coupon_date_txt)
        TextView mCouponDateTxt;
        /**
         * Declared as plain View because only its background is changed, to a small circle
         * drawable.
         */
        @BindView(R2.id.coupon_range_unit_txt)
        View mCouponUnitRangeTxt;
        @BindView(R2.id.coupon_rule_unit_txt)
        View mCouponUnitRuleTxt;
        @BindView(R2.id.coupon_date_unit_txt)
        View mCouponUnitDateTxt;
        @BindView(R2.id.coupon_picked_img)
        ImageView mCouponPickedImg;

        public CouponReceiveListViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);

        }
    }

    private void bindCouponHolder(CouponReceiveListViewHolder couponReceiveListViewHolder, Coupon coupon) {
        // A null holder or coupon leaves the row untouched, so it may still show a recycled
        // coupon's content.
        if (couponReceiveListViewHolder == null
                || coupon == null) {
            return;
        }

        // A coupon code that StringUtils.isNull does not reject marks the coupon as already
        // received, and this one flag drives every style choice below. For example, the code
        // "picked" gives the dark background, gray texts, gray bullets and a visible picked image,
        // while a null code gives the light background and coloured texts.
        boolean isExist = !StringUtils.isNull(coupon.getCouponCode());

        couponReceiveListViewHolder.itemView.setBackgroundResource(isExist ?
                R.drawable.mall_shape_bg_receive_coupon_dark : R.drawable.mall_shape_bg_receive_coupon_light);
        // Each colour and drawable is set in both branches because a recycled holder keeps
        // whatever the previous coupon set.
        couponReceiveListViewHolder.mCouponDiscountTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.color_ff5566));
        couponReceiveListViewHolder.mRightUnitTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.color_ff5566));
        couponReceiveListViewHolder.mCouponTypeTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.mall_receive_coupon_type));
        couponReceiveListViewHolder.mCouponTitleTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.common_black_dark));
        couponReceiveListViewHolder.mCouponRangeTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.common_black));
        couponReceiveListViewHolder.mCouponRuleTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.common_black));
        couponReceiveListViewHolder.mCouponDateTxt.setTextColor(mContext.getResources().getColor(
                isExist ? R.color.common_gray_dark : R.color.common_black));

        couponReceiveListViewHolder.mCouponUnitDateTxt.setBackgroundResource(isExist ?
                R.drawable.icon_little_gray_circle : R.drawable.icon_little_black_circle);
        couponReceiveListViewHolder.mCouponUnitRangeTxt.setBackgroundResource(isExist ?
                R.drawable.icon_little_gray_circle : R.drawable.icon_little_black_circle);
        couponReceiveListViewHolder.mCouponUnitRuleTxt.setBackgroundResource(isExist ?
                R.drawable.icon_little_gray_circle : R.drawable.icon_little_black_circle);

        // GONE rather than INVISIBLE, so the image takes no layout space on coupons not yet
        // received.
        couponReceiveListViewHolder.mCouponPickedImg.setVisibility(isExist ? View.VISIBLE : View.GONE);

        couponReceiveListViewHolder.mCouponTitleTxt.setText(coupon.getCouponName());
        couponReceiveListViewHolder.mCouponRangeTxt.setText(coupon.getValidityPeriod());

        // A null instruction, or the literal strings "0" or "null", counts as no usage limit and
        // shows the unlimited text; any other value is put into the limit message.
        if (coupon.getCouponUseInstruction() == null
                || coupon.getCouponUseInstruction().equals("0")
                || coupon.getCouponUseInstruction().equals("null")) {
            couponReceiveListViewHolder.mCouponRuleTxt.setText(mContext.getString(
                    R.string.mall_ticket_use_unlimit));
        } else {
            couponReceiveListViewHolder.mCouponRuleTxt.setText(mContext.getString(
                    R.string.mall_ticket_use_limit,coupon.getCouponUseInstruction())

            );
        }

        // Style 1 shows a fixed start and end time; every other style shows a validity text built
        // from the use condition.
        if (coupon.getCouponStyle() == 1) {
            couponReceiveListViewHolder.mCouponDateTxt.setText(mContext.getString(
                    R.string.mall_cart_coupon_validity, coupon.getCouponStartTime(), coupon.getCouponEndTime()));
        } else {
            couponReceiveListViewHolder.mCouponDateTxt.setText(mContext.getString(
                    R.string.mall_cart_coupon_validity_auto, coupon.getCouponUseCondition()));
        }

        // type 1 is a discount coupon, type 2 a cash coupon
        if (coupon.getType() == 1) {
            couponReceiveListViewHolder.mCouponDiscountTxt.setText(coupon.getDiscount());
            couponReceiveListViewHolder.mRightUnitTxt.setText(R.string.mall_coupon_discount_unit);
            couponReceiveListViewHolder.mCouponTypeTxt.setText(mContext.getString(R.string.mall_cart_coupon_discount));
        } else if (coupon.getType() == 2) {
            couponReceiveListViewHolder.mCouponDiscountTxt.setText(coupon.getAmount());
            couponReceiveListViewHolder.mRightUnitTxt.setText(R.string.mall_coupon_crash_unit);
            couponReceiveListViewHolder.mCouponTypeTxt.setText(mContext.getString(R.string.mall_cart_coupon_cash));
        }
    }

    /**
     * Marks the coupon at this position as received by giving it a placeholder code, then rebinds
     * only that row so its style switches. The position must be a valid index into the items, or
     * get throws.
     */
    public void markCouponPicked(int position) {
        Coupon coupon = this.getItems().get(position);
        coupon.setCouponCode("picked");
        notifyItemChanged(position);
    }

}
