/*
 * Connects CashLoanOrdersFragment's three layout fields to views found in the inflated layout and
 * routes taps on the network-error layout to clickNetError. The constructor fills the fields;
 * unbind nulls them and detaches the click listener, and may run only once.
 */
package cn.caltelio.mmd.wallet.cashloan.component.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class CashLoanOrdersFragment_ViewBinding implements Unbinder {
    private CashLoanOrdersFragment target;
    /**
     * Kept only so unbind can detach the click listener from the same view.
     */
    private View netErrorView;

    public CashLoanOrdersFragment_ViewBinding(final CashLoanOrdersFragment target, final View source) {
        super();
        this.target = target;
        // The description string names the field and method in the error thrown when the view is
        // missing.
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field \'mNetErrorLinearLayout\' and method \'clickNetError\'");
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field \'mNetErrorLinearLayout\'", LinearLayout.class);
        this.netErrorView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive before it re-enables itself on
        // the main thread, so a quick double tap sends one retry.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View clicked) {
                target.clickNetError();
            }
        });
        target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_list_empty_linearlayout, "field \'mEmptyLinearLayout\'", LinearLayout.class);
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field \'mSwipeToLoadRecyclerView\'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        CashLoanOrdersFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNetErrorLinearLayout = null;
        target.mEmptyLinearLayout = null;
        target.mSwipeToLoadRecyclerView = null;
        this.netErrorView.setOnClickListener(null);
        this.netErrorView = null;
    }
}
