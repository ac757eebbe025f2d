/*
 * Shows a user's orders with a tip row on top, and an action button on orders waiting for payment
 * or receipt confirmation. Position 0 gets view type 0 and the tip layout with no click listener;
 * every other position gets an order row filled by bindOrderItem. That method loads the product
 * image, fills the texts and tags the button with its position. The shared itemClickListener reads
 * the tag back, looks up the order and sends status 4 taps to the order-action listener and status
 * 0 taps to the base click listener. Items, inflater, context and click listener come from the
 * base adapter.
 */
package cn.caltelio.mmd.mall.component.adapter;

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
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.R2;
import cn.caltelio.mmd.mall.model.bean.OrderSummary;
import cn.caltelio.utillib.StringUtils;

public class MallOrderListAdapter extends BaseRecyclerAdapter<OrderSummary> {
    private OnOrderActionListener actionListener;

    public MallOrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Stores the listener called when the button of a status 4 order is tapped; the base item
     * click listener is a separate field.
     */
    public void setOnItemClickListener(OnOrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface OnOrderActionListener {
        /**
         * 点击某个中间带有按钮的item
         */
        void onOrderAction(String orderId, String merchantId);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View view = inflater.inflate(cn.caltelio.mmd.common.R.layout.item_order_change_card_tip, viewGroup, false);
            // The tip row gets a null listener, so taps on it report nothing.
            return new MallOrderListAdapter.EmptyViewHolder(view, null);
        }
        View view = inflater.inflate(R.layout.mall_list_view_item_order_list, viewGroup, false);
        return new MallOrderListAdapter.ViewHolder(view, this.clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Position 0 is skipped. The item is read at the same index, so the item at index 0 sits
        // under the header and is never drawn as an order.
        if (position > 0) {
            bindOrderItem((ViewHolder)viewHolder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to type 0 and every other position to type 1, matching the branch in
        // onCreateViewHolder.
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    static class ViewHolder extends ClickableViewHolder {
        @BindView(R2.id.merchandise_img)
        ImageView mMerchandiseImg;
        @BindView(R2.id.order_amount_txt)
        TextView mOrderAmountTxt;
        @BindView(R2.id.merchandise_name_txt)
        TextView mMerchandiseNameTxt;
        @BindView(R2.id.merchant_name_txt)
        TextView mMerchantNameTxt;
        @BindView(R2.id.order_status_txt)
        TextView mOrderStatusTxt;
        @BindView(R2.id.button_txt)
        TextView mButtonTxt;

        public ViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
            ButterKnife.bind(this, view);
        }
    }

    static class EmptyViewHolder extends ClickableViewHolder {
        public EmptyViewHolder(View view, OnItemClickListener listener) {
            super(view, listener);
        }
    }

    /**
     * One listener is shared by all order buttons; it depends on bindOrderItem setting each
     * button's tag to its row position before attaching it.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer stored in bindOrderItem; the cast and unboxing fail if no tag
            // was set.
            int position = (int) v.getTag();
            OrderSummary order = getItems().get(position);
            // Status 4 reports the order number and merchant id to the action listener. Status 0
            // goes through the base item click, so payment follows the normal item route. Any
            // other status does nothing.
            if (order.getStatus() == 4) {
                if (actionListener != null) {
                    actionListener.onOrderAction(order.getOrderNo(), order.getMerchantId());
                }
            } else if (order.getStatus() == 0) {
                //去支付，走item点击事件
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        }
    };

    private void bindOrderItem(MallOrderListAdapter.ViewHolder viewHolder, int position) {
        OrderSummary orderSummary = getItems().get(position);
        // Placeholder and error drawables are the same, so a loading, missing or failing image URL
        // shows the default picture; centerCrop fills the image view.
        GlideUtil
                .with(mContext)
                .load(orderSummary.getMerchandiseImgUrl())
                .placeholder(R.drawable.common_order_list_default_img)
                .error(R.drawable.common_order_list_default_img)
                .centerCrop()
                .into(viewHolder.mMerchandiseImg);

        viewHolder.mOrderAmountTxt.setText(mContext.getString(R.string.common_price,
                StringUtils.formatMoney(orderSummary.getOrderAmount())));
        // Empty text is set explicitly so that a recycled row does not keep the previous order's
        // name.
        if (!StringUtils.isNull(orderSummary.getMerchandiseName())) {
            viewHolder.mMerchandiseNameTxt.setText(orderSummary.getMerchandiseName());
        } else {
            viewHolder.mMerchandiseNameTxt.setText("");
        }

        if (!StringUtils.isNull(orderSummary.getMerchantName())) {
            viewHolder.mMerchantNameTxt.setText(orderSummary.getMerchantName());
        } else {
            viewHolder.mMerchantNameTxt.setText("");
        }

        viewHolder.mOrderStatusTxt.setText(mContext.getString(
                R.string.mall_order_status,
                orderSummary.getMerchantLogo()));

        // The bind-time position is stored on the button for the shared listener to read on click.
        viewHolder.mButtonTxt.setTag(position);
        viewHolder.mButtonTxt.setOnClickListener(itemClickListener);
        // status 0 waits for payment, status 4 waits for receipt confirmation
        switch (orderSummary.getStatus()) {
            case 0:
                viewHolder.mButtonTxt.setVisibility(View.VISIBLE);
                viewHolder.mButtonTxt.setText(R.string.mall_order_status_to_pay);
                break;
            case 4:
                viewHolder.mButtonTxt.setVisibility(View.VISIBLE);
                viewHolder.mButtonTxt.setText(R.string.mall_order_status_confirm_receive);
                break;
            // Any other status hides the button, so such orders never reach the shared listener
            // through it.
            default:
                viewHolder.mButtonTxt.setVisibility(View.GONE);
                break;
        }
    }
}
