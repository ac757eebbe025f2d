/*
 * Feeds a RecyclerView with a numbered bank card list for a help screen. Each row shows a serial
 * number, a logo, the bank name and the text from getCardNo. setItems copies new cards in and
 * redraws, after which RecyclerView inflates rows through onCreateViewHolder and fills them in
 * onBindViewHolder via bindItem. Row backgrounds alternate between two colours by position.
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

public class CardHelpAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static class CardViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_help_item_layout)
        LinearLayout cardItemHelpLayout;

        @BindView(R.id.card_help_item_serial_number)
        TextView cardItemHelpSerialNumberTxt;

        @BindView(R.id.card_help_item_card_logo)
        ImageView cardItemHelpCardLogoImg;

        @BindView(R.id.card_help_item_card_name)
        TextView cardItemHelpCardNameTxt;

        @BindView(R.id.card_help_item_card_limit_declare)
        TextView cardItemHelpLimitDeclareTxt;

        public CardViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private Context mContext;

    private ArrayList<BankCardInfo> cards = new ArrayList<BankCardInfo>();

    public CardHelpAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Even positions (0, 2, 4...) get the double_bg colour and odd ones get one_bg. The logo is
     * loaded from getCardId with the memory cache skipped, and the common card icon serves as
     * placeholder and error image.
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

        // One-based numbering: position 0 shows "1" and position 9 shows "10".
        holder.cardItemHelpSerialNumberTxt.setText(position + 1 + "");
        holder.cardItemHelpCardNameTxt.setText(item.getBankName());
        holder.cardItemHelpLimitDeclareTxt.setText(item.getCardNo());
    }

    /**
     * Null or empty input is ignored and the current rows stay. Otherwise cards is refilled with
     * the given items and every row is redrawn.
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
        view = mInflater.inflate(R.layout.layout_card_help_item, parent, false);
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
        // Ids are plain positions, so a card's id depends on where it sits in the current list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the card. Every type is inflated with the same layout.
        return cards.get(position).getItemType();
    }

}
