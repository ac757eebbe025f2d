/*
 * Connects an AddCardHelpAdapter.CardViewHolder to the four views of its item layout and later
 * releases them. The constructor finds each view by id under source and writes it into the
 * holder's matching field. unbind sets the same fields back to null, so the holder no longer holds
 * the views.
 */
package cn.caltelio.mmd.wallet.walletcard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class AddCardHelpAdapter$CardViewHolder_ViewBinding implements Unbinder {
    private AddCardHelpAdapter.CardViewHolder target;

    /**
     * Each lookup throws if the id is absent under source or the view is of another type, and the
     * quoted field name appears in that message.
     */
    public AddCardHelpAdapter$CardViewHolder_ViewBinding(AddCardHelpAdapter.CardViewHolder target, View source) {
        this.target = target;

        target.cardItemHelpLayout = Utils.findRequiredViewAsType(source, R.id.card_help_item_layout, "field 'cardItemHelpLayout'", LinearLayout.class);
        target.cardItemHelpSerialNumberTxt = Utils.findRequiredViewAsType(source, R.id.card_help_item_serial_number, "field 'cardItemHelpSerialNumberTxt'", TextView.class);
        target.cardItemHelpCardLogoImg = Utils.findRequiredViewAsType(source, R.id.card_help_item_card_logo, "field 'cardItemHelpCardLogoImg'", ImageView.class);
        target.cardItemHelpCardNameTxt = Utils.findRequiredViewAsType(source, R.id.card_help_item_card_name, "field 'cardItemHelpCardNameTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        AddCardHelpAdapter.CardViewHolder target = this.target;
        // Reading target and clearing it before the fields are nulled makes a second unbind call
        // throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardItemHelpLayout = null;
        target.cardItemHelpSerialNumberTxt = null;
        target.cardItemHelpCardLogoImg = null;
        target.cardItemHelpCardNameTxt = null;
    }
}
