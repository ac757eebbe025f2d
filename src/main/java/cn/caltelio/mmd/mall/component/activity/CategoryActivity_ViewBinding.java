/*
 * Connects a CategoryActivity to its inflated layout. The constructor looks up each required view
 * by id in source, stores it in the matching activity field, and attaches debounced click
 * listeners that call the activity's handlers. Views that carry a listener are also kept here so
 * that unbind can detach them. unbind nulls the activity fields and the listeners and may be
 * called only once; a second call throws.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.common.CommonMsgView;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;

public class CategoryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private CategoryActivity target;

    private View viewNetError;
    private View viewCart;
    private View viewSearch;
    private View viewBackArrow;

    public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
        this.target = target;

        // findRequiredView fails with this description string in its message when the id is
        // missing from source, so every id here must exist in the layout.
        View view = Utils.findRequiredView(source, R.id.toolbar_cart_view, "field 'mCartNumberView' and method 'onCartClick'");
        target.mCartNumberView = Utils.castView(view, R.id.toolbar_cart_view, "field 'mCartNumberView'", CartNumberView.class);
        viewCart = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly after an accepted one,
        // so a fast double tap runs onCartClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCartClick();
            }
        });

        // The message icon gets no listener, so no view reference is kept for it.
        target.mMessageImg = Utils.findRequiredViewAsType(source, R.id.message_img, "field 'mMessageImg'", CommonMsgView.class);

        view = Utils.findRequiredView(source, R.id.search_txt, "field 'mSearchTxt' and method 'onSearchClick'");
        target.mSearchTxt = Utils.castView(view, R.id.search_txt, "field 'mSearchTxt'", TextView.class);
        this.viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearchClick();
            }
        });
        target.mCategoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'mCategoryRecyclerView'", RecyclerView.class);
        target.mCategorySubRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_detail_recycler_view, "field 'mCategorySubRecyclerView'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'onNetErrorClick'");
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        viewNetError = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorClick();
            }
        });

        // The back arrow has no field; the view is kept only so unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.back_arrow_img, "method 'onBackArrowClick'");
        viewBackArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackArrowClick();
            }
        });
    }

    @Override
    public void unbind() {
        CategoryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes any later unbind call hit the exception above.
            this.target = null;
            target.mCartNumberView = null;
            target.mMessageImg = null;
            target.mSearchTxt = null;
            target.mCategoryRecyclerView = null;
            target.mCategorySubRecyclerView = null;
            target.mNetErrorLinearLayout = null;
            // Listeners are removed so the views no longer hold the anonymous classes that
            // reference the activity.
            this.viewCart.setOnClickListener(null);
            this.viewCart = null;
            this.viewSearch.setOnClickListener(null);
            this.viewSearch = null;

            this.viewNetError.setOnClickListener(null);
            this.viewNetError = null;
            this.viewBackArrow.setOnClickListener(null);
            this.viewBackArrow = null;
        }
    }
}
