/*
 * Connects a CategorySubAdapter.HeadHolder to the header layout. The constructor finds the
 * category image and title TextView by id and stores them in the holder. unbind clears both
 * fields.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class CategorySubAdapter$HeadHolder_ViewBinding implements Unbinder {
    private CategorySubAdapter.HeadHolder target;

    public CategorySubAdapter$HeadHolder_ViewBinding(CategorySubAdapter.HeadHolder target, View source) {
        this.target = target;

        target.mItemImage = Utils.findRequiredViewAsType(source, R.id.category_img, "field 'mItemImage'", ImageView.class);
        target.mItemTxt = Utils.findRequiredViewAsType(source, R.id.category_title_txt, "field 'mItemTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CategorySubAdapter.HeadHolder target = this.target;
        // A second unbind finds target already null and throws, so the binding is released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemImage = null;
        target.mItemTxt = null;
    }
}
