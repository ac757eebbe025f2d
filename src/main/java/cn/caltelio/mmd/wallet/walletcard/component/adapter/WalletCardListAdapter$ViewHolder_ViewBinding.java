/*
 * Connects a WalletCardListAdapter.ViewHolder to the eight views of its card item layout and
 * releases them. The constructor finds each view by id under source and stores it in the holder's
 * field, and unbind nulls all eight. WalletCardListAdapter.bindItem then switches these views on
 * and off by item type, so all eight must exist in the one layout it inflates.
 */
package cn.caltelio.mmd.wallet.walletcard.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletCardListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WalletCardListAdapter.ViewHolder target;

    /**
     * A missing id or a view of another type makes the lookup throw, with the quoted field name in
     * the message.
     */
    public WalletCardListAdapter$ViewHolder_ViewBinding(WalletCardListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.cardItemNormalLayout = Utils.findRequiredViewAsType(source, R.id.card_item_normal_layout, "field 'cardItemNormalLayout'", LinearLayout.class);
        target.cardItemAddLayout = Utils.findRequiredViewAsType(source, R.id.card_item_add_layout, "field 'cardItemAddLayout'", LinearLayout.class);
        target.cardItemBankImg = Utils.findRequiredViewAsType(source, R.id.card_item_bank_img, "field 'cardItemBankImg'", ImageView.class);
        target.cardItemTitleTxt = Utils.findRequiredViewAsType(source, R.id.card_item_title_txt, "field 'cardItemTitleTxt'", TextView.class);
        target.cardItemBankNumTxt = Utils.findRequiredViewAsType(source, R.id.card_item_bank_num_txt, "field 'cardItemBankNumTxt'", TextView.class);
        target.cardItemBankTypeTxt = Utils.findRequiredViewAsType(source, R.id.card_item_bank_type_txt, "field 'cardItemBankTypeTxt'", TextView.class);
        target.cardItemBackground = Utils.findRequiredViewAsType(source, R.id.card_item_bank_ground_layout, "field 'cardItemBackground'", ImageView.class);
        target.setWithholdCardTxt = Utils.findRequiredViewAsType(source, R.id.set_withhold_card_txt, "field 'setWithholdCardTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields means a repeated unbind throws rather than clearing
        // twice.
        WalletCardListAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cardItemNormalLayout = null;
        target.cardItemAddLayout = null;
        target.cardItemBankImg = null;
        target.cardItemTitleTxt = null;
        target.cardItemBankNumTxt = null;
        target.cardItemBankTypeTxt = null;
        target.cardItemBackground = null;
        target.setWithholdCardTxt = null;
    }
}
