/*
 * Connects the gift-row holder to its inflated layout by looking up twelve required views by id
 * and assigning them to the holder's fields. Unbind first drops the holder reference and then
 * nulls every field, so it can run only once for each binding.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekTaskDetailAdapter$TaskGiftHolder_ViewBinding implements Unbinder {
    private GeekTaskDetailAdapter.TaskGiftHolder target;

    public GeekTaskDetailAdapter$TaskGiftHolder_ViewBinding(GeekTaskDetailAdapter.TaskGiftHolder target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field description if the layout lacks that id or holds
        // a view of another type, so the gift item layout must contain all of these views.
        target.mProgressImage = Utils.findRequiredViewAsType(source, R.id.progress_image, "field 'mProgressImage'", ImageView.class);
        target.mProgressTipImage = Utils.findRequiredViewAsType(source, R.id.progress_tip_image, "field 'mProgressTipImage'", ImageView.class);
        target.mGiftNameTxt = Utils.findRequiredViewAsType(source, R.id.gift_name_txt, "field 'mGiftNameTxt'", TextView.class);
        // Field names and ids differ here: mGiftSecondTxt takes price_tag_txt, mGiftReceiveTxt
        // takes gift_status_txt and mGiftPriceTxt takes price_info_txt. Keep these in step with
        // the @BindView annotations in the holder.
        target.mGiftSecondTxt = Utils.findRequiredViewAsType(source, R.id.price_tag_txt, "field 'mGiftSecondTxt'", TextView.class);
        target.mGiftReceiveTxt = Utils.findRequiredViewAsType(source, R.id.gift_status_txt, "field 'mGiftReceiveTxt'", TextView.class);
        target.mGiftImage = Utils.findRequiredViewAsType(source, R.id.gift_image, "field 'mGiftImage'", ImageView.class);
        target.mGiftPriceTxt = Utils.findRequiredViewAsType(source, R.id.price_info_txt, "field 'mGiftPriceTxt'", TextView.class);
        target.mTicketInfoLayout = Utils.findRequiredViewAsType(source, R.id.tickets_info_layout, "field 'mTicketInfoLayout'", LinearLayout.class);
        target.mTicketAmountTagTxt = Utils.findRequiredViewAsType(source, R.id.tag_tickets_amount_txt, "field 'mTicketAmountTagTxt'", TextView.class);
        target.mTicketDiscountTagTxt = Utils.findRequiredViewAsType(source, R.id.tag_tickets_discount_txt, "field 'mTicketDiscountTagTxt'", TextView.class);
        target.mTicketValueTxt = Utils.findRequiredViewAsType(source, R.id.value_tickets_txt, "field 'mTicketValueTxt'", TextView.class);
        target.mTicketTypeTxt = Utils.findRequiredViewAsType(source, R.id.type_tickets_txt, "field 'mTicketTypeTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        GeekTaskDetailAdapter.TaskGiftHolder target = this.target;
        // Guards against a second unbind; the local copy lets the fields be cleared after the
        // member has been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressImage = null;
        target.mProgressTipImage = null;
        target.mGiftNameTxt = null;
        target.mGiftSecondTxt = null;
        target.mGiftReceiveTxt = null;
        target.mGiftImage = null;
        target.mGiftPriceTxt = null;
        target.mTicketInfoLayout = null;
        target.mTicketAmountTagTxt = null;
        target.mTicketDiscountTagTxt = null;
        target.mTicketValueTxt = null;
        target.mTicketTypeTxt = null;
    }
}
