/*
 * Binds a RecordTimesHolder's fields to the date, time, description and times text views and the
 * separator of a times record row, and nulls them in unbind. unbind may run only once per binding;
 * a repeat call throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardDetailAdapter$RecordTimesHolder_ViewBinding implements Unbinder {
    private PinCardDetailAdapter.RecordTimesHolder target;

    public PinCardDetailAdapter$RecordTimesHolder_ViewBinding(PinCardDetailAdapter.RecordTimesHolder target, View source) {
        this.target = target;
        target.mDateTxt = Utils.findRequiredViewAsType(source, R.id.detail_date_txt, "field 'mDateTxt'", TextView.class);
        target.mTimeTxt = Utils.findRequiredViewAsType(source, R.id.detail_time_txt, "field 'mTimeTxt'", TextView.class);
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.detail_desc_txt, "field 'mDescTxt'", TextView.class);
        target.mTimesTxt = Utils.findRequiredViewAsType(source, R.id.detail_times_txt, "field 'mTimesTxt'", TextView.class);
        // Looked up as a plain View since only its visibility is changed by the adapter.
        target.mSplitTxt = Utils.findRequiredView(source, R.id.detail_split_view, "field 'mSplitTxt'");
    }

    @Override
    public void unbind() {
        PinCardDetailAdapter.RecordTimesHolder target = this.target;
        // Guards against a second release of the same binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mDateTxt = null;
        target.mTimeTxt = null;
        target.mDescTxt = null;
        target.mTimesTxt = null;
        target.mSplitTxt = null;
    }
}
