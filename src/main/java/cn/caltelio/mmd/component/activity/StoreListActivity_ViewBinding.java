/*
 * Binds the store list screen's views into a StoreListActivity and routes taps on its
 * network-error layout to onNetErrorClick. The constructor looks up each view under the given root
 * and assigns the activity's fields. It keeps the error view so that unbind can detach its click
 * listener. unbind clears the fields and that listener, and a second call throws
 * IllegalStateException.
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

public class StoreListActivity_ViewBinding implements Unbinder {
    private StoreListActivity target;
    private View netErrorView;

    public StoreListActivity_ViewBinding(final StoreListActivity storeListActivity, View view) {
        this.target = storeListActivity;
        storeListActivity.mSwipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        storeListActivity.mStoreListView = Utils.findRequiredViewAsType(view, R.id.store_list_view, "field 'mStoreListView'", ListView.class);
        // One lookup serves both the field and the click handler. The description string names
        // both, and ButterKnife reports it if the id is missing from the layout.
        View findRequiredView = Utils.findRequiredView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        storeListActivity.mNetErrorLayout = Utils.castView(findRequiredView, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorView = findRequiredView;
        // The debouncing listener drops a further click that arrives before the first has been
        // dispatched, so a quick double tap calls onNetErrorClick once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                storeListActivity.onNetErrorClick();
            }
        });
    }

    @Override
    public void unbind() {
        StoreListActivity storeListActivity = this.target;
        // target doubles as the bound flag: it is set in the constructor and nulled first here, so
        // a repeat call falls through to the exception.
        if (storeListActivity != null) {
            this.target = null;
            storeListActivity.mSwipeToLoadLayout = null;
            storeListActivity.mStoreListView = null;
            storeListActivity.mNetErrorLayout = null;
            this.netErrorView.setOnClickListener(null);
            this.netErrorView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
