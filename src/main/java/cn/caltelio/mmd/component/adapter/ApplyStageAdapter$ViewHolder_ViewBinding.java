/*
 * Binds an ApplyStageAdapter.ViewHolder's amount text and divider view from a row view, and clears
 * both on unbind; a second unbind throws because the holder reference is already null.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class ApplyStageAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ApplyStageAdapter.ViewHolder holder;

    public ApplyStageAdapter$ViewHolder_ViewBinding(ApplyStageAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        holder.mAmountTxt = Utils.findRequiredViewAsType(source, R.id.apply_stage_amount_txt, "field 'mAmountTxt'", TextView.class);
        // The divider is taken as a plain View, so no type check is made.
        holder.lineView = Utils.findRequiredView(source, R.id.apply_stage_line_view, "field 'lineView'");
    }

    @Override
    public void unbind() {
        ApplyStageAdapter.ViewHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mAmountTxt = null;
        holder.lineView = null;
    }
}
