/*
 * Connects ArticleKindActivity's annotated fields and click handler to views found in a source
 * view. The constructor looks up both required views, assigns them to the activity, and routes
 * clicks on the empty/error view to onErrorOrEmptyClick; unbind reverses all of it.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CommonEmptyErrorView;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class ArticleKindActivity_ViewBinding implements Unbinder {

    private ArticleKindActivity target;

    /**
     * Kept only so that unbind can remove the click listener set in the constructor.
     */
    private View emptyView;

    public ArticleKindActivity_ViewBinding(final ArticleKindActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.article_kind_empty_view, "field 'mEmptyErrorView' and method 'onErrorOrEmptyClick'");
        target.mEmptyErrorView = Utils.castView(view, R.id.article_kind_empty_view, "field 'mEmptyErrorView'", CommonEmptyErrorView.class);
        emptyView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap sends only one
        // reload request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onErrorOrEmptyClick();
            }
        });
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.article_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
    }

    @Override
    public void unbind() {
        ArticleKindActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEmptyErrorView = null;
        target.mSwipeToLoadRecyclerView = null;

        emptyView.setOnClickListener(null);
        emptyView = null;
    }
}
