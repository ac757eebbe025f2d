/*
 * Connects MallOrderListFragment's error panel, empty panel and swipe list to the layout by
 * resource id. It also attaches debouncing click listeners to the error panel and the empty-state
 * view, which call netErrorClick and emptyButtonClick. unbind clears the three fields and both
 * listeners, and throws if it is called a second time.
 */
package cn.caltelio.mmd.mall.component.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class MallOrderListFragment_ViewBinding implements Unbinder {
  private MallOrderListFragment target;

  private View netErrorView;

  private View emptyView;

  public MallOrderListFragment_ViewBinding(final MallOrderListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id; one view serves as both the error field and the
    // netErrorClick target.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'");
    target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
    netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.netErrorClick();
      }
    });
    target.mEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_list_empty_linearlayout, "field 'mEmptyLinearLayout'", LinearLayout.class);
    target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    // This view has no field on the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.order_list_empty_relativelayout, "method 'emptyButtonClick'");
    emptyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    MallOrderListFragment target = this.target;
    // Guards against a second unbind, which would otherwise null the fields again and fail on the
    // already cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNetErrorLinearLayout = null;
    target.mEmptyLinearLayout = null;
    target.mSwipeToLoadRecyclerView = null;

    // Removes both listeners so the views stop calling into the fragment once the bindings are
    // cleared.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    emptyView.setOnClickListener(null);
    emptyView = null;
  }
}
