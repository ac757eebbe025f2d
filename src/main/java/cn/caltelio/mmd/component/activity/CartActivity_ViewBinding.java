/*
 * Connects CartActivity's bound fields and click handlers to the views inside source. Each view is
 * found by id through a required lookup that throws if the id is absent. Where a view also has a
 * handler, a debouncing listener that calls the activity method is attached, and the view is
 * stored in a field here. unbind clears the activity's fields, then detaches and drops those
 * stored listeners so the views no longer refer to the activity; a second call throws.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class CartActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check there rejects a repeat call.
     */
    private CartActivity target;
    /**
     * Each stored view below holds a listener that calls into target, so unbind must detach it.
     */
    private View cartEmptyView;
    private View netErrorView;
    private View selectAllImgView;
    private View selectAllTxtView;
    private View toolbarBackView;
    private View editTxtView;
    private View operationTxtView;

    /**
     * The description strings name the field and method involved and appear only in the exception
     * thrown when a lookup fails.
     */
    public CartActivity_ViewBinding(final CartActivity target, View source) {
        this.target = target;
        // findRequiredView followed by castView is used where one view is both a field and a click
        // target. The raw View is kept for unbind, and the field gets the typed cast.
        View backView = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "field \'mToolbarBackImgBtn\' and method \'toolbarBackClick\'");
        target.mToolbarBackImgBtn = Utils.castView(backView, R.id.toolbar_back_imgbtn, "field \'mToolbarBackImgBtn\'", ImageView.class);
        this.toolbarBackView = backView;
        // Debouncing drops repeated taps that arrive before the first has been handled, so a burst
        // of taps gives one back press.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toolbarBackClick();
            }
        });
        // Views with no handler are fetched and typed in one step and need no field here.
        target.mToolbarCenterTitleTxt = Utils.findRequiredViewAsType(source, R.id.toolbar_center_title_txt, "field \'mToolbarCenterTitleTxt\'", TextView.class);
        View editView = Utils.findRequiredView(source, R.id.toolbar_end_edit_txt, "field \'mToolbarEndEditTxt\' and method \'editTxtClick\'");
        target.mToolbarEndEditTxt = Utils.castView(editView, R.id.toolbar_end_edit_txt, "field \'mToolbarEndEditTxt\'", TextView.class);
        this.editTxtView = editView;
        editView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.editTxtClick();
            }
        });
        target.mCartEmptyLinearLayout = Utils.findRequiredViewAsType(source, R.id.cart_empty_linearlayout, "field \'mCartEmptyLinearLayout\'", LinearLayout.class);
        View errorView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field \'mNetErrorLinearLayout\' and method \'netErrorClick\'");
        target.mNetErrorLinearLayout = Utils.castView(errorView, R.id.net_error_linearlayout, "field \'mNetErrorLinearLayout\'", LinearLayout.class);
        this.netErrorView = errorView;
        errorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.netErrorClick();
            }
        });
        target.mCartListView = Utils.findRequiredViewAsType(source, R.id.cart_list_listview, "field \'mCartListView\'", ListView.class);
        target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field \'mSwipeToLoadLayout\'", SwipeToLoadLayout.class);
        View operationView = Utils.findRequiredView(source, R.id.bottom_operation_txt, "field \'mOperationTxt\' and method \'operationTxtClick\'");
        target.mOperationTxt = Utils.castView(operationView, R.id.bottom_operation_txt, "field \'mOperationTxt\'", TextView.class);
        this.operationTxtView = operationView;
        operationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.operationTxtClick();
            }
        });
        target.mPriceRelativeLayout = Utils.findRequiredViewAsType(source, R.id.cart_price_relativelayout, "field \'mPriceRelativeLayout\'", RelativeLayout.class);
        target.mTotalPriceTxt = Utils.findRequiredViewAsType(source, R.id.total_price_txt, "field \'mTotalPriceTxt\'", TextView.class);
        target.mSelectionLinearLayout = Utils.findRequiredViewAsType(source, R.id.cart_selection_linearLayout, "field \'mSelectionLinearLayout\'", LinearLayout.class);
        // The select-all image and its label both call selectAllClick, so tapping either one
        // passes the same current state to the adapter.
        View selectImgView = Utils.findRequiredView(source, R.id.selection_select_all_img, "field \'mSelectAllImg\' and method \'selectAllClick\'");
        target.mSelectAllImg = Utils.castView(selectImgView, R.id.selection_select_all_img, "field \'mSelectAllImg\'", ImageView.class);
        this.selectAllImgView = selectImgView;
        selectImgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAllClick();
            }
        });
        View selectTxtView = Utils.findRequiredView(source, R.id.selection_select_all_txt, "field \'mSelectAllTxt\' and method \'selectAllClick\'");
        target.mSelectAllTxt = Utils.castView(selectTxtView, R.id.selection_select_all_txt, "field \'mSelectAllTxt\'", TextView.class);
        this.selectAllTxtView = selectTxtView;
        selectTxtView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectAllClick();
            }
        });
        // The empty-cart layout is only a click target. No activity field receives it, so unbind
        // only detaches its listener.
        View emptyView = Utils.findRequiredView(source, R.id.cart_empty_relativelayout, "method \'cartEmptyClick\'");
        this.cartEmptyView = emptyView;
        emptyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cartEmptyClick();
            }
        });
    }

    @Override
    public void unbind() {
        CartActivity target = this.target;
        // A second unbind fails at once instead of acting on views already released.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared first, so the binding counts as released even before the fields and
        // listeners below are cleared.
        this.target = null;
        target.mToolbarBackImgBtn = null;
        target.mToolbarCenterTitleTxt = null;
        target.mToolbarEndEditTxt = null;
        target.mCartEmptyLinearLayout = null;
        target.mNetErrorLinearLayout = null;
        target.mCartListView = null;
        target.mSwipeToLoadLayout = null;
        target.mOperationTxt = null;
        target.mPriceRelativeLayout = null;
        target.mTotalPriceTxt = null;
        target.mSelectionLinearLayout = null;
        target.mSelectAllImg = null;
        target.mSelectAllTxt = null;
        // Each listener is set to null before its view field is dropped, because the listener
        // still points at the activity.
        this.toolbarBackView.setOnClickListener(null);
        this.toolbarBackView = null;
        this.editTxtView.setOnClickListener(null);
        this.editTxtView = null;
        this.netErrorView.setOnClickListener(null);
        this.netErrorView = null;
        this.operationTxtView.setOnClickListener(null);
        this.operationTxtView = null;
        this.selectAllImgView.setOnClickListener(null);
        this.selectAllImgView = null;
        this.selectAllTxtView.setOnClickListener(null);
        this.selectAllTxtView = null;
        this.cartEmptyView.setOnClickListener(null);
        this.cartEmptyView = null;
    }
}
