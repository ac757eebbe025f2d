/*
 * Binds the author page's views the same way. The list, empty/error view, title text and top bar
 * go into the activity's fields. Clicks on the empty/error view and the back image go through
 * debouncing listeners to onErrorOrEmptyClick and onBackImgClick. unbind clears those fields and
 * listeners and may be called only once.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CommonEmptyErrorView;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class AuthorPageActivity_ViewBinding implements Unbinder {
    private AuthorPageActivity target;

    private View emptyErrorClickView;
    private View backImgView;

    public AuthorPageActivity_ViewBinding(AuthorPageActivity target, View source) {
        this.target = target;

        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.author_detail_load_layout, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.author_empty_view, "field 'mEmptyErrorView' and method 'onErrorOrEmptyClick'");
        target.mEmptyErrorView = Utils.castView(view, R.id.author_empty_view, "field 'mEmptyErrorView'", CommonEmptyErrorView.class);
        // This view is stored only so unbind can remove its listener, which holds the
        // constructor's target.
        emptyErrorClickView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onErrorOrEmptyClick();
            }
        });
        target.mAuthorTitleTxt = Utils.findRequiredViewAsType(source, R.id.author_page_title_txt, "field 'mAuthorTitleTxt'", TextView.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.author_page_top_bar_layout, "field 'mTopLayout'", RelativeLayout.class);
        // The back image has no field, so only its click handler is bound.
        view = Utils.findRequiredView(source, R.id.author_page_back_img, "method 'onBackImgClick'");
        backImgView = view;
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        AuthorPageActivity target = this.target;
        // A repeat call finds target null and throws. After a successful run all four activity
        // fields are null and both listeners are detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mSwipeToLoadRecyclerView = null;
        target.mEmptyErrorView = null;
        target.mAuthorTitleTxt = null;
        target.mTopLayout = null;
        emptyErrorClickView.setOnClickListener(null);
        emptyErrorClickView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
