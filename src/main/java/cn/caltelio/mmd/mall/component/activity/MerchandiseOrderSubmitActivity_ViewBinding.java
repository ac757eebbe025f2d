/*
 * Binds MerchandiseOrderSubmitActivity's annotated fields and click handlers to the views of its
 * inflated layout. The constructor looks up each view by resource id, casts it to the field's type
 * and stores it on the activity. Four of those views also get a ButterKnife debouncing click
 * listener that forwards to the matching handler. Those four are kept here so unbind can detach
 * them. unbind nulls the activity's view fields, removes the listeners, and works only once.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MerchandiseOrderSubmitActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value here is how a second unbind call is
   * detected.
   */
  private MerchandiseOrderSubmitActivity target;

  /**
   * These fields hold the four views that received click listeners, kept only so unbind can remove
   * those listeners.
   */
  private View netErrorView;

  private View addressAddView;

  private View addressDefaultView;

  private View orderSubmitView;

  /**
   * findRequiredView throws when an id is missing from source, putting the description string in
   * its message, and castView fails likewise on a wrong view type. A layout change therefore
   * breaks at bind time rather than on first use.
   */
  public MerchandiseOrderSubmitActivity_ViewBinding(final MerchandiseOrderSubmitActivity target,
      View source) {
    this.target = target;

    View view;
    // Reuses one local for each clickable view, handling it in this order: find it, cast it onto
    // the field, remember it, then attach its listener.
    view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorLayoutClick'");
    target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
    netErrorView = view;
    // The listener captures target directly, so it keeps calling into the activity until unbind
    // removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNetErrorLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_order_address_add_layout, "field 'mAddressAddLayout' and method 'onAddAddressClick'");
    target.mAddressAddLayout = Utils.castView(view, R.id.submit_order_address_add_layout, "field 'mAddressAddLayout'", LinearLayout.class);
    addressAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddAddressClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_order_address_default_layout, "field 'mAddressDefaultLayout' and method 'onSelectAddressClick'");
    target.mAddressDefaultLayout = Utils.castView(view, R.id.submit_order_address_default_layout, "field 'mAddressDefaultLayout'", LinearLayout.class);
    addressDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectAddressClick();
      }
    });
    // Views without click handlers are found and cast in a single step and are not kept here,
    // since unbind has no listener to remove from them.
    target.mAddressNameTxt = Utils.findRequiredViewAsType(source, R.id.submit_order_address_name_txt, "field 'mAddressNameTxt'", TextView.class);
    target.mAddressPhoneTxt = Utils.findRequiredViewAsType(source, R.id.submit_order_address_phone_txt, "field 'mAddressPhoneTxt'", TextView.class);
    target.mAddressAddressTxt = Utils.findRequiredViewAsType(source, R.id.submit_order_address_txt, "field 'mAddressAddressTxt'", TextView.class);
    target.mMerchandiseRecyclerView = Utils.findRequiredViewAsType(source, R.id.submit_order_merchandise_recycler_view, "field 'mMerchandiseRecyclerView'", RecyclerView.class);
    target.mMerchandiseMoneyTxt = Utils.findRequiredViewAsType(source, R.id.order_submit_merchandise_money_txt, "field 'mMerchandiseMoneyTxt'", TextView.class);
    target.mMerchandiseExpressMoneyTxt = Utils.findRequiredViewAsType(source, R.id.order_submit_express_money_txt, "field 'mMerchandiseExpressMoneyTxt'", TextView.class);
    target.mMerchandiseFavorableMoneyTxt = Utils.findRequiredViewAsType(source, R.id.order_submit_merchandise_favorable_money_txt, "field 'mMerchandiseFavorableMoneyTxt'", TextView.class);
    target.mMerchandisePayMoneyTxt = Utils.findRequiredViewAsType(source, R.id.order_submit_merchandise_pay_money_txt, "field 'mMerchandisePayMoneyTxt'", TextView.class);
    target.mBottomOrderMoneyTxt = Utils.findRequiredViewAsType(source, R.id.order_submit_order_money_txt, "field 'mBottomOrderMoneyTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_submit_submit_txt, "field 'mBottomOrderSubmitTxt' and method 'onSubmitOrderClick'");
    target.mBottomOrderSubmitTxt = Utils.castView(view, R.id.order_submit_submit_txt, "field 'mBottomOrderSubmitTxt'", TextView.class);
    orderSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmitOrderClick();
      }
    });
  }

  @Override
  public void unbind() {
    MerchandiseOrderSubmitActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of running the cleanup
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so no activity method that touches
    // them may run after unbind.
    target.mNetErrorLayout = null;
    target.mAddressAddLayout = null;
    target.mAddressDefaultLayout = null;
    target.mAddressNameTxt = null;
    target.mAddressPhoneTxt = null;
    target.mAddressAddressTxt = null;
    target.mMerchandiseRecyclerView = null;
    target.mMerchandiseMoneyTxt = null;
    target.mMerchandiseExpressMoneyTxt = null;
    target.mMerchandiseFavorableMoneyTxt = null;
    target.mMerchandisePayMoneyTxt = null;
    target.mBottomOrderMoneyTxt = null;
    target.mBottomOrderSubmitTxt = null;

    // Listeners are removed before the references are dropped, because the anonymous listeners
    // hold the activity.
    netErrorView.setOnClickListener(null);
    netErrorView = null;
    addressAddView.setOnClickListener(null);
    addressAddView = null;
    addressDefaultView.setOnClickListener(null);
    addressDefaultView = null;
    orderSubmitView.setOnClickListener(null);
    orderSubmitView = null;
  }
}
