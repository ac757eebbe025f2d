/*
 * Lists cards the user can use, each with picture, name and remaining amount or times, plus a
 * not-enough label and a selection mark. Items, inflater, context and the click listener come from
 * BaseRecyclerAdapter, and the holder passes taps to that listener. When hideDetails is set, a
 * bind only updates the label and the mark.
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

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.PinCardUseBean;
import cn.caltelio.utillib.StringUtils;

public class UsePinCardAdapter extends BaseRecyclerAdapter<PinCardUseBean.CardListBean> {

    private boolean hideDetails = false;

    public UsePinCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same position
        // and never shows another card's leftover picture or text.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_use_pin_card, parent, false);
        return new ViewHolder(itemView, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder)holder;
        PinCardUseBean.CardListBean itemBean = getItems().get(position);
        // With details hidden, the picture, name and balance text are not touched and keep what an
        // earlier bind set.
        if (!hideDetails) {
            // A null or empty picture skips the load. The memory cache is bypassed, so every bind
            // loads the picture again.
            if (!StringUtils.isNull(itemBean.cardPicture)) {
                GlideUtil.with(mContext).load(itemBean.cardPicture).skipMemoryCache(true).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).transform(new RoundedCornerTransform(mContext, 5)).into(vh.cardImg);
            }
            vh.cardDescTxt.setText(itemBean.cardName);

            // "04" is an amount card, "05" a times card
            if ("04".equals(itemBean.cardType)) {
                // amountInfo is read only for type 04 and timesInfo only for 05. Any other type
                // leaves the balance text unchanged.
                vh.cardMoneyTxt.setText(mContext.getString(R.string.common_price, StringUtils.formatAmount(itemBean.amountInfo.remainAmount)));
            } else if("05".equals(itemBean.cardType)) {
                vh.cardMoneyTxt.setText(mContext.getString(R.string.pincard_use_remain_times, itemBean.timesInfo.remainTimes));
            }
        }

        // INVISIBLE instead of GONE keeps the row layout the same whether or not the label shows.
        vh.limitMoneyTxt.setVisibility(itemBean.isNotEnough ? View.VISIBLE : View.INVISIBLE);

        // A card that is not enough never shows the selection mark, even when isSelected is true.
        vh.selectImg.setVisibility(itemBean.isSelected && !itemBean.isNotEnough ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Takes effect on the next bind. No rebind is triggered here.
     */
    public void setHideDetails(boolean hideDetails) {
        this.hideDetails = hideDetails;
    }

    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.card_img)
        ImageView cardImg;
        @BindView(R.id.card_desc_txt)
        TextView cardDescTxt;
        @BindView(R.id.card_money_txt)
        TextView cardMoneyTxt;
        @BindView(R.id.limit_money_txt)
        TextView limitMoneyTxt;
        @BindView(R.id.select_img)
        ImageView selectImg;

        public ViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener) {
            super(itemView, listener);
            ButterKnife.bind(this, itemView);
        }
    }
}
