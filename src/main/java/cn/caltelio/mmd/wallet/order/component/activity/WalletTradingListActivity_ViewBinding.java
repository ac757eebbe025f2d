/*
 * Binds the trading list screen's views into its activity's fields. It sends taps on the network
 * error view to netErrorLayoutClick and taps on a separate empty-state view to emptyLayoutClick.
 * That tapped empty-state view is held only here, not in the activity. unbind clears the five
 * activity fields and both click listeners, and it may run only once for each binding.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.PinnedSectionListView;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class WalletTradingListActivity_ViewBinding implements Unbinder {
    private WalletTradingListActivity target;

    private View netErrorLayoutView;

    private View emptyLayoutView;

    public WalletTradingListActivity_ViewBinding(final WalletTradingListActivity walletTradingListActivity, View view) {
        this.target = walletTradingListActivity;
        walletTradingListActivity.mSwipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        walletTradingListActivity.mPinnedListView = Utils.findRequiredViewAsType(view, R.id.pinned_list_view, "field 'mPinnedListView'", PinnedSectionListView.class);
        // This one view fills mNetErrorLayout and also receives the retry taps, so the whole error
        // area is clickable.
        View netErrorView = Utils.findRequiredView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'netErrorLayoutClick'");
        // castView throws if the found view is not a LinearLayout, and it names the field in the
        // message.
        walletTradingListActivity.mNetErrorLayout = Utils.castView(netErrorView, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorLayoutView = netErrorView;
        netErrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                walletTradingListActivity.netErrorLayoutClick();
            }
        });
        walletTradingListActivity.mEmptyLayout = Utils.findRequiredViewAsType(view, R.id.trading_list_empty_linearlayout, "field 'mEmptyLayout'", LinearLayout.class);
        walletTradingListActivity.mErrorDescTxt = Utils.findRequiredViewAsType(view, R.id.error_desc_txt, "field 'mErrorDescTxt'", TextView.class);
        // The click goes on trading_list_empty_relativelayout, not on the
        // trading_list_empty_linearlayout stored in mEmptyLayout. Which area responds therefore
        // depends on how the layout nests these two views.
        View emptyView = Utils.findRequiredView(view, R.id.trading_list_empty_relativelayout, "method 'emptyLayoutClick'");
        this.emptyLayoutView = emptyView;
        emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                walletTradingListActivity.emptyLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        WalletTradingListActivity walletTradingListActivity = this.target;
        if (walletTradingListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletTradingListActivity.mSwipeToLoadLayout = null;
        walletTradingListActivity.mPinnedListView = null;
        walletTradingListActivity.mNetErrorLayout = null;
        walletTradingListActivity.mEmptyLayout = null;
        walletTradingListActivity.mErrorDescTxt = null;
        // Both listeners are removed before the held views are dropped, so taps after unbind no
        // longer reach the activity.
        this.netErrorLayoutView.setOnClickListener(null);
        this.netErrorLayoutView = null;
        this.emptyLayoutView.setOnClickListener(null);
        this.emptyLayoutView = null;
    }
}
