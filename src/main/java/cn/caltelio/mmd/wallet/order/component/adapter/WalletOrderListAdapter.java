/*
 * Drives a RecyclerView of wallet orders with one card-tip header at position 0, followed by order
 * rows. getItemViewType marks position 0 as type 0 and the rest as type 1, onCreateViewHolder
 * picks the layout from that type, and onBindViewHolder fills only order rows. Each order row
 * shows image, amount, names and status, plus an action button whose text and visibility follow
 * the order status. One shared listener on all buttons reads the row position from the button tag
 * and routes status 1039 to the order action listener and 1021 to the item click listener.
 */
package cn.caltelio.mmd.wallet.order.component.adapter;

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
import cn.caltelio.antifraud.DebugLogger;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.order.model.bean.OrderItemBean;
import cn.caltelio.utillib.StringUtils;

public class WalletOrderListAdapter extends BaseRecyclerAdapter<OrderItemBean> {

    private OrderActionListener actionListener;
    /**
     * The position comes from the tag set in bindItemView, so a button must be bound before it can
     * be clicked.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            OrderItemBean itemBean = getItems().get(position);
            // With status 1039 and no action listener nothing fires, since the else branch only
            // accepts 1021; any other status also does nothing.
            if (itemBean.getStatus() == 1039 && actionListener != null) {
                actionListener.onOrderAction(itemBean.getOrderNo());
            } else if (itemBean.getStatus() == 1021) {
                if (null != clickListener) {
                    clickListener.onItemClick(v, position);
                }
            }
        }
    };

    public WalletOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = inflater.inflate(R.layout.wallet_list_view_item_order_list, parent, false);
            // Only order rows receive the item click listener; the header holder is given none.
            return new ViewHolder(view, clickListener);
        } else {
            view = inflater.inflate(R.layout.item_order_change_card_tip, parent, false);
            return new CardTipViewHolder(view, null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Position 0 holds a CardTipViewHolder with no data to bind, and casting it to ViewHolder
        // would fail.
        if (position > 0) {
            bindItemView((ViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // position 0 holds the card tip header
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    private void bindItemView(ViewHolder itemHolder, int position) {
        // The adapter position is used directly as the list index, so the list entry at index 0
        // sits behind the header and is not bound here.
        OrderItemBean itemBean = getItems().get(position);
        // A failed image load is logged and swallowed so the text fields below are still bound.
        try {
            GlideUtil.with(mContext).load(itemBean.getMerchandiseImgUrl())
                    .placeholder(R.drawable.common_order_list_default_img)
                    .error(R.drawable.common_order_list_default_img)
                    .dontAnimate()
                    .into(itemHolder.mMerchandiseImg);
        } catch (Exception e) {
            DebugLogger.e("glide error,maybe activity is destroyed !");
        }

        itemHolder.mOrderAmountTxt.setText(mContext.getString(R.string.common_price, StringUtils.formatAmount(itemBean.getOrderAmount())));
        itemHolder.mMerchandiseNameTxt.setText(itemBean.getMerchandiseName());
        itemHolder.mMerchantNameTxt.setText(itemBean.getMerchantName());
        itemHolder.mOrderStatusTxt.setText(mContext.getString(R.string.wallet_order_status, itemBean.getStatusDesc()));
        itemHolder.mButtonTxt.setTag(position);
        itemHolder.mButtonTxt.setOnClickListener(buttonClickListener);
        // Every case sets visibility because holders are recycled; without GONE in default, a row
        // reused from a 1039 order would keep a visible button. For example, status 1021 shows the
        // to-pay text and sends clicks to the item listener.
        switch (itemBean.getStatus()) {
            case 1039:
                itemHolder.mButtonTxt.setVisibility(View.VISIBLE);
                itemHolder.mButtonTxt.setText(R.string.wallet_order_status_supplement);
                break;
            case 1021:
                itemHolder.mButtonTxt.setVisibility(View.VISIBLE);
                itemHolder.mButtonTxt.setText(R.string.wallet_order_status_to_pay);
                break;
            default:
                itemHolder.mButtonTxt.setVisibility(View.GONE);
                break;
        }
    }

    static class ViewHolder extends ClickableViewHolder {
        @BindView(R.id.merchandise_img)
        ImageView mMerchandiseImg;
        @BindView(R.id.order_amount_txt)
        TextView mOrderAmountTxt;
        @BindView(R.id.merchandise_name_txt)
        TextView mMerchandiseNameTxt;
        @BindView(R.id.merchant_name_txt)
        TextView mMerchantNameTxt;
        @BindView(R.id.order_status_txt)
        TextView mOrderStatusTxt;
        @BindView(R.id.button_txt)
        TextView mButtonTxt;

        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CardTipViewHolder extends ClickableViewHolder {

        public CardTipViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
        }
    }


    /**
     * Passing null turns off the 1039 action: the button stays visible, but a click does nothing.
     */
    public void setOrderActionListener(OrderActionListener listener) {
        actionListener = listener;
    }

    public interface OrderActionListener {
        void onOrderAction(String orderNo);
    }
}
