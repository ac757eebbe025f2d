/*
 * Links PinCardOrderListActivity's annotated fields and tab-click methods to views inside a given
 * root view, and unbind removes that link. The constructor finds the indicator and the pager by id
 * and assigns them to the target. It also attaches debouncing click listeners to the three tab
 * views, and each listener calls the matching tab method. The tab views are kept in fields so
 * unbind can detach their listeners later. Unbind can succeed only once.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.pincard.R;

public class PinCardOrderListActivity_ViewBinding implements Unbinder {
    private PinCardOrderListActivity target;

    private View allOrderTabView;
    private View inProcessTabView;
    private View completedTabView;

    public PinCardOrderListActivity_ViewBinding(final PinCardOrderListActivity target, View source) {
        this.target = target;

        View view;
        // Fails if the view is missing or has the wrong type, using the quoted field description
        // in the error message.
        target.mViewPagerIndicator = Utils.findRequiredViewAsType(source, R.id.order_view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        target.mOrderListViewPager = Utils.findRequiredViewAsType(source, R.id.order_list_viewPager, "field 'mOrderListViewPager'", ViewPager.class);
        // One local variable is reused for all three tab views, and each view is also stored in
        // its own field for unbind.
        view = Utils.findRequiredView(source, R.id.order_all_txt, "method 'onAllOrderTabClick'");
        allOrderTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAllOrderTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_in_process_txt, "method 'onInProcessTabClick'");
        inProcessTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onInProcessTabClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_complete_txt, "method 'onCompletedTabClick'");
        completedTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCompletedTabClick();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardOrderListActivity target = this.target;
        // A second call to unbind throws, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerIndicator = null;
        target.mOrderListViewPager = null;

        // Detaches each listener before dropping the view reference, so the tab views no longer
        // call into the activity.
        allOrderTabView.setOnClickListener(null);
        allOrderTabView = null;
        inProcessTabView.setOnClickListener(null);
        inProcessTabView = null;
        completedTabView.setOnClickListener(null);
        completedTabView = null;
    }
}
