/*
 * Connects ArticleListFragment to its inflated layout. The constructor looks up five views by id,
 * stores them in the fragment's fields and attaches debounced click handlers that call
 * onEmptyTxtClick, onTopBarClick and onSearchClick. The three clickable views are kept so that
 * unbind can remove their listeners. unbind nulls every field and works only once.
 */
package cn.caltelio.mmd.pgc.component.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.ArticleListBlurView;
import cn.caltelio.mmd.pgc.component.widget.RefreshToastView;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  /**
   * The clickable views are held here only so unbind can clear their listeners.
   */
  private View emptyTxtView;

  private View blurView;

  private View searchTxtView;

  /**
   * A required view missing from source makes the lookup fail with a message naming the field or
   * method, so layout and field ids must match.
   */
  public ArticleListFragment_ViewBinding(final ArticleListFragment target, View source) {
    this.target = target;

    View view;
    target.mSwipeLoadView = Utils.findRequiredViewAsType(source, R.id.ta_say_article_swipe_load_view, "field 'mSwipeLoadView'", SwipeToLoadRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ta_say_article_empty_txt, "field 'mEmptyTxt' and method 'onEmptyTxtClick'");
    target.mEmptyTxt = Utils.castView(view, R.id.ta_say_article_empty_txt, "field 'mEmptyTxt'", TextView.class);
    emptyTxtView = view;
    // DebouncingOnClickListener collapses rapid repeated taps into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEmptyTxtClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ta_say_article_list_blurView, "field 'mBurView' and method 'onTopBarClick'");
    target.mBurView = Utils.castView(view, R.id.ta_say_article_list_blurView, "field 'mBurView'", ArticleListBlurView.class);
    blurView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTopBarClick();
      }
    });
    target.mToastView = Utils.findRequiredViewAsType(source, R.id.ta_say_refresh_toast_view, "field 'mToastView'", RefreshToastView.class);
    view = Utils.findRequiredView(source, R.id.ta_say_article_search_txt, "field 'mSearchTxt' and method 'onSearchClick'");
    target.mSearchTxt = Utils.castView(view, R.id.ta_say_article_search_txt, "field 'mSearchTxt'", TextView.class);
    searchTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClick();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleListFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeLoadView = null;
    target.mEmptyTxt = null;
    target.mBurView = null;
    target.mToastView = null;
    target.mSearchTxt = null;

    // Detaching the listeners releases the anonymous handlers' references to the fragment.
    emptyTxtView.setOnClickListener(null);
    emptyTxtView = null;
    blurView.setOnClickListener(null);
    blurView = null;
    searchTxtView.setOnClickListener(null);
    searchTxtView = null;
  }
}
