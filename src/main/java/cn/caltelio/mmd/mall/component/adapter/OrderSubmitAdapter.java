/*
 * Lists one block per merchant on an order submission screen, each with the merchant's name and
 * total, an optional coupon selector and a nested list of that merchant's merchandise.
 * setMerchantList swaps in the data and redraws. onBindViewHolder fills a block and hands its
 * merchandise to a child adapter owned by the holder. A tap on the coupon selector passes the
 * whole merchant bean to the listener set through setOnCouponSelectListener.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchandiseItemBean;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderMerchantItemBean;

import java.util.ArrayList;
import java.util.List;

public class OrderSubmitAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * It starts empty so that getItemCount works before data arrives; getItemCount reads its size
     * with no null check, so setMerchantList needs a non-null list.
     */
    private List<SubmitOrderMerchantItemBean> mDataList = new ArrayList<>();
    private OnCouponSelectListener listener;

    public OrderSubmitAdapter(Context context) {
        this.mContext = context;
    }

    public void setMerchantList(List<SubmitOrderMerchantItemBean> stringList) {
        this.mDataList = stringList;
        notifyDataSetChanged();
    }

    public void setOnCouponSelectListener(OnCouponSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mall_item_merchant_submit_order, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SubmitOrderMerchantItemBean merchantBean = this.mDataList.get(position);

        // A null or empty coupon list hides both the selector and its divider. Both branches set
        // both visibilities because a reused holder may carry the other state.
        if (merchantBean.getCouponList() == null || merchantBean.getCouponList().size() <= 0) {
            ((RecyclerViewHolder) holder).mCouponSelectLayout.setVisibility(View.GONE);
            ((RecyclerViewHolder) holder).mCouponSelectLineView.setVisibility(View.GONE);
        } else {
            ((RecyclerViewHolder) holder).mCouponSelectLayout.setVisibility(View.VISIBLE);
            ((RecyclerViewHolder) holder).mCouponSelectLineView.setVisibility(View.VISIBLE);
            // A chosen coupon with a non-empty name shows that name. Otherwise the template gets
            // the coupon count minus one, so a list of 3 coupons fills in 2.
            if (merchantBean.getSelectCouponBean() != null && !TextUtils.isEmpty(merchantBean.getSelectCouponBean().getCouponName())) {
                ((RecyclerViewHolder) holder).mCouponNameTxt.setText(merchantBean.getSelectCouponBean().getCouponName());
            } else {
                ((RecyclerViewHolder) holder).mCouponNameTxt.setText(mContext.getString(R.string.mall_order_submit_item_coupon_name, merchantBean.getCouponList().size() - 1));
            }
        }

        ((RecyclerViewHolder) holder).mMerchantNameTxt.setText(merchantBean.getMerchantName());
        ((RecyclerViewHolder) holder).mMerchantMoneyTxt.setText(mContext.getString(R.string.mall_order_submit_item_money_unit, merchantBean.getAmountOfMerchantFormatSeparator()));
        ((RecyclerViewHolder) holder).bindMerchandiseList(merchantBean.getMerchandiseList());

        ((RecyclerViewHolder) holder).mCouponSelectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener is read at tap time and receives the merchant bean captured in this
                // bind, not a position.
                if (listener != null) {
                    listener.onCouponSelect(merchantBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    public interface OnCouponSelectListener {
        void onCouponSelect(SubmitOrderMerchantItemBean merchant);
    }

    /**
     * Each holder builds its own LinearLayoutManager, item animator and child adapter once, in its
     * constructor, so a rebind only changes the child data instead of rebuilding the nested list.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.coupon_select_layout)
        LinearLayout mCouponSelectLayout;
        @BindView(R.id.coupon_select_line_view)
        View mCouponSelectLineView;
        @BindView(2131428119)
        RecyclerView mSecondContentRecyclerView;
        @BindView(cn.caltelio.mmd.R.id.merchant_name_txt)
        TextView mMerchantNameTxt;
        @BindView(R.id.coupon_name_txt)
        TextView mCouponNameTxt;
        @BindView(cn.caltelio.mmd.R.id.merchant_money_txt)
        TextView mMerchantMoneyTxt;

        OrderSubmitChildrenAdapter childrenAdapter;

        private RecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mSecondContentRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mSecondContentRecyclerView.setItemAnimator(new DefaultItemAnimator());
            childrenAdapter = new OrderSubmitChildrenAdapter(mContext);
            mSecondContentRecyclerView.setAdapter(childrenAdapter);
        }

        /**
         * Passes this merchant's items to the holder's child adapter; holders are reused, so each
         * bind must call this for the nested list to follow the current merchant.
         */
        private void bindMerchandiseList(List<SubmitOrderMerchandiseItemBean> list) {
            childrenAdapter.setMerchandiseItems(list);
        }
    }
}
