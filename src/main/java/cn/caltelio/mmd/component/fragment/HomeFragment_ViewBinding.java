/*
 * Connects HomeFragment's annotated fields and click methods to the views of its inflated layout.
 * The constructor finds each required view by id, casts it into the matching fragment field, and
 * attaches debounced click listeners that call onSearchClick for both search bars and changeCity
 * for both city layouts. The four clicked views are kept in fields so unbind can detach their
 * listeners, and unbind clears every field; it may run only once.
 */
package cn.caltelio.mmd.component.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds it null and throws.
   */
  private HomeFragment target;

  /**
   * Views holding click listeners, kept only so unbind can detach those listeners.
   */
  private View view2131231242;

  private View view2131231243;

  private View view2131232702;

  private View view2131232703;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, when the id is missing from the
    // layout or the view has another type, so a layout change fails at bind time.
    target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    target.mCurrentCityTxt = Utils.findRequiredViewAsType(source, R.id.current_city_txt, "field 'mCurrentCityTxt'", TextView.class);
    target.mCurrentCityTxt2 = Utils.findRequiredViewAsType(source, R.id.current_city_txt_2, "field 'mCurrentCityTxt2'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.search_bar_txt, "field 'mSearchBarTxt' and method 'onSearchClick'");
    target.mSearchBarTxt = Utils.castView(view, R.id.search_bar_txt, "field 'mSearchBarTxt'", TextView.class);
    view2131232702 = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
    // starts the search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_bar_txt_2, "field 'mSearchBarTxt2' and method 'onSearchClick'");
    target.mSearchBarTxt2 = Utils.castView(view, R.id.search_bar_txt_2, "field 'mSearchBarTxt2'", TextView.class);
    view2131232703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClick();
      }
    });
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.home_toolbar_layout, "field 'mToolbarLayout'", FrameLayout.class);
    target.mDarkModeLayout = Utils.findRequiredViewAsType(source, R.id.dark_mode_layout, "field 'mDarkModeLayout'", LinearLayout.class);
    target.mLightModeLayout = Utils.findRequiredViewAsType(source, R.id.light_mode_layout, "field 'mLightModeLayout'", LinearLayout.class);
    // City layouts have no field; only their click listener is bound, and the view is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.city_layout, "method 'changeCity'");
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCity();
      }
    });
    view = Utils.findRequiredView(source, R.id.city_layout_2, "method 'changeCity'");
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCity();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views after its view is gone.
    target.mSwipeToLoadRecyclerView = null;
    target.mCurrentCityTxt = null;
    target.mCurrentCityTxt2 = null;
    target.mSearchBarTxt = null;
    target.mSearchBarTxt2 = null;
    target.mToolbarLayout = null;
    target.mDarkModeLayout = null;
    target.mLightModeLayout = null;

    // Listeners are removed so the kept views no longer reference the fragment.
    view2131232702.setOnClickListener(null);
    view2131232702 = null;
    view2131232703.setOnClickListener(null);
    view2131232703 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231243.setOnClickListener(null);
    view2131231243 = null;
  }
}
