/*
 * Wires the views of one received-gift row into a ReceivedHolder and later detaches them. The
 * constructor looks up ten views by resource id inside the row view and assigns them to the
 * holder. These cover both the ticket block and the gift image and price block, so one holder can
 * show either kind of gift. unbind sets the target and every field back to null and may run once
 * per binding.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class GeekGiftItemAdapter$ReceivedHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; set to null on unbind so that a second call is detected.
     */
    private GeekGiftItemAdapter.ReceivedHolder target;

    public GeekGiftItemAdapter$ReceivedHolder_ViewBinding(GeekGiftItemAdapter.ReceivedHolder receivedHolder, View view) {
        this.target = receivedHolder;
        // The quoted text names the field in the error raised when the id is missing from the row;
        // AsType also casts the found view to the given class.
        receivedHolder.mGiftImage = Utils.findRequiredViewAsType(view, R.id.gift_image, "field 'mGiftImage'", ImageView.class);
        receivedHolder.mTicketsLayout = Utils.findRequiredViewAsType(view, R.id.tickets_info_layout, "field 'mTicketsLayout'", LinearLayout.class);
        receivedHolder.mTicketsValueTxt = Utils.findRequiredViewAsType(view, R.id.value_tickets_txt, "field 'mTicketsValueTxt'", TextView.class);
        receivedHolder.mTicketsTagTxt = Utils.findRequiredViewAsType(view, R.id.tag_tickets_txt, "field 'mTicketsTagTxt'", TextView.class);
        receivedHolder.mTicketsTipTxt = Utils.findRequiredViewAsType(view, R.id.type_tickets_txt, "field 'mTicketsTipTxt'", TextView.class);
        receivedHolder.mGiftNameTxt = Utils.findRequiredViewAsType(view, R.id.gift_name_txt, "field 'mGiftNameTxt'", TextView.class);
        receivedHolder.mGiftPriceTagTxt = Utils.findRequiredViewAsType(view, R.id.price_tag_txt, "field 'mGiftPriceTagTxt'", TextView.class);
        receivedHolder.mGiftPriceTxt = Utils.findRequiredViewAsType(view, R.id.price_info_txt, "field 'mGiftPriceTxt'", TextView.class);
        receivedHolder.mReceivedDtTxt = Utils.findRequiredViewAsType(view, R.id.received_dt_txt, "field 'mReceivedDtTxt'", TextView.class);
        receivedHolder.mTaskDescTxt = Utils.findRequiredViewAsType(view, R.id.task_desc_txt, "field 'mTaskDescTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        GeekGiftItemAdapter.ReceivedHolder receivedHolder = this.target;
        if (receivedHolder != null) {
            // Nulling the target first makes any further unbind fall through to the exception
            // instead of clearing again.
            this.target = null;
            receivedHolder.mGiftImage = null;
            receivedHolder.mTicketsLayout = null;
            receivedHolder.mTicketsValueTxt = null;
            receivedHolder.mTicketsTagTxt = null;
            receivedHolder.mTicketsTipTxt = null;
            receivedHolder.mGiftNameTxt = null;
            receivedHolder.mGiftPriceTagTxt = null;
            receivedHolder.mGiftPriceTxt = null;
            receivedHolder.mReceivedDtTxt = null;
            receivedHolder.mTaskDescTxt = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
