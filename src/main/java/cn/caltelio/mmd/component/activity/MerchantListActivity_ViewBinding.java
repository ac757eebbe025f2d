/*
 * Binds the merchant list screen's title, empty text, error layout, content root, swipe layout and
 * list view into the activity. It also routes taps on the toolbar back button and the search bar
 * to onBackBtnClick and onSearchLayoutClick. Those two views have no fields, so they are held here
 * only so unbind can remove their listeners. unbind nulls all six fields and both held views, and
 * throws if called again on the same binding.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class MerchantListActivity_ViewBinding implements Unbinder {
    private MerchantListActivity target;
    private View viewToolbarBack;
    private View viewSearchLayout;

    public MerchantListActivity_ViewBinding(final MerchantListActivity target, View source) {
        this.target = target;
        // Every lookup fails at bind time, naming the quoted field, if the id is missing or the
        // view is of another class. The activity's initViews relies on all six fields being set.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        target.mEmptyTxt = Utils.findRequiredViewAsType(source, R.id.merchant_list_empty_layout_txt, "field 'mEmptyTxt'", TextView.class);
        target.mNetErrorLayout = Utils.findRequiredViewAsType(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        target.mContentRootLayout = Utils.findRequiredViewAsType(source, R.id.content_root_layout, "field 'mContentRootLayout'", LinearLayout.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
        target.mMerchantListView = Utils.findRequiredViewAsType(source, R.id.merchant_list_view, "field 'mMerchantListView'", ListView.class);
        View view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'onBackBtnClick'");
        this.viewToolbarBack = view;
        // Taps are debounced, so a quick double tap on back or search runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackBtnClick();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.merchant_list_search_layout, "method 'onSearchLayoutClick'");
        this.viewSearchLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchLayoutClick();
            }
        });
    }

    @Override
    public void unbind() {
        MerchantListActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mTitleTxt = null;
            target.mEmptyTxt = null;
            target.mNetErrorLayout = null;
            target.mContentRootLayout = null;
            target.mSwipeToLoadLayout = null;
            target.mMerchantListView = null;
            // Listeners are removed so these views no longer hold the anonymous listeners that
            // reference the activity.
            this.viewToolbarBack.setOnClickListener(null);
            this.viewToolbarBack = null;
            this.viewSearchLayout.setOnClickListener(null);
            this.viewSearchLayout = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
