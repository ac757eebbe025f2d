/*
 * Shows a RecyclerView list of merchandise cards followed by one extra "more" entry at the end.
 * Every position uses the same row layout, which contains both a content part and a more part, and
 * bind makes one visible and hides the other. Content rows show an image, name, price, an optional
 * crossed-out config price and an optional minimum monthly payment, and taps go to the listener's
 * onItemClick with the position and link. The more entry reports the link given to the constructor
 * through onMoreClick.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.R;
import cn.caltelio.mmd.common.configcomponent.bean.unit.MerchandiseUnit;
import cn.caltelio.utillib.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MerchandiseAdapter extends RecyclerView.Adapter{
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<MerchandiseUnit> mData = new ArrayList<>();
    /**
     * Passed unchanged to onMoreClick; it is whatever the constructor received, null included.
     */
    private String mMoreLink;

    public MerchandiseAdapter(Context context, List<MerchandiseUnit> data, String moreLink) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);

        if (data != null) {
            mData = data;
        }

        mMoreLink = moreLink;
    }

    class MerchandiseViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        View moreLayout;

        ImageView mMerchandiseImg;
        TextView mMerchandiseNameTxt;
        TextView mPriceTxt;
        TextView mConfigPriceTxt;
        LinearLayout monthPayLayout;
        TextView mMonthPayTxt;

        public MerchandiseViewHolder(View view) {
            super(view);
            this.contentLayout = view.findViewById(R.id.content_layout);
            this.moreLayout = view.findViewById(R.id.more_layout);
            this.mMerchandiseImg = view.findViewById(R.id.merchandise_img);
            this.mMerchandiseNameTxt = view.findViewById(R.id.merchandise_name_txt);
            this.mPriceTxt = view.findViewById(R.id.price_txt);
            this.mConfigPriceTxt = view.findViewById(R.id.config_price_txt);
            this.monthPayLayout = view.findViewById(R.id.month_pay_layout);
            this.mMonthPayTxt = view.findViewById(R.id.month_pay_txt);
        }
    }

    public interface MerchandiseClickListener {
        void onMoreClick(String link);
        void onItemClick(int position, String link);
    }

    private MerchandiseClickListener listener;

    public void setOnItemClickListener(MerchandiseClickListener listener) {
        this.listener = listener;
    }

    public void bind(final MerchandiseViewHolder holder, final int position) {
        // the extra last item is the "more" entry
        if (mData == null && position == 0 || position == mData.size()) {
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
            // Both parts are set on every bind because a recycled holder may last have shown the
            // other kind of entry.
            holder.contentLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
            final MerchandiseUnit unit = mData.get(position);

            GlideUtil.with(mContext)
                    .load(unit.getImgUrl())
                    .placeholder(R.drawable.place_holder_xm_recommend)
                    .error(R.drawable.place_holder_xm_recommend)
                    .fitCenter().centerCrop()
                    .into(holder.mMerchandiseImg);

            holder.mMerchandiseNameTxt.setText(unit.getName());
            holder.mPriceTxt.setText(mContext.getString(R.string.home_merchandise_scroll_money, StringUtils.formatPrice(unit.getPrice())));

            // A config price of -1 hides the view; any other value is formatted like the main
            // price and drawn with strike-through added to the paint's existing flags.
            if (unit.getConfigPrice() == -1) {
                holder.mConfigPriceTxt.setVisibility(View.GONE);
            } else {
                holder.mConfigPriceTxt.setVisibility(View.VISIBLE);
                holder.mConfigPriceTxt.setText(mContext.getString(R.string.home_merchandise_scroll_money, StringUtils.formatPrice(unit.getConfigPrice())));
                holder.mConfigPriceTxt.getPaint().setFlags(holder.mConfigPriceTxt.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // A minimum monthly payment of -1 hides the whole month pay layout; any other value is
            // formatted with the same money string as the prices.
            if (unit.getMinMonthPay() == -1) {
                holder.monthPayLayout.setVisibility(View.GONE);
            } else {
                holder.monthPayLayout.setVisibility(View.VISIBLE);
                holder.mMonthPayTxt.setText(mContext.getString(R.string.home_merchandise_scroll_money, StringUtils.formatPrice(unit.getMinMonthPay())));
            }

            // The click sends the unit captured at bind time, so the link matches what this row
            // displays.
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position, unit.getLink());
                    }
                }
            });
        }
    }

    public MerchandiseViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.list_item_merchandise_scroll, parent, false);
        return new MerchandiseViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // One more than the data size for the trailing more entry, so an empty list still yields
        // one row.
        int count = mData == null ? 0 : mData.size();
        return count + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bind((MerchandiseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }
}
