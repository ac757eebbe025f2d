/*
 * Binds WalletRepayListAllDayFragment's list, swipe layout and both status panels from the
 * inflated root. Clicks on the empty and network-error panels go to the fragment's retry methods.
 * Both clickable panels are kept so that unbind can remove their listeners; unbind also nulls the
 * fragment's bound fields and throws if called twice.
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

public class WalletRepayListAllDayFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null once unbind has run.
     */
    private WalletRepayListAllDayFragment target;

    private View emptyLayoutView;
    private View netErrorLayoutView;

    public WalletRepayListAllDayFragment_ViewBinding(final WalletRepayListAllDayFragment target, View source) {
        this.target = target;

        View view;
        // The swipe layout and list view need only a lookup and cast, because neither has a click
        // handler.
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mRepaymentListView = Utils.findRequiredViewAsType(source, R.id.repayment_list_view, "field 'mRepaymentListView'", ListView.class);
        // The panel view is found once, then used both for the field and for the listener.
        view = Utils.findRequiredView(source, R.id.empty_repaylist_layout, "field 'mEmptyLayout' and method 'onEmptyLayoutClick'");
        target.mEmptyLayout = Utils.castView(view, R.id.empty_repaylist_layout, "field 'mEmptyLayout'", LinearLayout.class);
        emptyLayoutView = view;
        // The listener is debounced so that a quick double tap on the empty panel starts one
        // retry, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmptyLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorLayoutClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        netErrorLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        WalletRepayListAllDayFragment target = this.target;
        // target is nulled on the first call, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadLayout = null;
        target.mRepaymentListView = null;
        target.mEmptyLayout = null;
        target.mNetErrorLayout = null;

        // The listeners are removed after the fields because each one still captures the fragment.
        emptyLayoutView.setOnClickListener(null);
        emptyLayoutView = null;
        netErrorLayoutView.setOnClickListener(null);
        netErrorLayoutView = null;
    }
}
