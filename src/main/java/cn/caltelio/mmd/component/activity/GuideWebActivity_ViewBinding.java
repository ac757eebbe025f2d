/*
 * Connects GuideWebActivity's annotated fields and click handlers to the views of its layout, and
 * undoes this in unbind. The constructor looks up each view by id, assigns it to the activity's
 * field, and attaches debounced click listeners that call onCartNumberClick, onErrorLayoutClick
 * and onBackClick. The three clickable views are kept in fields so unbind can detach their
 * listeners.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.widget.webview.MmdWebView;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class GuideWebActivity_ViewBinding implements Unbinder {
    private GuideWebActivity target;

    /**
     * Held only so unbind can remove the listeners; the back button has no activity field, so
     * backButtonView is its only reference.
     */
    private View cartViewHolder;
    private View errorLayoutView;
    private View backButtonView;

    public GuideWebActivity_ViewBinding(final GuideWebActivity target, View source) {
        this.target = target;

        // Each findRequired call throws if the id is missing from the layout, naming the field or
        // method in the message, so a layout change fails at bind time rather than as a later
        // null.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_merge_center_title_txt, "field 'mTitleTxt'", TextView.class);
        cartViewHolder = Utils.findRequiredView(source, R.id.toolbar_cart_view, "field 'mCartNumberView' and method 'onCartNumberClick'");
        target.mCartNumberView = Utils.castView(cartViewHolder, R.id.toolbar_cart_view, "field 'mCartNumberView'", CartNumberView.class);
        // DebouncingOnClickListener ignores repeat clicks that arrive before its posted re-enable
        // runs, so a double tap opens the cart only once.
        cartViewHolder.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCartNumberClick();
            }
        });
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressDeterminate, "field 'mProgressBar'", ProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.pull_refresh_webview, "field 'mWebView'", MmdWebView.class);
        errorLayoutView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mErrorLayout' and method 'onErrorLayoutClick'");
        target.mErrorLayout = Utils.castView(errorLayoutView, R.id.net_error_linearlayout, "field 'mErrorLayout'", LinearLayout.class);
        errorLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorLayoutClick();
            }
        });
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        backButtonView = Utils.findRequiredView(source, R.id.toolbar_merge_back_imgbtn, "method 'onBackClick'");
        backButtonView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        GuideWebActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // After this, the activity's null checks (as in onDestroy) see that the views are gone.
        target.mTitleTxt = null;
        target.mCartNumberView = null;
        target.mProgressBar = null;
        target.mWebView = null;
        target.mErrorLayout = null;
        target.mSwipeToLoadLayout = null;

        cartViewHolder.setOnClickListener(null);
        cartViewHolder = null;
        errorLayoutView.setOnClickListener(null);
        errorLayoutView = null;
        backButtonView.setOnClickListener(null);
        backButtonView = null;
    }
}
