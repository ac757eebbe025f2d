/*
 * Connects a CardHelpAdapter.CardViewHolder to the five views of its item layout and releases them
 * again. The constructor finds each view by id under source and writes it into the holder's field.
 * unbind sets the same five fields back to null.
 */
package cn.caltelio.mmd.wallet.walletcard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CardHelpAdapter$CardViewHolder_ViewBinding implements Unbinder {
    private CardHelpAdapter.CardViewHolder target;

    /**
     * Each lookup throws if the id is absent under source or the view is of another type, naming
     * in its message the field given in the quoted text.
     */
    public CardHelpAdapter$CardViewHolder_ViewBinding(CardHelpAdapter.CardViewHolder target, View source) {
        this.target = target;

        target.cardItemHelpLayout = Utils.findRequiredViewAsType(source, R.id.card_help_item_layout, "field 'cardItemHelpLayout'", LinearLayout.class);
        target.cardItemHelpSerialNumberTxt = Utils.findRequiredViewAsType(source, R.id.card_help_item_serial_number, "field 'cardItemHelpSerialNumberTxt'", TextView.class);
        target.cardItemHelpCardLogoImg = Utils.findRequiredViewAsType(source, R.id.card_help_item_card_logo, "field 'cardItemHelpCardLogoImg'", ImageView.class);
        target.cardItemHelpCardNameTxt = Utils.findRequiredViewAsType(source, R.id.card_help_item_card_name, "field 'cardItemHelpCardNameTxt'", TextView.class);
        target.cardItemHelpLimitDeclareTxt = Utils.findRequiredViewAsType(source, R.id.card_help_item_card_limit_declare, "field 'cardItemHelpLimitDeclareTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // Taking target and clearing it before the fields are nulled makes any second unbind call
        // throw.
        CardHelpAdapter.CardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardItemHelpLayout = null;
        target.cardItemHelpSerialNumberTxt = null;
        target.cardItemHelpCardLogoImg = null;
        target.cardItemHelpCardNameTxt = null;
        target.cardItemHelpLimitDeclareTxt = null;
    }
}
