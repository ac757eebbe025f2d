/*
 * Connects a CategorySubAdapter.ContentHolder to a filter row layout. The constructor finds the
 * row's LinearLayout, its image and its name TextView by id and stores them in the holder. Each
 * lookup fails if the id is absent or the view has another type. unbind sets all three fields back
 * to null.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class CategorySubAdapter$ContentHolder_ViewBinding implements Unbinder {
    private CategorySubAdapter.ContentHolder target;

    public CategorySubAdapter$ContentHolder_ViewBinding(CategorySubAdapter.ContentHolder target, View source) {
        this.target = target;

        target.mItemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'mItemLayout'", LinearLayout.class);
        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.sub_category_img, "field 'mItemImage'", ImageView.class);
        target.mItemTxt = Utils.findRequiredViewAsType(source, R.id.category_sub_name_txt, "field 'mItemTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CategorySubAdapter.ContentHolder target = this.target;
        // Once the target has been cleared, a further unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemLayout = null;
        target.mItemImage = null;
        target.mItemTxt = null;
    }
}
