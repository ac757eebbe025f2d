/*
 * Binds the one swipe-to-load list view of PinCardStoreListActivity by id and clears it again on
 * unbind. A second unbind throws IllegalStateException because the first call nulls the target.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class PinCardStoreListActivity_ViewBinding implements Unbinder {
    private PinCardStoreListActivity target;

    public PinCardStoreListActivity_ViewBinding(PinCardStoreListActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks this id or the view found is not a SwipeToLoadRecyclerView.
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        PinCardStoreListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadRecyclerView = null;
    }
}
