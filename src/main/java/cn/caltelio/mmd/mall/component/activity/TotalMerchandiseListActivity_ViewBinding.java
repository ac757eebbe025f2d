/*
 * Connects TotalMerchandiseListActivity to its layout by id, filling its view fields and wiring
 * its click methods, and undoes both in unbind. The constructor finds each required view in
 * source, casts it where the field needs a specific type and stores it on the activity. For each
 * clickable view it attaches a DebouncingOnClickListener that calls the matching activity method,
 * and keeps its own reference to that view. unbind can then null the activity fields and detach
 * every listener, and it may be called only once.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class TotalMerchandiseListActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind, which is how a second unbind call is detected.
     */
    private TotalMerchandiseListActivity target;

    /**
     * These six view references exist only so unbind can remove the click listeners. The back
     * button has no activity field, so its reference here is the only one.
     */
    private View view2131427866;
    private View view2131428273;
    private View view2131428276;
    private View view2131428277;
    private View view2131428278;
    private View view2131428296;

    public TotalMerchandiseListActivity_ViewBinding(final TotalMerchandiseListActivity target, View source) {
        this.target = target;

        View view;
        // The description string names the field and click method that the library's error message
        // reports if this id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'netErrorLayoutClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        view2131427866 = view;
        // Each click handler uses the library's debouncing listener, which drops repeated taps
        // that arrive in quick succession before calling the activity method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.netErrorLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_cart_view, "field 'mToolbarCartView' and method 'cartViewClick'");
        target.mToolbarCartView = Utils.castView(view, R.id.toolbar_cart_view, "field 'mToolbarCartView'", CartNumberView.class);
        view2131428277 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cartViewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_category_img, "field 'mToolbarCategoryImg' and method 'categoryImgClick'");
        target.mToolbarCategoryImg = Utils.castView(view, R.id.toolbar_category_img, "field 'mToolbarCategoryImg'", ImageView.class);
        view2131428278 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.categoryImgClick();
            }
        });
        // Views with no click method are found and cast in a single call and need no stored
        // reference.
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field 'mTitleTxt'", TextView.class);
        target.mTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchandise_type_recyclerview, "field 'mTypeRecyclerView'", RecyclerView.class);
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
        target.mFilterLayerLinearLayout = Utils.findRequiredViewAsType(source, R.id.merchandise_filter_layer_linearlayout, "field 'mFilterLayerLinearLayout'", LinearLayout.class);
        target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.merchandise_filter_recyclerview, "field 'mFilterRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.to_top_img, "field 'mToTopImg' and method 'onToTopClick'");
        target.mToTopImg = Utils.castView(view, R.id.to_top_img, "field 'mToTopImg'", ImageView.class);
        view2131428273 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onToTopClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.transparent_view, "field 'mTransparentView' and method 'transparentViewClick'");
        // The field is a plain View, so no cast is needed.
        target.mTransparentView = view;
        view2131428296 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.transparentViewClick();
            }
        });
        // The back button is bound only for its click, so this lookup assigns no activity field.
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backImgBtnClick'");
        view2131428276 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.backImgBtnClick();
            }
        });
    }

    @Override
    public void unbind() {
        TotalMerchandiseListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNetErrorLayout = null;
        target.mToolbarCartView = null;
        target.mToolbarCategoryImg = null;
        target.mTitleTxt = null;
        target.mTypeRecyclerView = null;
        target.mSwipeToLoadRecyclerView = null;
        target.mFilterLayerLinearLayout = null;
        target.mFilterRecyclerView = null;
        target.mToTopImg = null;
        target.mTransparentView = null;

        // Removing the listeners drops the callbacks into the activity that each view would
        // otherwise keep after unbinding.
        view2131427866.setOnClickListener(null);
        view2131427866 = null;
        view2131428277.setOnClickListener(null);
        view2131428277 = null;
        view2131428278.setOnClickListener(null);
        view2131428278 = null;
        view2131428273.setOnClickListener(null);
        view2131428273 = null;
        view2131428296.setOnClickListener(null);
        view2131428296 = null;
        view2131428276.setOnClickListener(null);
        view2131428276 = null;
    }
}
