/*
 * Binds ReturnGoodsListActivity's list and empty layout to their views, and routes clicks on the
 * empty layout and on the empty-state button to onEmptyLayoutClick and emptyButtonClick. Both
 * click views are kept so unbind can detach their listeners. unbind clears both fields, removes
 * both listeners, and throws if called a second time.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class ReturnGoodsListActivity_ViewBinding implements Unbinder {
    private ReturnGoodsListActivity target;

    private View emptyLayoutClickView;
    private View emptyButtonClickView;

    public ReturnGoodsListActivity_ViewBinding(final ReturnGoodsListActivity target, View source) {
        this.target = target;

        // This throws IllegalStateException if the id is missing or is not a
        // SwipeToLoadRecyclerView.
        target.mSwipeToLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_recycler_view, "field 'mSwipeToLoadRecyclerView'", SwipeToLoadRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.return_goods_list_empty_layout, "field 'mEmptyLinearLayout' and method 'onEmptyLayoutClick'");
        target.mEmptyLinearLayout = Utils.castView(view, R.id.return_goods_list_empty_layout, "field 'mEmptyLinearLayout'", LinearLayout.class);
        emptyLayoutClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEmptyLayoutClick();
            }
        });
        // The button is looked up only for its click and has no activity field, so there is no
        // cast and the description names just the method.
        view = Utils.findRequiredView(source, R.id.order_list_empty_relativelayout, "method 'emptyButtonClick'");
        emptyButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.emptyButtonClick();
            }
        });
    }

    @Override
    public void unbind() {
        ReturnGoodsListActivity target = this.target;
        // The field is nulled right after this check, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwipeToLoadRecyclerView = null;
        target.mEmptyLinearLayout = null;

        // Listeners are detached so the views stop calling into the activity after unbind.
        emptyLayoutClickView.setOnClickListener(null);
        emptyLayoutClickView = null;
        emptyButtonClickView.setOnClickListener(null);
        emptyButtonClickView = null;
    }
}
