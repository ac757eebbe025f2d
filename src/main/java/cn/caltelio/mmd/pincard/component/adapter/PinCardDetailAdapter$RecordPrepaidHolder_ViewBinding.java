/*
 * Binds a RecordPrepaidHolder's fields to the date, time, name and amount text views and the
 * separator view of a prepaid record row, and nulls them again in unbind. unbind may be called
 * once per binding; a second call throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardDetailAdapter$RecordPrepaidHolder_ViewBinding implements Unbinder {
    private PinCardDetailAdapter.RecordPrepaidHolder target;

    public PinCardDetailAdapter$RecordPrepaidHolder_ViewBinding(PinCardDetailAdapter.RecordPrepaidHolder target, View source) {
        this.target = target;
        target.mDateTxt = Utils.findRequiredViewAsType(source, R.id.detail_date_txt, "field 'mDateTxt'", TextView.class);
        target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.detail_time_txt, "field 'mTimeTxt'", TextView.class);
        target.mNameTxt = Utils.findRequiredViewAsType(source, R.id.detail_name_txt, "field 'mNameTxt'", TextView.class);
        target.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.detail_amount_txt, "field 'mAmountTxt'", TextView.class);
        // The separator is looked up without a type because the holder only toggles its
        // visibility.
        target.mSplitTxt = Utils.findRequiredView(source, R.id.detail_split_view, "field 'mSplitTxt'");
    }

    @Override
    public void unbind() {
        PinCardDetailAdapter.RecordPrepaidHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes a later unbind hit the guard above.
        this.target = null;
        target.mDateTxt = null;
        target.mTimeTxt = null;
        target.mNameTxt = null;
        target.mAmountTxt = null;
        target.mSplitTxt = null;
    }
}
