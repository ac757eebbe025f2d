/*
 * Binds a TicketsFragment's views and click handlers in the ButterKnife style. The constructor
 * looks up each view by id under the given root, stores it in the fragment's fields and installs
 * debounced click listeners that call netErrorClick or onNoDataLayoutClick. The two clickable
 * views are also kept here so unbind can detach their listeners and null every field. The
 * constructor runs once and unbind must follow at most once.
 */
package cn.caltelio.mmd.component.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class TicketsFragment_ViewBinding implements Unbinder {
    private TicketsFragment target;
    private View netErrorView;
    private View noDataView;

    public TicketsFragment_ViewBinding(final TicketsFragment ticketsFragment, View view) {
        this.target = ticketsFragment;
        // The required lookups throw if the id is absent or the view has the wrong type, and the
        // quoted description appears in that error.
        ticketsFragment.mSwipeToLoadLayout = Utils.findRequiredViewAsType(view, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        ticketsFragment.mTicketListView = Utils.findRequiredViewAsType(view, R.id.ticket_list_view, "field 'mTicketListView'", ListView.class);
        View view1 = Utils.findRequiredView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'");
        ticketsFragment.mNetErrorLinearLayout = Utils.castView(view1, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        this.netErrorView = view1;
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on the error panel
        // triggers one netErrorClick.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ticketsFragment.netErrorClick();
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.empty_tickets_layout, "field 'mNoDataLayout' and method 'onNoDataLayoutClick'");
        ticketsFragment.mNoDataLayout = Utils.castView(view2, R.id.empty_tickets_layout, "field 'mNoDataLayout'", LinearLayout.class);
        this.noDataView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                ticketsFragment.onNoDataLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        TicketsFragment ticketsFragment = this.target;
        if (ticketsFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind finds null and throws instead of nulling
        // fields twice.
        this.target = null;
        ticketsFragment.mSwipeToLoadLayout = null;
        ticketsFragment.mTicketListView = null;
        ticketsFragment.mNetErrorLinearLayout = null;
        ticketsFragment.mNoDataLayout = null;
        // Removing the listener drops the anonymous class that holds the fragment, so the view no
        // longer references it.
        this.netErrorView.setOnClickListener(null);
        this.netErrorView = null;
        this.noDataView.setOnClickListener(null);
        this.noDataView = null;
    }
}
