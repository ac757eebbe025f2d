/*
 * Connects MerchandiseSearchFragment's annotated fields to views in the inflated layout and sends
 * clicks on the network-error layout to onNetErrorClick. The fragment keeps the Unbinder this
 * class returns and calls unbind in onDestroyView, which nulls the fields and removes the
 * listener; a second unbind throws.
 */
package cn.caltelio.mmd.pgc.component.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.pgc.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class MerchandiseSearchFragment_ViewBinding implements Unbinder {
    private MerchandiseSearchFragment target;

    /**
     * Kept so unbind can remove the click listener the constructor sets.
     */
    private View netErrorLayoutView;

    @UiThread
    public MerchandiseSearchFragment_ViewBinding(final MerchandiseSearchFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or the view has another type, and the quoted text
        // names the field in that error.
        target.mHotSearchBox = Utils.findRequiredViewAsType(source, R.id.search_hot_flex_box, "field 'mHotSearchBox'", CustomFlexBox.class);
        target.mSwipeLoadView = Utils.findRequiredViewAsType(source, R.id.search_merchandise_swipe_load_view, "field 'mSwipeLoadView'", SwipeToLoadRecyclerView.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.search_empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
        // The error layout is both a field and a click target, so it is found once here and cast
        // separately below.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mErrorLayout' and method 'onNetErrorClick'");
        target.mErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mErrorLayout'", LinearLayout.class);
        netErrorLayoutView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks before they reach onNetErrorClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNetErrorClick();
            }
        });
        target.mMerchandiseTipTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_tip_txt, "field 'mMerchandiseTipTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MerchandiseSearchFragment target = this.target;
        // target is nulled just below, so a repeated unbind throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHotSearchBox = null;
        target.mSwipeLoadView = null;
        target.mEmptyLayout = null;
        target.mErrorLayout = null;
        target.mMerchandiseTipTxt = null;

        // Removes the listener that still holds the fragment, then drops the view reference.
        netErrorLayoutView.setOnClickListener(null);
        netErrorLayoutView = null;

    }
}
