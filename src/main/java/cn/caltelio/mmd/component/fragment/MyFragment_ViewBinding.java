/*
 * Wires MyFragment to its inflated layout: the constructor looks up views by id, stores eight of
 * them in the fragment's fields, and gives sixteen views click listeners that call the fragment's
 * handler methods. Each view with a listener is also kept in a field of this object so unbind can
 * detach that listener once the fragment's fields are cleared. The constructor must run once on
 * the fragment's root view before any bound field is read, and unbind may run only once after
 * that, because a second call throws. Every lookup is required, so a missing id makes binding fail
 * and the layout and this class have to change together.
 */
package cn.caltelio.mmd.component.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;
import cn.caltelio.mmd.common.component.widget.CartNumberTextView;
import cn.caltelio.mmd.common.component.widget.IconTitleArrowItem;
import cn.caltelio.swipetoloadlayout.SwipeToLoadLayout;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment only until unbind, and a null value here marks the bindings as already
   * cleared.
   */
  private MyFragment target;

  /**
   * There is one field for each view that gets a click listener, so unbind can reach all sixteen
   * listeners without searching the layout again.
   */
  private View allOrderLayoutView;
  private View couponLayoutView;
  private View toolbarServiceLayoutView;
  private View userDataLoginLayoutView;
  private View settingImgView;
  private View shoppingCartLayoutView;
  private View repaymentLayoutView;
  private View tradeHistoryLayoutView;
  private View favoriteLayoutView;
  private View mallOrderLayoutView;
  private View storeOrderLayoutView;
  private View cashLoanOrderLayoutView;
  private View bankcardLayoutView;
  private View serviceCenterLayoutView;
  private View cardLayoutView;
  private View pinOrderLayoutView;

  /**
   * target is final so the anonymous listeners can capture it; they reach the fragment through
   * this captured parameter, not through the target field that unbind nulls.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    // A single scratch variable is reused for each view that needs a listener, whether or not it
    // is also stored in a fragment field.
    View view;
    // findRequiredViewAsType fails when the id is absent or the view has a different type, and the
    // quoted text names the field in that failure message.
    target.mSwipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipe_to_load_layout, "field 'mSwipeToLoadLayout'", SwipeToLoadLayout.class);
    target.mNicknameTxt = Utils.findRequiredViewAsType(source, R.id.nickname_txt, "field 'mNicknameTxt'", TextView.class);
    target.mUserHeadImg = Utils.findRequiredViewAsType(source, R.id.user_head_img, "field 'mUserHeadImg'", ImageView.class);
    target.mSubOrderItemLayout = Utils.findRequiredViewAsType(source, R.id.sub_order_items_layout, "field 'mSubOrderItemLayout'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once and then cast, so the
    // listener and the field refer to the same instance.
    view = Utils.findRequiredView(source, R.id.all_orders_layout, "field 'mAllOrderLayout' and method 'clickAllOrderItem'");
    target.mAllOrderLayout = Utils.castView(view, R.id.all_orders_layout, "field 'mAllOrderLayout'", IconTitleArrowItem.class);
    allOrderLayoutView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the first one is handled,
    // so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAllOrderItem();
      }
    });
    target.mCartNumberTextView = Utils.findRequiredViewAsType(source, R.id.shopping_count_txt, "field 'mCartNumberTextView'", CartNumberTextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_layout, "field 'mCouponLayout' and method 'clickCouponLayout'");
    target.mCouponLayout = Utils.castView(view, R.id.coupon_layout, "field 'mCouponLayout'", IconTitleArrowItem.class);
    couponLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCouponLayout();
      }
    });
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mToolbarLayout'", RelativeLayout.class);
    // Views with only a click handler are looked up without a cast and kept as plain View.
    view = Utils.findRequiredView(source, R.id.toolbar_service_layout, "method 'clickService'");
    toolbarServiceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_data_login_layout, "method 'clickLoginLayout'");
    userDataLoginLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginLayout();
      }
    });
    // setting_img and user_data_login_layout both call clickLoginLayout, but each has its own
    // field and listener so unbind can clear both.
    view = Utils.findRequiredView(source, R.id.setting_img, "method 'clickLoginLayout'");
    settingImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLoginLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopping_cart_layout, "method 'clickShopCart'");
    shoppingCartLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShopCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_repayment_layout, "method 'clickRepayment'");
    repaymentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRepayment();
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_history_layout, "method 'clickTradeHistory'");
    tradeHistoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTradeHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_layout, "method 'clickFavoriteLayout'");
    favoriteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavoriteLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.mall_order_layout, "method 'clickMallOrderItem'");
    mallOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMallOrderItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.store_order_layout, "method 'clickStoreOrderItem'");
    storeOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStoreOrderItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.cashloan_order_layout, "method 'clickCashLoanOrderItem'");
    cashLoanOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCashLoanOrderItem();
      }
    });
    view = Utils.findRequiredView(source, R.id.bankcard_layout, "method 'clickBankcardLayout'");
    bankcardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBankcardLayout();
      }
    });
    // The id service_center_layout leads to clickHelpLayout; the id and the handler name do not
    // match, so look them up by the quoted method text.
    view = Utils.findRequiredView(source, R.id.service_center_layout, "method 'clickHelpLayout'");
    serviceCenterLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHelpLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.card_layout, "method 'clickCardLayout'");
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCardLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.pin_order_layout, "method 'clickPinOrderLayout'");
    pinOrderLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPinOrderLayout();
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target into a local and nulling the field first means a second call sees null and
    // throws instead of touching the views again.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields releases its references to the bound view tree.
    target.mSwipeToLoadLayout = null;
    target.mNicknameTxt = null;
    target.mUserHeadImg = null;
    target.mSubOrderItemLayout = null;
    target.mAllOrderLayout = null;
    target.mCartNumberTextView = null;
    target.mCouponLayout = null;
    target.mToolbarLayout = null;

    // Each listener is removed before its field is cleared; the listeners capture the fragment, so
    // views that kept them would keep it reachable.
    allOrderLayoutView.setOnClickListener(null);
    allOrderLayoutView = null;
    couponLayoutView.setOnClickListener(null);
    couponLayoutView = null;
    toolbarServiceLayoutView.setOnClickListener(null);
    toolbarServiceLayoutView = null;
    userDataLoginLayoutView.setOnClickListener(null);
    userDataLoginLayoutView = null;
    settingImgView.setOnClickListener(null);
    settingImgView = null;
    shoppingCartLayoutView.setOnClickListener(null);
    shoppingCartLayoutView = null;
    repaymentLayoutView.setOnClickListener(null);
    repaymentLayoutView = null;
    tradeHistoryLayoutView.setOnClickListener(null);
    tradeHistoryLayoutView = null;
    favoriteLayoutView.setOnClickListener(null);
    favoriteLayoutView = null;
    mallOrderLayoutView.setOnClickListener(null);
    mallOrderLayoutView = null;
    storeOrderLayoutView.setOnClickListener(null);
    storeOrderLayoutView = null;
    cashLoanOrderLayoutView.setOnClickListener(null);
    cashLoanOrderLayoutView = null;
    bankcardLayoutView.setOnClickListener(null);
    bankcardLayoutView = null;
    serviceCenterLayoutView.setOnClickListener(null);
    serviceCenterLayoutView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
    pinOrderLayoutView.setOnClickListener(null);
    pinOrderLayoutView = null;
  }
}
