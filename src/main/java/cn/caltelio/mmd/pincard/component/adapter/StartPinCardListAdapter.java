/*
 * Lists brands for starting a group card. Each row shows the brand image, the brand name and a
 * vertical stack of amount labels, one per entry in the item's card list. A tap anywhere on a row
 * goes to the listener with that row's position.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.StartPinCardListItemBean;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;
import java.util.List;

public class StartPinCardListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Stays an empty list when the constructor gets null, so bindItem always has a list to index.
     */
    private List<StartPinCardListItemBean> mData = new ArrayList<>();
    /**
     * Vertical gap in pixels between stacked amount labels, read once from the dimension resource.
     */
    private int itemSpacing;

    private OnStartPinCardListItemClickListener listener;

    public StartPinCardListAdapter(Context context, List<StartPinCardListItemBean> datas) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        if (datas != null) {
            mData = datas;
        }
        itemSpacing = mContext.getResources().getDimensionPixelSize(R.dimen.common_mar_pad_len_16px);
    }

    public void bindItem(StartPinCardListAdapter.StartPinCardViewHolder itemHolderView, final int position) {
        StartPinCardListItemBean bean = mData.get(position);
        // The gray color shows while the brand image loads and stays if loading fails.
        GlideUtil.with(mContext).load(bean.getBrandImgUrl())
                .error(R.color.common_gray)
                .placeholder(R.color.common_gray)
                .transform(new CenterCrop(), new RoundedCornerTransform(mContext, 5))
                .into(itemHolderView.cardImg);

        // An empty name clears the text, so a recycled row does not keep the previous brand
        // name.
        if (!StringUtils.isNull(bean.getBrandName())) {
            itemHolderView.cardNameTxt.setText(bean.getBrandName());
        } else {
            itemHolderView.cardNameTxt.setText("");
        }
        // Amount rows from the holder's last bind are always cleared. A null or empty list leaves
        // no rows.
        itemHolderView.rightLayout.removeAllViews();
        if (bean.getCardList() != null && !bean.getCardList().isEmpty()) {
            for (int i=0;i<bean.getCardList().size();i++) {
                String money = bean.getCardList().get(i);
                // Inflated against rightLayout to get matching layout params but not attached. The
                // explicit params below replace the inflated ones.
                View childView = inflater.inflate(R.layout.list_item_start_pin_card_list_money, itemHolderView.rightLayout, false);
                TextView moneyTxt = (TextView) childView.findViewById(R.id.money_txt);
                moneyTxt.setText(money);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only rows after the first get a top margin, so there is no gap above the stack.
                // Three amounts get top margins of 0, itemSpacing and itemSpacing.
                params.topMargin = i == 0 ? 0 : itemSpacing;
                itemHolderView.rightLayout.addView(childView, params);
            }
        }

        // Set again on every bind, so the click reports the position of the latest bind.
        itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStartPinCardListItemClick(position);
                }
            }
        });
    }

    public interface OnStartPinCardListItemClickListener {
        public void onStartPinCardListItemClick(int position);
    }

    public void setOnStartPinCardListItemClickListener(OnStartPinCardListItemClickListener l) {
        listener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createStartPinCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((StartPinCardListAdapter.StartPinCardViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    class StartPinCardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shadows the inherited itemView field and holds the same view.
         */
        View itemView;
        ImageView cardImg;
        TextView cardNameTxt;
        LinearLayout rightLayout;

        public StartPinCardViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            cardImg = (ImageView) itemView.findViewById(R.id.card_img);
            cardNameTxt = (TextView) itemView.findViewById(R.id.card_name_txt);
            rightLayout = (LinearLayout) itemView.findViewById(R.id.right_layout);
        }
    }

    public StartPinCardListAdapter.StartPinCardViewHolder createStartPinCardViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.list_item_start_pin_card_list, parent, false);
        return new StartPinCardListAdapter.StartPinCardViewHolder(view);
    }
}
