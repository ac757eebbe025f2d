/*
 * Binds PinCardOrderListFragment's three view fields to the inflated layout and makes the error
 * panel call clickNetError when tapped. Calling unbind clears those fields and the listener; a
 * second call throws IllegalStateException.
 */
package cn.caltelio.mmd.pincard.component.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class PinCardOrderListFragment_ViewBinding implements Unbinder {
    private PinCardOrderListFragment target;
    private View netErrorView;

    public PinCardOrderListFragment_ViewBinding(final PinCardOrderListFragment target, View source) {
        this.target = target;
        // findRequiredView fails if the layout has no such view. The description string names the
        // field and the method, and it is used in that failure message.
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'clickNetError'");
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        this.netErrorView = view;
        // DebouncingOnClickListener drops repeated rapid taps, so one burst of taps starts only
        // one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                target.clickNetError();
            }
        });
        target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_list_empty_linearlayout, "field 'mEmptyLinearLayout'", LinearLayout.class);
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        PinCardOrderListFragment target = this.target;
        // A null target means unbind already ran, so the method falls through to the exception.
        if (target != null) {
            this.target = null;
            target.mNetErrorLinearLayout = null;
            target.mEmptyLinearLayout = null;
            target.mSwipeToLoadRecyclerView = null;
            this.netErrorView.setOnClickListener(null);
            this.netErrorView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
