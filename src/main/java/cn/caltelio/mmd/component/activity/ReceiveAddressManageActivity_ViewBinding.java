/*
 * Wires ReceiveAddressManageActivity's two package-visible view fields and its retry handler to
 * views in the inflated layout, and undoes that wiring on unbind. The constructor writes straight
 * into the activity, so it needs the content view already set.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class ReceiveAddressManageActivity_ViewBinding implements Unbinder {
    private ReceiveAddressManageActivity target;
    private View netErrorView;

    public ReceiveAddressManageActivity_ViewBinding(final ReceiveAddressManageActivity target, View source) {
        this.target = target;
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
        // One lookup serves both the field and the click handler, and the view is kept in
        // netErrorView so unbind can detach the listener.
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'onNetErrorClick'");
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        this.netErrorView = view;
        // DebouncingOnClickListener suppresses repeat clicks within the same frame, so a burst of
        // taps triggers one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNetErrorClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveAddressManageActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mSwipeToLoadRecyclerView = null;
            target.mNetErrorLinearLayout = null;
            this.netErrorView.setOnClickListener(null);
            this.netErrorView = null;
            return;
        }
        // This is reached only on a second unbind, because the first call sets target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
