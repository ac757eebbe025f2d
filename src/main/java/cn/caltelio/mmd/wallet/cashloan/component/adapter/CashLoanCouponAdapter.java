/*
 * Lists the coupons of a loan application, with at most one shown as selected. Each row shows the
 * coupon name, colored by its selected flag, plus a check image that is visible only when
 * selected. selectItem rewrites the flags on the shared item list and redraws every row, so rows
 * read selection from the items rather than keeping their own state.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.LoanApplyInfo;

public class CashLoanCouponAdapter extends BaseRecyclerAdapter<LoanApplyInfo.Coupon> {

    public CashLoanCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.wallet_cash_loan_coupon_item, parent, false);
        return new CouponListViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoanApplyInfo.Coupon item = getItems().get(position);
        CouponListViewHolder viewHolder = (CouponListViewHolder) holder;
        viewHolder.mCouponNameTxt.setText(item.getCouponName());
        // Both branches set the color, so a recycled row never keeps the highlight of a coupon it
        // showed before.
        viewHolder.mCouponNameTxt.setTextColor(mContext.getResources().getColor(item.isSelected() ?
                R.color.common_yellow_dark : R.color.common_black_dark));
        viewHolder.mCouponSelectImg.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks only the item at index as selected and clears every other item. With 3 items and index
     * 1, items 0 and 2 are cleared. An index outside 0..size-1, such as -1, clears them all.
     */
    public void selectItem(int index) {
        int size = getItems().size();
        for (int i = 0; i < size; i++) {
            if (i == index) {
                getItems().get(i).setSelected(true);
            } else {
                getItems().get(i).setSelected(false);
            }
        }
        // A full refresh is needed because any row's flag may have changed.
        notifyDataSetChanged();
    }

    class CouponListViewHolder extends ClickableViewHolder {
        @BindView(R.id.coupon_name_txt)
        TextView mCouponNameTxt;

        @BindView(R.id.coupon_select_img)
        ImageView mCouponSelectImg;

        public CouponListViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }
}
