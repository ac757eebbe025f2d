/*
 * Wires the views of one waiting-gift row into a WaitingHolder and later detaches them. The
 * constructor looks up ten views by resource id inside the row view, including the status text
 * that the adapter later gives a click listener. unbind sets the target and every field back to
 * null. It may run once per binding, and the fields are only usable between construction and
 * unbind.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekGiftItemAdapter$WaitingHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null on unbind so that a second call is detected.
     */
    private GeekGiftItemAdapter.WaitingHolder target;

    public GeekGiftItemAdapter$WaitingHolder_ViewBinding(GeekGiftItemAdapter.WaitingHolder waitingHolder, View view) {
        this.target = waitingHolder;
        // The quoted text names the field in the error raised when the id is missing from the row;
        // AsType also casts the found view to the given class.
        waitingHolder.mGiftImage = Utils.findRequiredViewAsType(view, R.id.gift_image, "field 'mGiftImage'", ImageView.class);
        waitingHolder.mTicketsLayout = Utils.findRequiredViewAsType(view, R.id.tickets_info_layout, "field 'mTicketsLayout'", LinearLayout.class);
        waitingHolder.mTicketsValueTxt = Utils.findRequiredViewAsType(view, R.id.value_tickets_txt, "field 'mTicketsValueTxt'", TextView.class);
        waitingHolder.mTicketsTagTxt = Utils.findRequiredViewAsType(view, R.id.tag_tickets_txt, "field 'mTicketsTagTxt'", TextView.class);
        waitingHolder.mTicketsTipTxt = Utils.findRequiredViewAsType(view, R.id.type_tickets_txt, "field 'mTicketsTipTxt'", TextView.class);
        waitingHolder.mGiftNameTxt = Utils.findRequiredViewAsType(view, R.id.gift_name_txt, "field 'mGiftNameTxt'", TextView.class);
        waitingHolder.mGiftPriceTagTxt = Utils.findRequiredViewAsType(view, R.id.price_tag_txt, "field 'mGiftPriceTagTxt'", TextView.class);
        waitingHolder.mGiftPriceTxt = Utils.findRequiredViewAsType(view, R.id.price_info_txt, "field 'mGiftPriceTxt'", TextView.class);
        waitingHolder.mGiftValidationTxt = Utils.findRequiredViewAsType(view, R.id.use_info_txt, "field 'mGiftValidationTxt'", TextView.class);
        waitingHolder.mGiftStatusTxt = Utils.findRequiredViewAsType(view, R.id.gift_status_txt, "field 'mGiftStatusTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        GeekGiftItemAdapter.WaitingHolder waitingHolder = this.target;
        if (waitingHolder != null) {
            // Nulling the target first makes any further unbind fall through to the exception
            // instead of clearing again.
            this.target = null;
            waitingHolder.mGiftImage = null;
            waitingHolder.mTicketsLayout = null;
            waitingHolder.mTicketsValueTxt = null;
            waitingHolder.mTicketsTagTxt = null;
            waitingHolder.mTicketsTipTxt = null;
            waitingHolder.mGiftNameTxt = null;
            waitingHolder.mGiftPriceTagTxt = null;
            waitingHolder.mGiftPriceTxt = null;
            waitingHolder.mGiftValidationTxt = null;
            waitingHolder.mGiftStatusTxt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
