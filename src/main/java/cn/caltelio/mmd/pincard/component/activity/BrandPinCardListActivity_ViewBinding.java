/*
 * Binds the list activity's single swipe container field on construction and clears it once in
 * unbind.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class BrandPinCardListActivity_ViewBinding implements Unbinder {
    private BrandPinCardListActivity target;

    public BrandPinCardListActivity_ViewBinding(BrandPinCardListActivity target, View source) {
        this.target = target;
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        BrandPinCardListActivity target = this.target;
        // A second unbind throws, because the target is already null after the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mSwipeToLoadRecyclerView = null;
    }
}
