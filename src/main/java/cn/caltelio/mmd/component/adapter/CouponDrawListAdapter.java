/*
 * Shows coupons in a RecyclerView with one row per coupon, building on a base adapter that
 * supplies the inflater, context, click listener and item list. onCreateViewHolder hands the
 * inherited click listener to each new holder. onBindViewHolder looks up the coupon by position in
 * the base item list and fills the row through bindCoupon.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.R;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.model.bean.Coupon;

public class CouponDrawListAdapter extends BaseRecyclerAdapter<Coupon> {

    protected CouponDrawListAdapter() {
        super(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout params
        // and leaves attaching the row to RecyclerView.
        View view = inflater.inflate(R.layout.layout_draw_coupon_list_item, parent, false);
        return new CouponDrawListViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes straight into the base item list, so it must lie within that list's
        // size.
        Coupon coupon = getItems().get(position);
        bindCoupon((CouponDrawListViewHolder) holder, coupon);
    }

    class CouponDrawListViewHolder extends ClickableViewHolder {
        @BindView(R.id.logo_img)
        ImageView mLabelImg;
        @BindView(R.id.coupon_name_txt)
        TextView mCouponNameTxt;
        @BindView(R.id.preferential_info_txt)
        TextView mPreferentialTxt;
        @BindView(R.id.preferential_unit_txt)
        TextView mUnitTxt;
        @BindView(R.id.coupon_limit_txt)
        TextView mLimitTxt;
        @BindView(R.id.coupon_range_txt)
        TextView mRangeTxt;
        @BindView(R.id.coupon_validity_txt)
        TextView mCouponValidityTxt;

        public CouponDrawListViewHolder(View view, OnItemClickListener clickListener) {
            super(view, clickListener);
            ButterKnife.bind(this, view);
        }
    }

    private void bindCoupon(CouponDrawListViewHolder holder, Coupon coupon) {
        // A null holder or coupon leaves the row showing its previous contents.
        if (holder == null || coupon == null) {
            return;
        }

        GlideUtil.with(mContext).load(coupon.getMerchantLogo())
                .error(R.drawable.icon_ticket_item_default_logo)
                .placeholder(R.drawable.icon_ticket_item_default_logo).dontAnimate().into(holder.mLabelImg);
        // Type 2 shows the coupon amount with the ticket_pref_yuan unit; any other type, for
        // example 1, shows the discount with the ticket_pref_zhe unit.
        final int preference = coupon.getType();
        holder.mCouponNameTxt.setText(coupon.getCouponName());
        holder.mPreferentialTxt.setText(preference == 2 ? coupon.getAmount() : coupon.getDiscount());
        holder.mUnitTxt.setText(mContext.getString(preference == 2 ? R.string.ticket_pref_yuan : R.string.ticket_pref_zhe));

        // A use instruction of "0" or the literal text "null" shows the unlimited message; any
        // other value is put into the limit template.
        if (coupon.getCouponUseInstruction().equals("0")
                || coupon.getCouponUseInstruction().equals("null")) {
            holder.mLimitTxt.setText(mContext.getString(R.string.ticket_use_unlimit));
        } else {
            holder.mLimitTxt.setText(mContext.getString(R.string.ticket_use_limit, coupon.getCouponUseInstruction()));
        }

        holder.mRangeTxt.setText(mContext.getString(R.string.ticket_use_range, coupon.getValidityPeriod()));
        // The validity template takes the start and end times in that order.
        holder.mCouponValidityTxt.setText(mContext.getString(R.string.ticket_validity, coupon.getCouponStartTime(), coupon.getCouponEndTime()));
    }
}
