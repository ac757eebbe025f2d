/*
 * Binds ActiveActivity's three view fields by id within a source view and sends clicks on the
 * empty layout to onNoDataLayoutClick. unbind reverses both steps.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class ActiveActivity_ViewBinding implements Unbinder {
    private ActiveActivity boundActivity;
    private View emptyLayoutView;

    public ActiveActivity_ViewBinding(final ActiveActivity target, View source) {
        boundActivity = target;
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mActivityListView = Utils.findRequiredViewAsType(source, R.id.activity_list_view, "field 'mActivityListView'", ListView.class);
        // Each required lookup throws if its id is missing, and the error message names the field
        // and method that needed it.
        View emptyView = Utils.findRequiredView(source, R.id.empty_active_layout, "field 'mEmptyLayout' and method 'onNoDataLayoutClick'");
        target.mEmptyLayout = Utils.castView(emptyView, R.id.empty_active_layout, "field 'mEmptyLayout'", LinearLayout.class);
        // The view is kept so that unbind can remove its click listener.
        emptyLayoutView = emptyView;
        // DebouncingOnClickListener drops rapid repeated taps, so a burst of taps starts only one
        // reload.
        emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNoDataLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        ActiveActivity boundActivity = this.boundActivity;
        // A second unbind throws, because the first one set boundActivity to null.
        if (boundActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.boundActivity = null;
        boundActivity.mSwipeToLoadLayout = null;
        boundActivity.mActivityListView = null;
        boundActivity.mEmptyLayout = null;
        // Removing the listener stops the view from still calling the activity after unbind.
        emptyLayoutView.setOnClickListener(null);
        emptyLayoutView = null;
    }
}
