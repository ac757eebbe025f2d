/*
 * Connects a CategoryAdapter.CategoryHolder to its item layout. The constructor finds the row
 * layout, the selection marker and the name TextView by id and stores them in the holder. Lookups
 * fail if an id is absent from the layout. unbind clears all three fields.
 */
package cn.caltelio.mmd.mall.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class CategoryAdapter$CategoryHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.CategoryHolder target;

    public CategoryAdapter$CategoryHolder_ViewBinding(CategoryAdapter.CategoryHolder target, View source) {
        this.target = target;

        target.mCategoryLayout = Utils.findRequiredView(source, R.id.category_layout, "field 'mCategoryLayout'");
        target.mLabelSelectedView = Utils.findRequiredView(source, R.id.label_selected_view, "field 'mLabelSelectedView'");
        target.mCategoryNameTxt = Utils.findRequiredViewAsType(source, R.id.category_single_txt, "field 'mCategoryNameTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAdapter.CategoryHolder target = this.target;
        // Once the target has been cleared, a further unbind throws, so the binding is released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCategoryLayout = null;
        target.mLabelSelectedView = null;
        target.mCategoryNameTxt = null;
    }
}
