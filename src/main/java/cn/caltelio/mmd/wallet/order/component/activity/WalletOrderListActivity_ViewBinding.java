/*
 * Connects a WalletOrderListActivity to its layout. The constructor assigns the indicator and
 * pager fields, then gives each of the three tab labels a debounced click listener that calls the
 * matching page-switch method. The labels have no activity fields, so they are kept here only for
 * unbind. unbind works once: it removes the three listeners and drops every reference.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.wallet.R;

public class WalletOrderListActivity_ViewBinding implements Unbinder {
    private WalletOrderListActivity target;

    /**
     * Tab label views that carry only listeners; they are stored so unbind can detach them.
     */
    private View allOrderView;
    private View completeOrderView;
    private View inProcessOrderView;

    /**
     * A missing id, or a view of the wrong class, makes the lookup throw an IllegalStateException
     * that names the quoted field or method. The listeners call the target argument captured here.
     */
    public WalletOrderListActivity_ViewBinding(WalletOrderListActivity target, View source) {
        this.target = target;

        View view;
        target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.order_view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        target.mOrderListViewPager = Utils.findRequiredViewAsType(source, R.id.order_list_viewPager, "field 'mOrderListViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.order_all_txt, "method 'allOrderClick'");
        allOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_in_process_txt, "method 'inProcessOrderClick'");
        inProcessOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.inProcessOrderClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_complete_txt, "method 'completeOrderClick'");
        completeOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.completeOrderClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying the target to a local and clearing the field first makes any repeated call fail
        // on the null check.
        WalletOrderListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerIndicator = null;
        target.mOrderListViewPager = null;

        // Removing the listeners stops clicks from reaching the activity captured in the
        // constructor after unbinding.
        allOrderView.setOnClickListener(null);
        allOrderView = null;
        inProcessOrderView.setOnClickListener(null);
        inProcessOrderView = null;
        completeOrderView.setOnClickListener(null);
        completeOrderView = null;
    }
}
