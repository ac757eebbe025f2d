/*
 * Binds the reason list view of a ChooseReturnReasonActivity. With no click handlers, unbind only
 * clears the activity field and the stored target, and a second call throws.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class ChooseReturnReasonActivity_ViewBinding implements Unbinder {
    private ChooseReturnReasonActivity target;

    public ChooseReturnReasonActivity_ViewBinding(ChooseReturnReasonActivity target, View source) {
        this.target = target;

        // Fails with the description string if source has no recycler_view.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChooseReturnReasonActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRecyclerView = null;
        }
    }
}
