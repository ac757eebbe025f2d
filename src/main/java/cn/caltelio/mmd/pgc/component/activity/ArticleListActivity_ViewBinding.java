/*
 * Binds the article list activity's views from a root view into its fields and wires four click
 * targets to its handler methods. unbind undoes all of this. The constructor looks up each view by
 * id and casts it where a field needs a concrete type. It attaches a debouncing listener that
 * calls back into the activity. The views given listeners are kept in fields so unbind can detach
 * them. unbind may run only once: it nulls the activity's fields, removes each listener and drops
 * the stored views.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;
import cn.caltelio.mmd.pgc.component.widget.ArticleListBlurView;
import cn.caltelio.mmd.pgc.component.widget.RefreshToastView;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class ArticleListActivity_ViewBinding implements Unbinder {
    private ArticleListActivity target;

    /**
     * These views carry listeners and are held only so unbind can clear them. The search and empty
     * texts are also the activity's own fields, but the back button is not.
     */
    private View emptyTxtView;
    private View blurViewView;
    private View searchTxtView;
    private View backImgBtnView;

    public ArticleListActivity_ViewBinding(ArticleListActivity target, View source) {
        this.target = target;

        target.mSwipeLoadView = Utils.findRequiredViewAsType(source, R.id.ta_say_article_swipe_load_view, "field 'mSwipeLoadView'", SwipeToLoadRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ta_say_article_empty_txt, "field 'mEmptyTxt' and method 'onEmptyTxtClick'");
        target.mEmptyTxt = Utils.castView(view, R.id.ta_say_article_empty_txt, "field 'mEmptyTxt'", TextView.class);
        emptyTxtView = view;
        // The anonymous listener captures the constructor's target argument, so the activity stays
        // reachable from this view until unbind removes the listener.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onEmptyTxtClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ta_say_article_list_blurView, "field 'mBurView' and method 'onTopBarClick'");
        target.mBurView = Utils.castView(view, R.id.ta_say_article_list_blurView, "field 'mBurView'", ArticleListBlurView.class);
        blurViewView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTopBarClick();
            }
        });
        target.mToastView = Utils.findRequiredViewAsType(source, R.id.ta_say_refresh_toast_view, "field 'mToastView'", RefreshToastView.class);
        view = Utils.findRequiredView(source, R.id.ta_say_article_search_txt, "field 'mSearchTxt' and method 'onSearchClick'");
        target.mSearchTxt = Utils.castView(view, R.id.ta_say_article_search_txt, "field 'mSearchTxt'", TextView.class);
        searchTxtView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSearchClick();
            }
        });
        // This view is bound for its click method only, so no activity field is set here.
        view = Utils.findRequiredView(source, R.id.back_imgbtn, "method 'clickBackButton'");
        backImgBtnView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBackButton();
            }
        });
    }

    @Override
    public void unbind() {
        ArticleListActivity target = this.target;
        // A second unbind finds target already null and throws rather than touching views that
        // were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwipeLoadView = null;
        target.mEmptyTxt = null;
        target.mBurView = null;
        target.mToastView = null;
        target.mSearchTxt = null;
        emptyTxtView.setOnClickListener(null);
        emptyTxtView = null;
        blurViewView.setOnClickListener(null);
        blurViewView = null;
        searchTxtView.setOnClickListener(null);
        searchTxtView = null;
        backImgBtnView.setOnClickListener(null);
        backImgBtnView = null;
    }
}
