/*
 * Binds WalletRepayListSevenDayFragment's list, swipe layout and both status panels, and wires a
 * click handler on the network-error panel only. The empty panel is bound as a field without a
 * listener. unbind nulls those fields, removes the one listener and throws if called twice.
 */
package cn.caltelio.mmd.wallet.repay.component.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class WalletRepayListSevenDayFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run.
     */
    private WalletRepayListSevenDayFragment target;

    /**
     * The error panel is the only clickable view, so it is the only one held for unbind.
     */
    private View netErrorLayoutView;

    public WalletRepayListSevenDayFragment_ViewBinding(final WalletRepayListSevenDayFragment target, View source) {
        this.target = target;

        View view;
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRepaymentListView = Utils.findRequiredViewAsType(source, R.id.repayment_list_view, "field 'mRepaymentListView'", ListView.class);
        // The empty panel is bound by type alone, so taps on it do nothing here.
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_repaylist_layout, "field 'mEmptyLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorLayoutClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        netErrorLayoutView = view;
        // The listener is debounced so that a quick double tap starts one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        WalletRepayListSevenDayFragment target = this.target;
        // target is nulled on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadLayout = null;
        target.mRepaymentListView = null;
        target.mEmptyLayout = null;
        target.mNetErrorLayout = null;

        // The listener is removed because it still captures the fragment.
        netErrorLayoutView.setOnClickListener(null);
        netErrorLayoutView = null;
    }
}
