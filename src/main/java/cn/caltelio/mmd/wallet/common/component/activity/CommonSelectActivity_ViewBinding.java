/*
 * Binds CommonSelectActivity's RecyclerView from the source view and clears it on unbind. A second
 * unbind throws IllegalStateException.
 */
package cn.caltelio.mmd.wallet.common.component.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CommonSelectActivity_ViewBinding implements Unbinder {
    private CommonSelectActivity target;

    public CommonSelectActivity_ViewBinding(CommonSelectActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.select_recycler_view,
                "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CommonSelectActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
    }
}
