/*
 * Connects a ChooseReturnReasonAdapter.ReasonViewHolder to its row layout. The constructor finds
 * the reason TextView by id and stores it in the holder, and unbind clears it.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ChooseReturnReasonAdapter$ReasonViewHolder_ViewBinding implements Unbinder {
    private ChooseReturnReasonAdapter.ReasonViewHolder target;

    public ChooseReturnReasonAdapter$ReasonViewHolder_ViewBinding(ChooseReturnReasonAdapter.ReasonViewHolder target, View source) {
        this.target = target;

        target.mReasonTxt = Utils.findRequiredViewAsType(source, R.id.reason_txt, "field 'mReasonTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ChooseReturnReasonAdapter.ReasonViewHolder target = this.target;
        // Once the target is cleared, calling unbind again throws rather than releasing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReasonTxt = null;
    }
}
