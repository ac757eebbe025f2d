/*
 * Looks up the swipe-to-load layout by id for JoinPinCardListActivity and fails with a message
 * naming the field if it is missing. unbind clears that field once and throws
 * IllegalStateException on a second call.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class JoinPinCardListActivity_ViewBinding implements Unbinder {
    private JoinPinCardListActivity target;

    public JoinPinCardListActivity_ViewBinding(JoinPinCardListActivity target, View source) {
        this.target = target;

        // Only this view is bound; the activity takes its RecyclerView from it in onCreate.
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        JoinPinCardListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadRecyclerView = null;
    }
}
