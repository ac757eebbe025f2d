/*
 * Shows the wallet's bank cards in a RecyclerView, built on BaseRecyclerAdapter, which supplies
 * the item list, context, inflater and click listener used here. Every row is inflated from one
 * layout that holds a card view, an add-card view and a withhold text. bindItem picks which of
 * them to show from the card's item type. Type 0 draws a real card with background, logo, number
 * and bank name, type 1 draws the add tile, and any other type shows only the withhold text.
 */
package cn.caltelio.mmd.wallet.walletcard.component.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.antifraud.BaseRecyclerAdapter;
import cn.caltelio.antifraud.ClickableViewHolder;
import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.common.model.bean.WalletBankCardBean;
import cn.caltelio.mmd.wallet.R;

public class WalletCardListAdapter extends BaseRecyclerAdapter<WalletBankCardBean> {

    static class ViewHolder extends ClickableViewHolder {

        @BindView(R.id.card_item_normal_layout)
        LinearLayout cardItemNormalLayout;

        @BindView(R.id.card_item_add_layout)
        LinearLayout cardItemAddLayout;

        @BindView(R.id.card_item_bank_img)
        ImageView cardItemBankImg;

        @BindView(R.id.card_item_title_txt)
        TextView cardItemTitleTxt;

        @BindView(R.id.card_item_bank_num_txt)
        TextView cardItemBankNumTxt;

        @BindView(R.id.card_item_bank_type_txt)
        TextView cardItemBankTypeTxt;

        //背景
        @BindView(R.id.card_item_bank_ground_layout)
        ImageView cardItemBackground;

        @BindView(2131428498)
        TextView setWithholdCardTxt;

        public ViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView, itemClickListener);
            ButterKnife.bind(this, itemView);
        }
    }

    public WalletCardListAdapter(Context context) {
        super(context);
    }

    /**
     * Each branch sets all four visibilities because RecyclerView reuses holders, and a row last
     * used for another type would otherwise keep its old views. The returns stop the fallback at
     * the end from running for types 0 and 1.
     */
    private void bindItem(final ViewHolder holder, int position) {
        WalletBankCardBean card = getItems().get(position);
        if (card.getItemType() == 0) {
            holder.cardItemNormalLayout.setVisibility(View.VISIBLE);
            holder.cardItemAddLayout.setVisibility(View.GONE);
            holder.cardItemBackground.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the space of the withhold text in the layout.
            holder.setWithholdCardTxt.setVisibility(View.INVISIBLE);

            // The background and the small logo load without the memory cache, each showing its
            // own common drawable while loading and on failure.
            GlideUtil.with(mContext)
                    .load(card.getBankBackgroundImgUrl())
                    .skipMemoryCache(true).placeholder(R.drawable.bank_card_background_common).error(R.drawable.bank_card_background_common)
                    .centerCrop().into(holder.cardItemBackground);

            GlideUtil.with(mContext)
                    .load(card.getSmallBankLogoImgUrl())
                    .skipMemoryCache(true).placeholder(R.drawable.bank_card_logo_common).error(R.drawable.bank_card_logo_common)
                    .centerCrop().into(holder.cardItemBankImg);

            holder.cardItemBankNumTxt.setText(card.getBankCardNo());
            holder.cardItemTitleTxt.setText(card.getBankName());
            return;
        }

        if (card.getItemType() == 1) {
            holder.cardItemNormalLayout.setVisibility(View.GONE);
            holder.cardItemAddLayout.setVisibility(View.VISIBLE);
            holder.cardItemBackground.setVisibility(View.VISIBLE);
            holder.setWithholdCardTxt.setVisibility(View.INVISIBLE);

            // The add tile reuses the background image with a fixed drawable, set through the same
            // request path so it takes the place of any card image still loading.
            GlideUtil.with(mContext)
                    .load(R.drawable.card_item_add_background)
                    .into(holder.cardItemBackground);
            return;
        }

        // Fallback for any other item type: only the withhold text is visible.
        holder.cardItemNormalLayout.setVisibility(View.GONE);
        holder.cardItemAddLayout.setVisibility(View.GONE);
        holder.cardItemBackground.setVisibility(View.GONE);
        holder.setWithholdCardTxt.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not used; one layout serves every type, and bindItem hides the parts a type
        // does not need.
        View view = inflater.inflate(R.layout.layout_card_recycler_item_normal, parent, false);
        return new ViewHolder(view, clickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        bindItem((ViewHolder) viewHolder, position);
    }
}
