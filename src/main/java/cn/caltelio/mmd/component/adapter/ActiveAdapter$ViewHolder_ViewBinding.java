/*
 * Fills an ActiveAdapter.ViewHolder's four views from a row view by id, and empties them again on
 * unbind. findRequiredViewAsType throws when a view is missing or of another type.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class ActiveAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ActiveAdapter.ViewHolder holder;

    public ActiveAdapter$ViewHolder_ViewBinding(ActiveAdapter.ViewHolder holder, View source) {
        this.holder = holder;
        holder.activeImg = Utils.findRequiredViewAsType(source, R.id.active_img, "field 'activeImg'", ImageView.class);
        holder.titleTxt = Utils.findRequiredViewAsType(source, R.id.active_title, "field 'titleTxt'", TextView.class);
        holder.contentTxt = Utils.findRequiredViewAsType(source, R.id.active_content, "field 'contentTxt'", TextView.class);
        holder.dateTxt = Utils.findRequiredViewAsType(source, R.id.active_date, "field 'dateTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        ActiveAdapter.ViewHolder holder = this.holder;
        // The holder reference is cleared on the first unbind, so a second call ends up here and
        // throws.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.activeImg = null;
        holder.titleTxt = null;
        holder.contentTxt = null;
        holder.dateTxt = null;
    }
}
