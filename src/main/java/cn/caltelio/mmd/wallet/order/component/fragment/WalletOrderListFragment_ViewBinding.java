/*
 * Looks up the fragment's three views by id, stores them in its fields and routes taps on the
 * network-error layout to netErrorClick; unbind undoes all of it. Each lookup throws if the id is
 * missing from the layout, and the description strings only feed that error message.
 */
package cn.caltelio.mmd.wallet.order.component.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class WalletOrderListFragment_ViewBinding implements Unbinder {

    private WalletOrderListFragment target;
    /**
     * Held separately so unbind can still detach the click listener after the fragment field has
     * been nulled.
     */
    private View netErrorView;

    public WalletOrderListFragment_ViewBinding(final WalletOrderListFragment target, View source) {
        this.target = target;

        View view;
        target.mNetErrorLinearLayout = Utils.castView(view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'"), R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        this.netErrorView = view;

        // DebouncingOnClickListener drops extra taps arriving in quick succession, so a double tap
        // triggers one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.netErrorClick();
            }

        });
        target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_list_empty_linearlayout, "field 'mEmptyLinearLayout'", LinearLayout.class);
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        WalletOrderListFragment target = this.target;
        // A second unbind throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After this the fragment's bound fields are null, so no callback that touches them may
        // run after unbind.
        target.mNetErrorLinearLayout = null;
        target.mEmptyLinearLayout = null;
        target.mSwipeToLoadRecyclerView = null;

        this.netErrorView.setOnClickListener(null);
        this.netErrorView = null;
    }

}
