/*
 * Shows card orders in a RecyclerView, one row per CardOrderBean from the base adapter's items.
 * onCreateViewHolder inflates the row layout and wraps it in a holder whose views ButterKnife
 * binds. onBindViewHolder fills those views from the item at the given position and shows the
 * invert action only for some items. Row clicks go through the base adapter's click listener,
 * while a separate invert listener held in a field gets the row position when the invert action is
 * tapped.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.CardOrderBean;
import cn.caltelio.utillib.StringUtils;

public class OrderListAdapter extends BaseRecyclerAdapter<CardOrderBean> {

    private OnInvertClickListener invertListener;

    public OrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Rows bound before this call get no invert click handler until they are bound again.
     */
    public void setOnItemClickListener(OnInvertClickListener invertListener){
        this.invertListener = invertListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_pincard_order_list, parent, false);
        return new PinCardOrderHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        final PinCardOrderHolder holder = (PinCardOrderHolder) viewHolder;

        CardOrderBean cardOrder = getItems().get(position);
        // The image is loaded from the value of getCardId, and the light gray color shows while
        // loading and when loading fails.
        GlideUtil.with(mContext)
                .load(cardOrder.getCardId())
                .placeholder(R.color.common_gray_light)
                .error(R.color.common_gray_light)
                .into(holder.mBandImg);

        holder.mCardNameTxt.setText(cardOrder.getCardName());
        holder.mCardDescTxt.setText(cardOrder.getMerchantName());
        // The formatted order amount is put into the common_price string resource, so the text
        // around it comes from that resource.
        holder.mPriceTxt.setText(mContext.getString(R.string.common_price, StringUtils.formatPrice(cardOrder.getOrderAmount())));
        holder.mOrderStatusTxt.setText(cardOrder.getCardPicture());

        // state 1 shows the invert action
        if (cardOrder.getCardAmount() == 1){
            holder.mInvertTxt.setVisibility(View.VISIBLE);

            // With no listener set, the action is still visible but has no click handler.
            if (invertListener != null){
                holder.mInvertTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        invertListener.onInvertClick(position);
                    }
                });
            }
        } else {
            holder.mInvertTxt.setVisibility(View.GONE);
        }
    }

    class PinCardOrderHolder extends ClickableViewHolder{

        @BindView(R.id.band_pic_img)
        ImageView mBandImg;

        @BindView(R.id.card_name_txt)
        TextView mCardNameTxt;

        @BindView(R.id.card_desc_txt)
        TextView mCardDescTxt;

        @BindView(R.id.card_price_txt)
        TextView mPriceTxt;

        @BindView(R.id.order_status_txt)
        TextView mOrderStatusTxt;

        @BindView(R.id.invert_txt)
        TextView mInvertTxt;

        /**
         * The base holder gets the adapter's click listener, then ButterKnife.bind fills the
         * annotated fields from itemView.
         */
        public PinCardOrderHolder(View itemView, OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnInvertClickListener{
        void onInvertClick(int position);
    }
}
