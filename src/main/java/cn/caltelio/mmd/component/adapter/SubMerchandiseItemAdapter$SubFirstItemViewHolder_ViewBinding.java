/*
 * Fills the three view fields of a sub-merchandise row holder by looking up their ids in the row
 * view. unbind nulls the same fields again.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class SubMerchandiseItemAdapter$SubFirstItemViewHolder_ViewBinding implements Unbinder {
    private SubMerchandiseItemAdapter.SubFirstItemViewHolder target;

    public SubMerchandiseItemAdapter$SubFirstItemViewHolder_ViewBinding(SubMerchandiseItemAdapter.SubFirstItemViewHolder target, View source) {
        this.target = target;

        // The quoted field name only appears in the exception thrown when the id is missing or the
        // view has the wrong type.
        target.mBgLayout = Utils.findRequiredViewAsType(source, R.id.item_bg_layout, "field 'mBgLayout'", LinearLayout.class);
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.item_icon_img, "field 'mIconView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_project_name_txt, "field 'mNameView'", TextView.class);
    }

    @Override
    public void unbind() {
        SubMerchandiseItemAdapter.SubFirstItemViewHolder target = this.target;
        // Guards against a second unbind; the first call sets target to null, so any later call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBgLayout = null;
        target.mIconView = null;
        target.mNameView = null;
    }
}
