/*
 * Attaches the label text and selection icon of one filter row to a MerchandiseFilterViewHolder
 * and releases them on unbind. Both lookups are required and throw, naming the field, if the id is
 * missing or the view has another type. unbind nulls the holder reference first, so calling it
 * again throws.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class TotalMerchandiseFilterAdapter$MerchandiseFilterViewHolder_ViewBinding implements Unbinder {
    private TotalMerchandiseFilterAdapter.MerchandiseFilterViewHolder target;

    public TotalMerchandiseFilterAdapter$MerchandiseFilterViewHolder_ViewBinding(
            TotalMerchandiseFilterAdapter.MerchandiseFilterViewHolder target, View source) {
        this.target = target;

        target.mMerchandiseFilterTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_filter_txt, "field 'mMerchandiseFilterTxt'", TextView.class);
        // The field name is split across two concatenated literals but still yields one message
        // string.
        target.mMerchandiseFilterSelectionImg = Utils.findRequiredViewAsType(source, R.id.merchandise_filter_selection_img, "field " + "'mMerchandiseFilterSelectionImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        TotalMerchandiseFilterAdapter.MerchandiseFilterViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMerchandiseFilterTxt = null;
        target.mMerchandiseFilterSelectionImg = null;
    }
}
