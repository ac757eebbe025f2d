/*
 * Shows a RecyclerView list of cards, each with a rounded image, a name and a vertical column of
 * text rows taken from the unit's card list. onCreateViewHolder inflates the row layout through
 * inflateViewHolder, and onBindViewHolder hands each holder to bindCard, which reads the unit at
 * that position from mData. Taps on a row go to the listener set with setOnItemClickListener,
 * together with the position and the unit's link.
 */
package cn.caltelio.mmd.common.configcomponent.adapter;

import android.content.Context;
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
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.common.configcomponent.bean.unit.HotPinCardUnit;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class HotPinCardAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private int itemMarginPx;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; the constructor and setData
     * only replace it with a non-null list, which is held by reference rather than copied.
     */
    private List<HotPinCardUnit> mData = new ArrayList<>();

    public HotPinCardAdapter(Context context, List<HotPinCardUnit> data) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);

        if (data != null) {
            mData = data;
        }

        // Resolved once here and reused as the top margin between the rows built in bindCard.
        itemMarginPx = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_16px);
    }

    public interface HotPinCardClickListener {
        void onItemClick(int position, String link);
    }

    /**
     * May stay null; the row click handler checks for it and then does nothing.
     */
    private HotPinCardClickListener listener;

    public void setOnItemClickListener(HotPinCardClickListener listener) {
        this.listener = listener;
    }

    class HotPinCardViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        ImageView cardImg;
        TextView cardNameTxt;
        LinearLayout rightLayout;

        public HotPinCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            cardImg = itemView.findViewById(R.id.card_img);
            cardNameTxt = itemView.findViewById(R.id.card_name_txt);
            rightLayout = itemView.findViewById(R.id.right_layout);
        }
    }

    public void bindCard(final HotPinCardViewHolder holder, final int position) {
        final HotPinCardUnit unit = mData.get(position);

        GlideUtil.with(mContext)
                .load(unit.getImgUrl())
                .placeholder(R.color.common_gray)
                .error(R.color.common_gray)
                .transforms(new CenterCrop(), new RoundedCornerTransform(mContext,5))
                .into(holder.cardImg);

        // When StringUtils.isNull reports the name as missing, the text view is cleared.
        if (!StringUtils.isNull(unit.getName())) {
            holder.cardNameTxt.setText(unit.getName());
        } else {
            holder.cardNameTxt.setText("");
        }

        // Holders are recycled, so the rows of the previously bound unit must be removed first or
        // they would pile up in the same layout.
        holder.rightLayout.removeAllViews();
        if (unit.getCardList() != null && !unit.getCardList().isEmpty()) {
            for (int i = 0; i < unit.getCardList().size(); i++) {
                View moneyItemView = layoutInflater.inflate(R.layout.list_item_home_hot_pin_card_money, holder.rightLayout, false);
                TextView moneyTxt = moneyItemView.findViewById(R.id.money_txt);
                moneyTxt.setText(unit.getCardList().get(i));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin: with three entries the margins are
                // 0, itemMarginPx, itemMarginPx.
                if (i != 0) {
                    params.topMargin = itemMarginPx;
                }
                holder.rightLayout.addView(moneyItemView, params);
            }
        }

        // The listener field is read at click time, so a listener set after binding still receives
        // the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, unit.getLink());
                }
            }
        });
    }

    public HotPinCardViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = layoutInflater.inflate(R.layout.list_item_home_hot_pin_card, parent, false);
        return new HotPinCardViewHolder(v);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        } else {
            return mData.size();
        }
    }

    /**
     * Swaps the list without notifying RecyclerView, so a caller has to trigger the refresh
     * itself; a null list is ignored and the old data stays.
     */
    public void setData(List<HotPinCardUnit> data) {
        if (data != null) {
            mData = data;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HotPinCardViewHolder
        // instances.
        bindCard((HotPinCardViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return inflateViewHolder(viewGroup, viewType);
    }
}
