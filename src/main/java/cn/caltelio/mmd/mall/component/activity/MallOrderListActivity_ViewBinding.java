/*
 * Wires MallOrderListActivity to its inflated layout. The constructor looks up ten views by
 * resource id and stores them in the activity's fields. It also gives the five order-status tabs
 * debounced click listeners that call the activity's matching click methods. Those five tab views
 * are kept in fields here so unbind can later detach their listeners. The constructor runs once
 * after the layout exists and unbind runs once at teardown; a second unbind throws.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CartNumberTextView;
import cn.caltelio.mmd.common.component.widget.ViewPagerIndicator;
import cn.caltelio.mmd.mall.R;

public class MallOrderListActivity_ViewBinding implements Unbinder {
    /**
     * Tab views kept only so unbind can clear their click listeners; the activity's own fields are
     * nulled separately.
     */
    private View allOrderView;
    private View toPayOrderView;
    private View toDeliveryOrderView;
    private View toReceiveOrderView;
    private View completeOrderView;
    /**
     * Activity receiving the bindings; it becomes null after unbind, which is how a repeated
     * unbind is detected.
     */
    private MallOrderListActivity target;

    public MallOrderListActivity_ViewBinding(final MallOrderListActivity mallOrderListActivity, View view) {
        this.target = mallOrderListActivity;
        // Each required lookup throws an exception naming the quoted field if the id is missing
        // from the view tree or the view is not of the given class, so a layout mismatch shows up
        // here rather than as a later null.
        mallOrderListActivity.mViewPagerIndicator = Utils.findRequiredViewAsType(view, R.id.order_view_pager_indicator, "field 'mViewPagerIndicator'", ViewPagerIndicator.class);
        mallOrderListActivity.mOrderListViewPager = Utils.findRequiredViewAsType(view, R.id.order_list_viewPager, "field 'mOrderListViewPager'", ViewPager.class);
        mallOrderListActivity.mToPayTxt = Utils.findRequiredViewAsType(view, R.id.to_pay_number_txt, "field 'mToPayTxt'", CartNumberTextView.class);
        mallOrderListActivity.mToDeliveryTxt = Utils.findRequiredViewAsType(view, R.id.to_delivery_number_txt, "field 'mToDeliveryTxt'", CartNumberTextView.class);
        mallOrderListActivity.mToReceiveTxt = Utils.findRequiredViewAsType(view, R.id.to_receive_number_txt, "field 'mToReceiveTxt'", CartNumberTextView.class);
        // Clickable tabs are fetched untyped first because the same view is both cast into the
        // activity field and given a listener; the description names both uses so a failure
        // reports each.
        View findRequiredView = Utils.findRequiredView(view, R.id.order_all_txt, "field 'mAllOrderTxt' and method 'allOrderClick'");
        mallOrderListActivity.mAllOrderTxt = Utils.castView(findRequiredView, R.id.order_all_txt, "field 'mAllOrderTxt'", TextView.class);
        this.allOrderView = findRequiredView;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap does not call allOrderClick twice.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mallOrderListActivity.allOrderClick();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.order_to_pay_txt, "field 'mToPayOrderTxt' and method 'toPayOrderClick'");
        mallOrderListActivity.mToPayOrderTxt = Utils.castView(findRequiredView2, R.id.order_to_pay_txt, "field 'mToPayOrderTxt'", TextView.class);
        this.toPayOrderView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mallOrderListActivity.toPayOrderClick();
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.order_to_delivery_txt, "field 'mToDeliverTxt' and method 'toDeliveryOrderClick'");
        mallOrderListActivity.mToDeliverTxt = Utils.castView(findRequiredView3, R.id.order_to_delivery_txt, "field 'mToDeliverTxt'", TextView.class);
        this.toDeliveryOrderView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mallOrderListActivity.toDeliveryOrderClick();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.order_to_receive_txt, "field 'mToReceiveOrderTxt' and method 'toReceiveOrderClick'");
        mallOrderListActivity.mToReceiveOrderTxt = Utils.castView(findRequiredView4, R.id.order_to_receive_txt, "field 'mToReceiveOrderTxt'", TextView.class);
        this.toReceiveOrderView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mallOrderListActivity.toReceiveOrderClick();
            }
        });
        // The complete tab is stored as mFinishOrderTxt in the activity and as completeOrderView
        // here; both refer to the same view.
        View findRequiredView5 = Utils.findRequiredView(view, R.id.order_complete_txt, "field 'mFinishOrderTxt' and method 'completeOrderClick'");
        mallOrderListActivity.mFinishOrderTxt = Utils.castView(findRequiredView5, R.id.order_complete_txt, "field 'mFinishOrderTxt'", TextView.class);
        this.completeOrderView = findRequiredView5;
        findRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                mallOrderListActivity.completeOrderClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local before the check so the field can be cleared at once
        // while the remaining steps use the local reference.
        MallOrderListActivity mallOrderListActivity = this.target;
        if (mallOrderListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the activity's fields drops its references to the view hierarchy, so stale views
        // are not reused after teardown.
        mallOrderListActivity.mViewPagerIndicator = null;
        mallOrderListActivity.mOrderListViewPager = null;
        mallOrderListActivity.mToPayTxt = null;
        mallOrderListActivity.mToDeliveryTxt = null;
        mallOrderListActivity.mToReceiveTxt = null;
        mallOrderListActivity.mAllOrderTxt = null;
        mallOrderListActivity.mToPayOrderTxt = null;
        mallOrderListActivity.mToDeliverTxt = null;
        mallOrderListActivity.mToReceiveOrderTxt = null;
        mallOrderListActivity.mFinishOrderTxt = null;
        // Listeners are removed because each one captures the activity, which would otherwise stay
        // reachable from the views.
        this.allOrderView.setOnClickListener(null);
        this.allOrderView = null;
        this.toPayOrderView.setOnClickListener(null);
        this.toPayOrderView = null;
        this.toDeliveryOrderView.setOnClickListener(null);
        this.toDeliveryOrderView = null;
        this.toReceiveOrderView.setOnClickListener(null);
        this.toReceiveOrderView = null;
        this.completeOrderView.setOnClickListener(null);
        this.completeOrderView = null;
    }
}
