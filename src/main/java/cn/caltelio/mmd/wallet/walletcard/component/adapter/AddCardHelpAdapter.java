/*
 * Feeds a RecyclerView with a numbered list of bank cards for a help screen; each row shows a
 * serial number, a logo and the bank name. setItems copies new cards in and redraws, then
 * RecyclerView inflates rows through onCreateViewHolder. onBindViewHolder hands each non-null card
 * to bindItem to fill the row. Row backgrounds alternate between two colours by position.
 */
package cn.caltelio.mmd.wallet.walletcard.component.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.caltelio.mmd.common.GlideUtil;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.walletcard.model.bean.BankCardInfo;

import java.util.ArrayList;

public class AddCardHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_help_item_layout)
        LinearLayout cardItemHelpLayout;

        @BindView(R.id.card_help_item_serial_number)
        TextView cardItemHelpSerialNumberTxt;

        @BindView(R.id.card_help_item_card_logo)
        ImageView cardItemHelpCardLogoImg;

        @BindView(R.id.card_help_item_card_name)
        TextView cardItemHelpCardNameTxt;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private Context mContext;

    /**
     * Backing list that only setItems replaces; adapter positions index straight into it.
     */
    private ArrayList<BankCardInfo> cards = new ArrayList<BankCardInfo>();

    public AddCardHelpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Even positions (0, 2, 4...) get the double_bg colour and odd ones get one_bg, so
     * neighbouring rows differ. The logo is loaded from whatever getCardId returns, with the
     * memory cache skipped and the common card icon used as placeholder and error image.
     */
    private void bindItem(BankCardInfo item, CardViewHolder holder, int position) {
        if (position % 2 == 0) {
            holder.cardItemHelpLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_card_help_item_double_bg));
        } else {
            holder.cardItemHelpLayout.setBackgroundColor(mContext.getResources().getColor(R.color.color_card_help_item_one_bg));
        }

        GlideUtil.with(mContext)
                .load(item.getCardId())
                .skipMemoryCache(true).placeholder(R.drawable.bank_card_icon_common).error(R.drawable.bank_card_icon_common)
                .centerCrop().into(holder.cardItemHelpCardLogoImg);

        // One-based numbering: position 0 shows "1" and position 4 shows "5".
        holder.cardItemHelpSerialNumberTxt.setText(position + 1 + "");
        holder.cardItemHelpCardNameTxt.setText(item.getBankName());
    }

    /**
     * A null or empty argument is ignored, so the rows already shown stay. Otherwise cards is
     * refilled with the given items and every row is redrawn.
     */
    public void setItems(ArrayList<BankCardInfo> items) {
        if (items != null && items.size() > 0) {
            this.cards.clear();
            this.cards.addAll(items);

            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view ;
        view = mInflater.inflate(R.layout.layout_add_card_help_item, parent, false);
        return new CardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BankCardInfo item = cards.get(position);

        // A null entry skips binding, so the row keeps what it showed before, or the layout's
        // defaults if it is new.
        if (item == null) {
            return;
        }

        bindItem(item, (CardViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        BankCardInfo item = cards.get(position);
        // Null entries fall back to the default view type. Every type is inflated with the same
        // layout.
        return item != null ? item.getItemType() : super.getItemViewType(position);
    }

}
