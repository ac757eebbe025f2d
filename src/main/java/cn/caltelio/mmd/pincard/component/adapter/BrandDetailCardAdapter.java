/*
 * Renders a brand's cards as list rows, each with a rounded picture and up to two share-card
 * description lines. onCreateViewHolder inflates the row and hands the base adapter's
 * clickListener to the holder. onBindViewHolder takes the item at the position from getItems(),
 * loads its picture with Glide, and fills the description lines from the start of shareCardList. A
 * separate OnCardClickListener, set through setOnItemClickListener, receives the whole card bean
 * when a row is tapped.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.component.widget.RoundedCornerTransform;
import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.model.bean.BrandDetailBean;
import cn.caltelio.utillib.StringUtils;

import com.bumptech.glide.load.Transformation;

public class BrandDetailCardAdapter extends BaseRecyclerAdapter<BrandDetailBean.BrandCardInfoBean> {

    /**
     * Receives the tapped row's bean itself rather than its position.
     */
    public interface OnCardClickListener {
        void onCardClick(BrandDetailBean.BrandCardInfoBean revenueBean);
    }

    private BrandDetailCardAdapter.OnCardClickListener mCardClickListener;

    public BrandDetailCardAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(BrandDetailCardAdapter.OnCardClickListener cardClickListener) {
        mCardClickListener = cardClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_brand_detail_card, parent, false);

        return new BrandDetailCardAdapter.ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final BrandDetailBean.BrandCardInfoBean cardInfo = getItems().get(position);
        final BrandDetailCardAdapter.ViewHolder viewHolder = (BrandDetailCardAdapter.ViewHolder) holder;
        // When StringUtils.isNull reports no picture, no load is started and the image view is
        // left untouched.
        if (!StringUtils.isNull(cardInfo.brandCardPic)) {
            // Bypasses the memory cache, shows the light gray color while loading and on failure,
            // and rounds the corners using the value 5 passed to RoundedCornerTransform.
            GlideUtil.with(mContext).load(cardInfo.brandCardPic).skipMemoryCache(true).placeholder(R.color.common_gray_light).error(R.color.common_gray_light).transforms(new Transformation[]{new RoundedCornerTransform(mContext, 5)}).into(viewHolder.cardImg);
        }

        // Expects shareCardList to be non-null. Only entries 0 and 1 are shown: with 0 entries
        // both lines are hidden, with 1 the first is filled and the second hidden, and with 2 or
        // more both are filled, so a third entry never appears. Each line formats peopleNumber and
        // shareCardName into the same string resource.
        switch (cardInfo.shareCardList.size()) {
            case 0:
                // Every case sets both layouts' visibility because holders are recycled and could
                // otherwise keep a previous row's state.
                viewHolder.cardDescFirstLayout.setVisibility(View.GONE);
                viewHolder.cardDescSecondLayout.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.cardDescFirstLayout.setVisibility(View.VISIBLE);
                viewHolder.cardDescFirstTxt.setText(mContext.getString(R.string.pincard_brand_detail_item_card_desc,
                        cardInfo.shareCardList.get(0).peopleNumber,
                        cardInfo.shareCardList.get(0).shareCardName));
                viewHolder.cardDescSecondLayout.setVisibility(View.GONE);
                break;
            default:
                viewHolder.cardDescFirstLayout.setVisibility(View.VISIBLE);
                viewHolder.cardDescSecondLayout.setVisibility(View.VISIBLE);
                viewHolder.cardDescFirstTxt.setText(mContext.getString(R.string.pincard_brand_detail_item_card_desc,
                        cardInfo.shareCardList.get(0).peopleNumber,
                        cardInfo.shareCardList.get(0).shareCardName));
                viewHolder.cardDescSecondTxt.setText(mContext.getString(R.string.pincard_brand_detail_item_card_desc,
                        cardInfo.shareCardList.get(1).peopleNumber,
                        cardInfo.shareCardList.get(1).shareCardName));
                break;
        }

        // The row click is attached only if the listener was set before this bind, so a listener
        // set later reaches only rows bound afterwards.
        if (mCardClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCardClickListener.onCardClick(cardInfo);
                }
            });
        }
    }

    /**
     * Holds one row's views; the ClickableViewHolder superclass receives the adapter's shared
     * click listener.
     */
    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.card_img)
        ImageView cardImg;

        @BindView(R.id.card_desc_first_layout)
        LinearLayout cardDescFirstLayout;

        @BindView(R.id.card_desc_first_txt)
        TextView cardDescFirstTxt;

        @BindView(R.id.card_desc_second_layout)
        LinearLayout cardDescSecondLayout;

        @BindView(R.id.card_desc_second_txt)
        TextView cardDescSecondTxt;

        /**
         * The row root kept here is the view that onBindViewHolder attaches the card click
         * listener to.
         */
        View itemView;

        public ViewHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView, clickListener);
            // Fills the @BindView fields from the inflated row; it runs after super so the base
            // holder is already set up.
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }
    }
}
