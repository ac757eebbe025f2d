/*
 * Shows selectable coupons for order submission in a RecyclerView. Each row shows the coupon name,
 * colored and marked according to the coupon's own selected flag. A tap passes that coupon object
 * to the registered OnCouponSelectListener. Nothing here changes the flag or redraws the list on a
 * tap.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderCouponBean;

import java.util.ArrayList;
import java.util.List;

public class SubmitOrderCouponAdapter extends RecyclerView.Adapter{

    public Context mContext;
    public List<SubmitOrderCouponBean> coupons = new ArrayList<>();

    public interface OnCouponSelectListener {
        void onCouponSelected(SubmitOrderCouponBean coupon);
    }

    /**
     * Public and optionally null; it is checked before each callback.
     */
    public SubmitOrderCouponAdapter.OnCouponSelectListener couponSelectListener;

    public void setCouponSelectListener(OnCouponSelectListener couponSelectListener) {
        this.couponSelectListener = couponSelectListener;
    }

    public SubmitOrderCouponAdapter(Context mContext, List<SubmitOrderCouponBean> coupons) {
        this.mContext = mContext;
        // Replaces the empty initial list with the caller's list, which the adapter reads directly
        // from then on.
        this.coupons = coupons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.mall_item_submit_order_coupon, parent, false);
        return new CouponReceiveListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final SubmitOrderCouponBean coupon = coupons.get(position);
        ((CouponReceiveListViewHolder) holder).mCouponNameTxt.setText(coupon.getCouponName());
        ((CouponReceiveListViewHolder) holder).mCouponNameTxt.setTextColor(mContext.getResources()
                .getColor(coupon.isSelect() ? R.color.common_yellow_dark : R.color.common_black_dark));
        ((CouponReceiveListViewHolder) holder).mCouponSelectImg.setVisibility(coupon.isSelect() ? View.VISIBLE : View.GONE);
        // The coupon is captured at bind time, and a null listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (couponSelectListener != null) {
                    couponSelectListener.onCouponSelected(coupon);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    class CouponReceiveListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.coupon_name_txt) TextView mCouponNameTxt;
        @BindView(R.id.coupon_select_img) ImageView mCouponSelectImg;

        public CouponReceiveListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
