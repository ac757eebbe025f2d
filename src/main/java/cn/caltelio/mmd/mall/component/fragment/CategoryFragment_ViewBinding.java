/*
 * Connects CategoryFragment's fields and click handlers to the inflated layout. Each view is found
 * by resource id, cast to its field type and stored on the fragment. The cart, search and
 * error-panel views also get debouncing click listeners that call onCartClick, onSearchClick and
 * onNetErrorClick. ButterKnife.bind in the fragment creates this object, and unbind undoes it
 * exactly once.
 */
package cn.caltelio.mmd.mall.component.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.common.CommonMsgView;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  /**
   * The three clickable views are kept so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View cartView;

  private View searchView;

  private View netErrorView;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the message names the field and method
    // that need it.
    view = Utils.findRequiredView(source, R.id.toolbar_cart_view, "field 'mCartNumberView' and method 'onCartClick'");
    // castView throws if the found view is not a CartNumberView.
    target.mCartNumberView = Utils.castView(view, R.id.toolbar_cart_view, "field 'mCartNumberView'", CartNumberView.class);
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCartClick();
      }
    });
    target.mMessageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'mMessageImg'", CommonMsgView.class);
    view = Utils.findRequiredView(source, R.id.search_txt, "field 'mSearchTxt' and method 'onSearchClick'");
    target.mSearchTxt = Utils.castView(view, R.id.search_txt, "field 'mSearchTxt'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mCategoryRecyclerView'", RecyclerView.class);
    target.mCategorySubRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_detail_recycler_view, "field 'mCategorySubRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'onNetErrorClick'");
    target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
    netErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNetErrorClick();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    // A second call throws here, which is why the fragment drops its Unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding on to the destroyed view tree.
    target.mCartNumberView = null;
    target.mMessageImg = null;
    target.mSearchTxt = null;
    target.mCategoryRecyclerView = null;
    target.mCategorySubRecyclerView = null;
    target.mNetErrorLinearLayout = null;

    // Removes each listener before its view reference is dropped, so the views no longer call back
    // into the fragment.
    cartView.setOnClickListener(null);
    cartView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    netErrorView.setOnClickListener(null);
    netErrorView = null;
  }
}
