/*
 * Connects StartPinCardListActivity's swipe layout field to the view with the swipe_to_load_layout
 * id, failing if it is absent or of another type, and clears the field on unbind. Only this one
 * field is bound; mRecyclerView is set by the activity itself.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class StartPinCardListActivity_ViewBinding implements Unbinder {
    private StartPinCardListActivity mTarget;

    public StartPinCardListActivity_ViewBinding(StartPinCardListActivity target, View source) {
        this.mTarget = target;

        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        StartPinCardListActivity target = this.mTarget;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.mTarget = null;
            target.mSwipeToLoadRecyclerView = null;
        }
    }
}
