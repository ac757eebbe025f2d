/*
 * Shows the shopping cart as a list and keeps its toolbar, select-all control and bottom bar in
 * step with CartPresenter. Input flows one way: list clicks, adapter callbacks and button clicks
 * go to the presenter, which changes what is visible by calling the CartView methods here.
 * onCreate fixes the order: layout, view binding, EventBus registration, adapter wiring in
 * initView, then the first load in initData. A CartNumberChangeEvent later repeats that load. The
 * cart switches between a priced mode and an edit mode in which the bottom button deletes instead.
 */
package cn.caltelio.mmd.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.caltelio.antifraud.CartNumberChangeEvent;
import cn.caltelio.antifraud.CartPresenter;
import cn.caltelio.antifraud.CartView;
import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DefaultUiHelper;
import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.AppConfig;
import cn.caltelio.mmd.component.adapter.CartListAdapter;
import cn.caltelio.mmd.mall.component.activity.MerchandiseDetailActivity;
import cn.caltelio.mmd.mall.component.widget.ReceiveCouponDialog;
import cn.caltelio.mmd.mall.model.bean.Coupon;
import cn.caltelio.mmd.mall.model.bean.ShoppingCart;
import cn.caltelio.mmd.mall.model.bean.SubmitOrderQueryBean;
import cn.caltelio.swipetoloadlayout.OnRefreshListener;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;
import cn.caltelio.utillib.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CartActivity extends BaseFragmentActivity<CartPresenter, CartView> implements CartListAdapter.OnCartStateListener, CartView, OnRefreshListener {
    /**
     * Created in initView; the CartView callbacks below assume it already exists.
     */
    private CartListAdapter cartListAdapter;
    private View.OnClickListener couponClickListener;
    /**
     * Built on first use and then reused for every later confirmation.
     */
    private CommonDialog deleteDialog;
    private CommonDialog deleteOneDialog;
    private CartListAdapter.OnCartChangeListener adapterListener;
    /**
     * Built by showCouponList; removeCoupon relies on it already existing.
     */
    private ReceiveCouponDialog couponDialog;
    @BindView(R.id.cart_empty_linearlayout) LinearLayout mCartEmptyLinearLayout;
    @BindView(R.id.cart_list_listview) ListView mCartListView;
    @BindView(R.id.net_error_linearlayout) LinearLayout mNetErrorLinearLayout;
    @BindView(R.id.bottom_operation_txt) TextView mOperationTxt;
    @BindView(R.id.cart_price_relativelayout) RelativeLayout mPriceRelativeLayout;
    @BindView(R.id.selection_select_all_img) ImageView mSelectAllImg;
    @BindView(R.id.selection_select_all_txt) TextView mSelectAllTxt;
    @BindView(R.id.cart_selection_linearLayout) LinearLayout mSelectionLinearLayout;
    @BindView(R.id.swipe_to_load_layout) SwipeToLoadLayout mSwipeToLoadLayout;
    @BindView(R.id.toolbar_back_imgbtn) ImageView mToolbarBackImgBtn;
    @BindView(R.id.toolbar_center_title_txt) TextView mToolbarCenterTitleTxt;
    @BindView(R.id.toolbar_end_edit_txt) TextView mToolbarEndEditTxt;
    @BindView(R.id.total_price_txt) TextView mTotalPriceTxt;

    /**
     * Both listeners read presenter when a callback fires, not here, so presenter only needs to be
     * set by the time the adapter or a title view first calls them.
     */
    public CartActivity() {
        this.couponClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked title view must carry an Integer tag, because a missing or
                // non-Integer tag throws here. Its int value is passed unchanged to getCouponList.
                presenter.getCouponList(((Integer)view.getTag()).intValue());
            }
        };
        this.adapterListener = new CartListAdapter.OnCartChangeListener() {
            @Override
            public void onSelectionChanged(int amount) {
                // The adapter reports the selected amount here and the list size below, and the
                // activity keeps neither value itself.
                presenter.handleSelectedAmountChange(amount);
            }

            @Override
            public void onTotalChanged(int size) {
                presenter.handleListSizeChange(size);
            }
        };
    }

    /**
     * Disables select-all before loading so it stays unusable until showCartInfo enables it again.
     * This first load passes true, while pull-to-refresh passes false.
     */
    private void initData() {
        this.resetView();
        this.presenter.queryCartList(true);
    }

    private void initView() {
        this.mSwipeToLoadLayout.setOnRefreshListener(this);
        // Load-more stays off; onRefresh turns it off again after each refresh.
        this.mSwipeToLoadLayout.setNoMoreData(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        this.mOperationTxt.setBackgroundColor(ContextCompat.getColor(this, R.color.common_btn_selector));
        // The adapter reports to three listeners: selection and size changes, taps on a group
        // title that ask for coupons, and cart state through this activity's OnCartStateListener
        // role.
        this.cartListAdapter = new CartListAdapter(this);
        this.cartListAdapter.setCartChangeListener(this.adapterListener);
        this.cartListAdapter.setTitleClickListener(this.couponClickListener);
        this.cartListAdapter.setStateListener(this);
        this.mCartListView.setAdapter(this.cartListAdapter);
        this.mCartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps pass only the list position to the presenter.
                presenter.handleMerchandiseClick(position);
            }
        });
        this.mCartListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so no item click follows it.
                presenter.onItemLongClick(position);
                return true;
            }
        });
    }

    private void resetView() {
        this.mSelectAllImg.setEnabled(false);
        this.mSelectAllImg.setSelected(false);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showCouponList(List<Coupon> coupons) {
        // The dialog and its listener are built once; later calls only swap in the new coupon list
        // and show it again.
        if(this.couponDialog == null) {
            this.couponDialog = new ReceiveCouponDialog(this).setListener(new ReceiveCouponDialog.OnCouponClickListener() {
                @Override
                public void onCouponClick(Coupon coupon, int position) {
                    // The user's phone and access token are read from AppConfig when the coupon is
                    // tapped, not when the dialog is built.
                    presenter.pickCoupon(coupon.getCouponId(), position, AppConfig.getInstance().getUser().getPhone(), AppConfig.getInstance().getUser().getAccessToken());
                }
            });
        }

        this.couponDialog.setCoupons(coupons);
        this.couponDialog.show();
    }

    @Override // cn.caltelio.antifraud.CartView
    public void openOrderSubmit(SubmitOrderQueryBean submitOrderQueryBean) {
        // The order bean goes into the bundle as a Serializable beside a fromType string. The page
        // is opened through the base class's route-string startActivity rather than an explicit
        // Intent.
        Bundle bundle = new Bundle();
        bundle.putString("fromType", "mallCommit");
        bundle.putSerializable("extra_submit_order_query_bean", submitOrderQueryBean);
        this.startActivity("mmd://open?page=merchandiseOrderSubmit", bundle);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showCartInfo(ShoppingCart cart) {
        // View.GONE hides the error panel so it takes no space.
        this.mNetErrorLinearLayout.setVisibility(View.GONE);
        this.mCartEmptyLinearLayout.setVisibility(View.GONE);
        // Hands the whole cart to the adapter and then resets the bottom bar. The operation text
        // shows the zero string, the price shows the zero-money string, and the controls that
        // resetView disabled are enabled again.
        this.cartListAdapter.setCartList(cart);
        this.mSelectionLinearLayout.setClickable(true);
        this.mToolbarEndEditTxt.setVisibility(View.VISIBLE);
        this.mOperationTxt.setEnabled(true);
        this.mOperationTxt.setText(this.getString(R.string.mall_cart_stages, new Object[]{this.getString(R.string.mall_cart_zero)}));
        this.mSelectAllTxt.setEnabled(true);
        // The title shows the cart's total count; for example, a count of 3 is formatted into
        // mall_cart_title_size as "3".
        this.mToolbarCenterTitleTxt.setText(this.getString(R.string.mall_cart_title_size, new Object[]{String.valueOf(cart.getTotalCount())}));
        this.mTotalPriceTxt.setText(R.string.mall_cart_money_zero);
        this.mSelectAllImg.setEnabled(true);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void setSelectAllChecked(boolean selected) {
        this.mSelectAllImg.setSelected(selected);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void openMerchandiseDetail(String merchandiseId) {
        // Unlike the route-based navigation above, product detail opens with an explicit Intent
        // that carries the id as the merchandiseId extra.
        Intent intent = new Intent(this, MerchandiseDetailActivity.class);
        intent.putExtra("merchandiseId", merchandiseId);
        this.startActivity(intent);
    }

    @OnClick(value={2131231139}) public void cartEmptyClick() {
        this.startActivity("mmd://open?page=mallHomePage");
    }

    @OnClick(value={2131233043}) public void editTxtClick() {
        this.presenter.handleEditTxtClick();
    }

    @Override // cn.caltelio.antifraud.CartView
    public void removeCoupon(int position) {
        // Only valid after showCouponList has created couponDialog.
        this.couponDialog.removeCoupon(position);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showDeleteCount(int count) {
        this.mOperationTxt.setText(this.getString(R.string.mall_cart_delete, new Object[]{String.valueOf(count)}));
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showStagesCount(int count) {
        this.mOperationTxt.setText(this.getString(R.string.mall_cart_stages, new Object[]{String.valueOf(count)}));
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showTotalPrice(int price) {
        // The integer price is formatted by StringUtils.formatMoney, with no other conversion
        // here.
        this.mTotalPriceTxt.setText(StringUtils.formatMoney(price));
    }

    @Override // cn.caltelio.antifraud.CartView
    public void removeCartItem(int position) {
        this.cartListAdapter.removeItem(position);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showDeleteConfirm(int length) {
        // Built once and marked non-cancelable. Its confirm button, and nothing else here, calls
        // deleteCartItems.
        if(this.deleteDialog == null) {
            this.deleteDialog = DefaultUiHelper.createDialogBuilder(this).setPositiveText(this.getString(R.string.action_confirm)).setNegativeText(this.getString(R.string.action_cancel)).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    super.onPositiveClick(dialog);
                    presenter.deleteCartItems();
                }
            }).create();
            this.deleteDialog.setCancelable(false);
        }

        // The message is set again on every call because the count changes; for example, length 2
        // formats the tip with "2".
        this.deleteDialog.setContent(this.getString(R.string.mall_cart_delete_tip, new Object[]{String.valueOf(length)}));
        this.deleteDialog.show();
    }

    @OnClick(value={2131232066}) public void netErrorClick() {
        this.presenter.queryCartList(true);
    }

    /**
     * EventBus delivers this on the main thread, so it can touch views. It reloads the cart the
     * same way as on first start, including the resetView step.
     */
    @Subscribe(threadMode=ThreadMode.MAIN) public void onChangeCartNumberEvent(CartNumberChangeEvent event) {
        this.initData();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cart);
        // Views must be bound before EventBus registration and initView, because both paths touch
        // the bound fields.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        this.initView();
        this.initData();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Unregistering matches the register call in onCreate, so no cart events reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner stops at once and nothing is queried. Otherwise the
        // spinner stays on until hideRefreshing is called.
        if(!this.checkNetworkOrShowError()) {
            this.mSwipeToLoadLayout.setRefreshing(false);
        }
        else {
            this.resetView();
            this.presenter.queryCartList(false);
            this.mSwipeToLoadLayout.setNoMoreData(true);
        }
    }

    @OnClick(value={2131231033}) public void operationTxtClick() {
        this.presenter.handleOperationTxtClick();
    }

    @Override
    protected Class<CartPresenter> getPresenterClass() {
        return CartPresenter.class;
    }

    @Override
    protected Class<CartView> getModelClass() {
        return CartView.class;
    }

    @OnClick(value={2131232772, 2131232773}) public void selectAllClick() {
        // Passes the image's current state to the adapter unchanged. The image is not flipped
        // here; setSelectAllChecked, resetView and the edit-mode switches set it.
        boolean selected = this.mSelectAllImg.isSelected();
        this.cartListAdapter.toggleSelectAll(selected);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void setTitleTxt(int itemCount) {
        this.mToolbarCenterTitleTxt.setText(this.getString(R.string.mall_cart_title_size, new Object[]{String.valueOf(itemCount)}));
    }

    @OnClick(value={2131233038}) public void toolbarBackClick() {
        this.onBackPressed();
    }

    @Override // cn.caltelio.antifraud.CartView
    public void exitEditMode() {
        // Leaving edit mode restores the price panel, puts the count and money texts back to their
        // zero strings and clears the select-all image.
        this.mToolbarEndEditTxt.setText(R.string.mall_cart_edit);
        this.mPriceRelativeLayout.setVisibility(View.VISIBLE);
        this.mOperationTxt.setText(this.getString(R.string.mall_cart_stages, new Object[]{this.getString(R.string.mall_cart_zero)}));
        this.mSelectAllImg.setSelected(false);
        this.cartListAdapter.setEditMode(false);
        this.mTotalPriceTxt.setText(R.string.mall_cart_money_zero);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void removeSelectedItems() {
        // Empties the adapter through its clear() method.
        this.cartListAdapter.clear();
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showDeleteOneDialog() {
        if(this.deleteOneDialog == null) {
            // Unlike the multi-item confirmation, its message is fixed when it is first built.
            // Confirm calls deleteOneCartItems.
            this.deleteOneDialog = DefaultUiHelper.createDialogBuilder(this).setTitle(R.string.dialog_title).setContent(this.getString(R.string.mall_hint_delete_one_merchandise)).setPositiveText(R.string.text_confirm).setNegativeText(R.string.action_cancel).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog dialog) {
                    super.onPositiveClick(dialog);
                    presenter.deleteOneCartItems();
                }
            }).create();
        }

        this.deleteOneDialog.show();
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showNoMerchandiseSelected() {
        this.showToast(R.string.mall_cart_no_merchandise_selected);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void hideRefreshing() {
        this.mSwipeToLoadLayout.setRefreshing(false);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showPickCouponSuccess() {
        this.showToast(R.string.mall_pick_coupon_success);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showNetError() {
        // Only reveals the error panel. showCartInfo or showEmptyCart hides it again.
        this.mNetErrorLinearLayout.setVisibility(View.VISIBLE);
    }

    @Override // cn.caltelio.antifraud.CartView
    public void showEmptyCart() {
        this.mNetErrorLinearLayout.setVisibility(View.GONE);
        // An empty cart hides the edit toggle so edit mode cannot be entered, and the title shows
        // the zero string as its count.
        this.mCartEmptyLinearLayout.setVisibility(View.VISIBLE);
        this.mToolbarEndEditTxt.setVisibility(View.GONE);
        this.mToolbarCenterTitleTxt.setText(this.getString(R.string.mall_cart_title_size, new Object[]{this.getString(R.string.mall_cart_zero)}));
    }

    @Override // cn.caltelio.antifraud.CartView
    public void enterEditMode() {
        // In edit mode the toggle shows the complete text, the price panel is hidden, and the
        // bottom button switches to the delete format with a zero count.
        this.mToolbarEndEditTxt.setText(R.string.mall_cart_complete);
        this.mPriceRelativeLayout.setVisibility(View.GONE);
        this.mSelectAllImg.setSelected(false);
        this.mOperationTxt.setText(this.getString(R.string.mall_cart_delete, new Object[]{this.getString(R.string.mall_cart_zero)}));
        this.cartListAdapter.setEditMode(true);
    }
}
