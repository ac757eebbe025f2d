/*
 * Connects CollectionListActivity's annotated fields and click handlers to views in the inflated
 * layout. The constructor looks up each required view and stores it in the target's field. For
 * clickable views it also keeps the View and attaches a debouncing listener that calls the
 * matching handler. unbind reverses every step. Lookups go through ButterKnife Utils, which fail
 * with the given description string when an id is absent or the view has the wrong type.
 */
package cn.caltelio.mmd.pgc.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pgc.R;
import cn.caltelio.swipetoloadlayout.integration.recyclerview.SwipeToLoadRecyclerView;

public class CollectionListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private CollectionListActivity target;
    /**
     * Clickable views are kept here, apart from the target's fields, so unbind can detach their
     * listeners; the back view has no field on the target at all.
     */
    private View editTxtView;
    private View emptyView;
    private View selectAllView;
    private View deleteView;
    private View backView;

    public CollectionListActivity_ViewBinding(CollectionListActivity target, View view) {
        this.target = target;
        View view2 = Utils.findRequiredView(view, R.id.toolbar_right_title_txt, "field 'mEditTxt' and method 'onEditTxtClick'");
        target.mEditTxt = Utils.castView(view2, R.id.toolbar_right_title_txt, "field 'mEditTxt'", TextView.class);
        editTxtView = view2;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so one quick double tap cannot run onEditTxtClick twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEditTxtClick();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.collection_list_empty_txt, "field 'mEmptyTxt' and method 'onEmptyClick'");
        target.mEmptyTxt = Utils.castView(view2, R.id.collection_list_empty_txt, "field 'mEmptyTxt'", TextView.class);
        emptyView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onEmptyClick();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.collection_list_edit_all, "field 'mSelectAllImg' and method 'onSelectAllClick'");
        target.mSelectAllImg = Utils.castView(view2, R.id.collection_list_edit_all, "field 'mSelectAllImg'", ImageView.class);
        selectAllView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSelectAllClick();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.collection_list_delete_txt, "field 'mDeleteTxt' and method 'onDeleteClick'");
        target.mDeleteTxt = Utils.castView(view2, R.id.collection_list_delete_txt, "field 'mDeleteTxt'", TextView.class);
        deleteView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onDeleteClick();
            }
        });
        // These two views take no clicks, so each is looked up and cast in one call and no View
        // reference is kept.
        target.mSelectAllLayout = Utils.findRequiredViewAsType(view, R.id.collection_list_select_all_layout, "field 'mSelectAllLayout'", RelativeLayout.class);
        target.mSwipeLoadView = Utils.findRequiredViewAsType(view, R.id.collection_list_swipe_load_view, "field 'mSwipeLoadView'", SwipeToLoadRecyclerView.class);
        view2 = Utils.findRequiredView(view, R.id.toolbar_back_imgbtn, "method 'onBackBtnClick'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onBackBtnClick();
            }
        });
    }

    /**
     * Calling unbind twice throws, because the second call finds target null. Fields are nulled
     * and listeners removed from the stored views, so afterwards neither side references the
     * other's views.
     */
    @Override
    public void unbind() {
        CollectionListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mEditTxt = null;
        target.mEmptyTxt = null;
        target.mSelectAllImg = null;
        target.mDeleteTxt = null;
        target.mSelectAllLayout = null;
        target.mSwipeLoadView = null;
        this.editTxtView.setOnClickListener(null);
        this.editTxtView = null;
        this.emptyView.setOnClickListener(null);
        this.emptyView = null;
        this.selectAllView.setOnClickListener(null);
        this.selectAllView = null;
        this.deleteView.setOnClickListener(null);
        this.deleteView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
