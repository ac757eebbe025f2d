/*
 * Lists cash loan orders under a fixed tip header. Position 0 always gets view type 0, a plain
 * header row with no click listener. Every other position gets an order row bound from the item at
 * the same index. The header occupies index 0 of the item list, so the list must hold an entry
 * there. That entry is fetched but never shown, and orders start at index 1.
 */
package cn.caltelio.mmd.wallet.cashloan.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.helper.FontUtils;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.cashloan.model.bean.OrderBean;
import cn.caltelio.utillib.StringUtils;

public class CashLoanOrderItemAdapter extends BaseRecyclerAdapter<OrderBean> {

    public CashLoanOrderItemAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // view type 0 is the tip header at the top of the list
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.item_order_change_card_tip, parent, false);
            // The header row is given no click listener.
            return new PlainViewHolder(itemView, null);
        }
        View itemView = inflater.inflate(R.layout.item_cash_loan_order, parent, false);
        return new OrderItemViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrderBean orderBean = getItems().get(position);
        // Position 0 is the header, whose holder has no fields to fill. Casting it to
        // OrderItemViewHolder would fail.
        if (position > 0) {
            OrderItemViewHolder viewHolder = (OrderItemViewHolder) holder;
            // Image loading errors are caught and logged so a failed load does not stop the rest
            // of the row from binding. The same default image is used as placeholder and on error.
            try {
                GlideUtil.with(mContext).load(orderBean.getImgUrl()).placeholder(R.drawable.common_order_list_default_img)
                        .error(R.drawable.common_order_list_default_img).centerCrop().into(viewHolder.mIconImg);
            } catch (Exception e) {
                DebugLogger.logError("glide error,maybe activity is destroyed !");
            }
            viewHolder.mProductNameTxt.setText(orderBean.getProductName());
            viewHolder.mAmountTxt.setText(getContext().getString(R.string.wallet_yuan,
                    StringUtils.formatAmount(orderBean.getPayType())));
            viewHolder.mStatusTxt.setText(orderBean.getStatusDesc());
            // Each branch sets both color and typeface, so a recycled row does not keep the other
            // branch's styling.
            if (orderBean.getAmount() == 2) {
                viewHolder.mStatusTxt.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.common_yellow_dark));
                viewHolder.mStatusTxt.setTypeface(FontUtils.loadFangZhengBoldFont(getContext()));
            } else {
                viewHolder.mStatusTxt.setTypeface(FontUtils.loadFangZhengNormalFont(getContext()));
                viewHolder.mStatusTxt.setTextColor(ContextCompat.getColor(getContext(),
                        R.color.common_black_light));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two types: 0 for the header at the top and 1 for every order row.
        return position == 0 ? 0 : 1;
    }

    class PlainViewHolder extends ClickableViewHolder {
        public PlainViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
        }
    }

    class OrderItemViewHolder extends ClickableViewHolder {
        @BindView(R.id.icon_img)
        ImageView mIconImg;

        @BindView(R.id.product_name_txt)
        TextView mProductNameTxt;

        @BindView(R.id.cash_loan_amount)
        TextView mAmountTxt;

        @BindView(R.id.order_status_txt)
        TextView mStatusTxt;

        @BindView(R.id.order_status_arrow)
        ImageView mArrowImg;

        public OrderItemViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }
}
