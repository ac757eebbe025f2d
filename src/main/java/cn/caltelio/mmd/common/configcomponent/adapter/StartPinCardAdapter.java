/*
 * Shows one image card per StartPinCardUnit in a RecyclerView, followed by a trailing "more" cell.
 * getItemCount reserves one slot beyond the data, and bindItem uses the position to show either
 * the card content or the more layout in the same inflated item. Each card loads a rounded,
 * center-cropped image, splits the formatted minimum price at its decimal point across two text
 * views, and sets its margins by position. Clicks are forwarded to the single OnCardClickListener.
 * updateData replaces the list and link without notifying the RecyclerView itself.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.configcomponent.bean.unit.StartPinCardUnit;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class StartPinCardAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Starts as an empty list so a null constructor argument still leaves mData usable by
     * getItemCount and bindItem.
     */
    private List<StartPinCardUnit> mData = new ArrayList<>();
    private String mMoreLink;
    private int mSmallMargin;
    private int mLargeMargin;

    public StartPinCardAdapter(Context context, List<StartPinCardUnit> data, String moreLink) {
        mContext = context;
        inflater = LayoutInflater.from(context);
        if (data != null) {
            mData = data;
        }
        mMoreLink = moreLink;
        // Pixel sizes read once here: the large value is the first card's left margin, the small
        // one the gap before every later card.
        mSmallMargin = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_20px);
        mLargeMargin = context.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_36px);
    }

    /**
     * Every view type gets the same layout, which holds both the card content and the more entry.
     */
    public ViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        View contentView = inflater.inflate(R.layout.list_item_home_start_pin_card, parent, false);
        return new ViewHolder(contentView);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        View contentLayout;
        View moreLayout;
        ImageView cardImg;
        TextView cardNameText;
        TextView mMoneyTxt;
        TextView moneyEndText;

        public ViewHolder(View view) {
            super(view);
            rootView = view;
            contentLayout = view.findViewById(R.id.content_layout);
            moreLayout = view.findViewById(R.id.more_layout);
            cardImg = (ImageView) view.findViewById(R.id.card_img);
            cardNameText = (TextView) view.findViewById(R.id.card_name_txt);
            mMoneyTxt = (TextView) view.findViewById(R.id.money_txt);
            moneyEndText = (TextView) view.findViewById(R.id.money_end_txt);
        }
    }

    public void bindItem(ViewHolder holder, int position) {
        // The last position (or the only one when there is no data) shows the "more" entry
        if ((mData == null || mData.isEmpty()) && 0 == position || position == mData.size()) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMoreClick(mMoreLink);
                    }
                }
            });
        } else {
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            // position is below mData.size() here, so this get stays in range.
            final StartPinCardUnit cardUnit = mData.get(position);

            GlideUtil.with(mContext).load(cardUnit.getImgUrl())
                    .placeholder(R.color.common_gray).error(R.color.common_gray)
                    .transforms(new CenterCrop(), new RoundedCornerTransform(mContext, 5))
                    .into(holder.cardImg);

            if (!StringUtils.isNull(cardUnit.getName())) {
                holder.cardNameText.setText(cardUnit.getName());
            } else {
                holder.cardNameText.setText("");
            }
            // A minimum price of zero or less clears both price views rather than showing a zero
            // amount.
            if (cardUnit.getMinPrice() > 0) {
                String price = StringUtils.formatPrice(cardUnit.getMinPrice());
                // For a formatted price such as "12.50", the main view gets "12" through its
                // format string and the end view gets ".50", keeping the dot. Without a dot, the
                // whole string goes to the main view.
                if (!StringUtils.isNull(price) && price.contains(".")) {
                    holder.mMoneyTxt.setText(mContext.getString(R.string.home_merchandise_scroll_money,
                            price.substring(0, price.indexOf("."))));
                    holder.moneyEndText.setText(mContext.getString(R.string.home_start_pin_card_money_end,
                            price.substring(price.indexOf("."))));
                } else {
                    holder.mMoneyTxt.setText(price);
                    holder.moneyEndText.setText("");
                }
            } else {
                holder.mMoneyTxt.setText("");
                holder.moneyEndText.setText("");
            }

            // Margins are set again on every bind because recycled views keep the values set for
            // their previous position.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.rootView.getLayoutParams();
            layoutParams.leftMargin = (position == 0) ? mLargeMargin : mSmallMargin;
            layoutParams.rightMargin = (position == mData.size()) ? mLargeMargin : 0;
            holder.rootView.setLayoutParams(layoutParams);

            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the position captured when this card was bound, together with
                        // the card's own link.
                        listener.onItemClick(position, cardUnit.getLink());
                    }
                }
            });
        }
    }

    public interface OnCardClickListener {
        void onItemClick(int pos, String link);

        void onMoreClick(String link);
    }

    private OnCardClickListener listener;

    /**
     * Only one listener is kept. Setting a new one replaces the old, and null stops all click
     * callbacks.
     */
    public void setOnCardClickListener(OnCardClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null list is ignored, and the old more link is kept with it.
     */
    public void updateData(List<StartPinCardUnit> data, String link) {
        if (data != null) {
            mData = data;
            mMoreLink = link;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the more cell, so an empty or null list still yields one item.
        return (mData == null ? 0 : mData.size()) + 1;
    }
}
