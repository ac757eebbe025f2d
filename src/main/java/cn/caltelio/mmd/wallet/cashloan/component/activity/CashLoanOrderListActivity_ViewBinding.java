/*
 * Binds the order list activity's indicator and pager fields and attaches debounced click
 * listeners to the three tab texts, each calling the matching page-switch method. unbind clears
 * the two fields, detaches the three listeners and throws if called a second time.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.wallet.R;

public class CashLoanOrderListActivity_ViewBinding implements Unbinder {
    private CashLoanOrderListActivity target;

    /**
     * The tab views are bound only to methods, not to activity fields, so these references are the
     * only way unbind can reach them.
     */
    private View viewAllOrder;

    private View viewCompleteOrder;

    private View viewInProcessOrder;

    public CashLoanOrderListActivity_ViewBinding(CashLoanOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.order_view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        target.mOrderListViewPager = Utils.findRequiredViewAsType(source, R.id.order_list_viewPager, "field 'mOrderListViewPager'", ViewPager.class);
        // The description names only the method because no field receives this view; it appears in
        // the exception if order_all_txt is missing from the layout.
        view = Utils.findRequiredView(source, R.id.order_all_txt, "method 'allOrderClick'");
        viewAllOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Captures the constructor parameter, so the listener keeps a reference to the
                // activity until unbind removes it.
                target.allOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_in_process_txt, "method 'inProcessOrderClick'");
        viewInProcessOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inProcessOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_complete_txt, "method 'completeOrderClick'");
        viewCompleteOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completeOrderClick();
            }
        });
    }

    @Override
    public void unbind() {
        CashLoanOrderListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field work so that a repeated unbind fails at the null check.
        this.target = null;

        target.mViewPagerIndicator = null;
        target.mOrderListViewPager = null;

        // Detaching the listeners releases the activity from the tab views; each view's
        // clear-then-null pair is independent of the others, so their order does not matter.
        viewAllOrder.setOnClickListener(null);
        viewAllOrder = null;
        viewInProcessOrder.setOnClickListener(null);
        viewInProcessOrder = null;
        viewCompleteOrder.setOnClickListener(null);
        viewCompleteOrder = null;
    }
}
