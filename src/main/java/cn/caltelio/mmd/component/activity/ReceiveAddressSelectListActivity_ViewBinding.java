/*
 * Wires ReceiveAddressSelectListActivity's two view fields and three click handlers (retry, back
 * and right title) to views in its layout, and releases them on unbind. Each clickable view is
 * kept in a field of its own only so unbind can remove its listener. The error layout is both an
 * activity field and a click target, while the toolbar views are click targets only. After unbind
 * the activity's view fields are null, and a second call throws.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class ReceiveAddressSelectListActivity_ViewBinding implements Unbinder {
    private ReceiveAddressSelectListActivity target;
    private View netErrorView;
    private View backView;
    private View rightTitleView;

    public ReceiveAddressSelectListActivity_ViewBinding(final ReceiveAddressSelectListActivity target, View source) {
        this.target = target;
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'onNetErrorClick'");
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        this.netErrorView = view;
        // DebouncingOnClickListener suppresses repeat clicks within one frame, so a quick double
        // tap retries once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNetErrorClick();
            }
        });
        // The back button is not stored on the activity; it is held here only to clear its
        // listener later.
        View view2 = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'onBackClick'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // Tapping this title opens the manage screen through onRightTitleClick.
        View view3 = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "method 'onRightTitleClick'");
        this.rightTitleView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightTitleClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReceiveAddressSelectListActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mSwipeToLoadRecyclerView = null;
            target.mNetErrorLinearLayout = null;
            // Each anonymous listener captures the activity, so clearing them stops the views from
            // holding it after unbind.
            this.netErrorView.setOnClickListener(null);
            this.netErrorView = null;
            this.backView.setOnClickListener(null);
            this.backView = null;
            this.rightTitleView.setOnClickListener(null);
            this.rightTitleView = null;
            return;
        }
        // This is reached only when unbind runs a second time.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
