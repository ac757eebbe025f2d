/*
 * Binds GiftCouponDetailActivity's annotated fields to views in an inflated hierarchy and wires
 * four views' clicks to the activity's handlers. The constructor looks up each id, casts it to the
 * field's type and stores it on the activity. A missing id or wrong type throws an exception whose
 * message includes the description string. unbind nulls every field and detaches the listeners,
 * and it may run only once per binding.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class GiftCouponDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private GiftCouponDetailActivity target;

  /**
   * These four views carry click listeners and are kept so unbind can remove them.
   */
  private View netErrorListener;
  private View checkDetailView;
  private View irrigationMoreView;
  private View storeLinkView;

  public GiftCouponDetailActivity_ViewBinding(final GiftCouponDetailActivity activity, View source) {
    target = activity;

    // The description names both the field and the click method, so a missing id reports both in
    // its error.
    View neView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
    activity.mNetErrorLayout = Utils.castView(neView, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
    netErrorListener = neView;
    // DebouncingOnClickListener drops taps that arrive in quick succession after the first.
    neView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onNetErrorClick();
      }
    });
    activity.mContentRootLayout = Utils.findRequiredViewAsType(source, R.id.content_root_layout, "field 'mContentRootLayout'", LinearLayout.class);
    activity.mGiftContentLayout = Utils.findRequiredViewAsType(source, R.id.gift_content_linearlayout, "field 'mGiftContentLayout'", LinearLayout.class);
    activity.mStoreListLayout = Utils.findRequiredViewAsType(source, R.id.store_list_layout, "field 'mStoreListLayout'", LinearLayout.class);
    activity.mCheckDetailLayout = Utils.findRequiredViewAsType(source, R.id.check_detail_layout, "field 'mCheckDetailLayout'", LinearLayout.class);
    activity.mLogoImg = Utils.findRequiredViewAsType(source, R.id.label_imageview, "field 'mLogoImg'", ImageView.class);
    // Both this view and the irrigation link call onCheckRuleDetailClick.
    View checkBtn = Utils.findRequiredView(source, R.id.check_detail_btn, "field 'mCheckDetailTxt' and method 'onCheckRuleDetailClick'");
    activity.mCheckDetailTxt = Utils.castView(checkBtn, R.id.check_detail_btn, "field 'mCheckDetailTxt'", TextView.class);
    checkDetailView = checkBtn;
    checkBtn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onCheckRuleDetailClick();
      }
    });
    activity.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.ticket_name_textview, "field 'mCouponNameTxt'", TextView.class);
    activity.mValidityTxt = Utils.findRequiredViewAsType(source, R.id.ticket_validity_textview, "field 'mValidityTxt'", TextView.class);
    activity.mQrcodeImg = Utils.findRequiredViewAsType(source, R.id.qrcode_img, "field 'mQrcodeImg'", ImageView.class);
    activity.mQrcodeTxt = Utils.findRequiredViewAsType(source, R.id.qrcode_tx, "field 'mQrcodeTxt'", TextView.class);
    activity.mCouponScopeTxt = Utils.findRequiredViewAsType(source, R.id.coupon_scope_tx, "field 'mCouponScopeTxt'", TextView.class);
    activity.mIrrigationLayout = Utils.findRequiredViewAsType(source, R.id.irrigation_content_linearlayout, "field 'mIrrigationLayout'", LinearLayout.class);
    activity.mRuleTxt = Utils.findRequiredViewAsType(source, R.id.irrigation_tx, "field 'mRuleTxt'", TextView.class);
    View irrigationView = Utils.findRequiredView(source, R.id.irrigation_more_textview, "field 'mIrrigationTxt' and method 'onCheckRuleDetailClick'");
    activity.mIrrigationTxt = Utils.castView(irrigationView, R.id.irrigation_more_textview, "field 'mIrrigationTxt'", TextView.class);
    irrigationMoreView = irrigationView;
    irrigationView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onCheckRuleDetailClick();
      }
    });
    // Bound to the store-list handler, which asks the presenter to open the store list.
    View storeView = Utils.findRequiredView(source, R.id.look_suitable_shop_btn, "field 'mLookSuitableShopBtn' and method 'onStoreLinkClick'");
    activity.mLookSuitableShopBtn = Utils.castView(storeView, R.id.look_suitable_shop_btn, "field 'mLookSuitableShopBtn'", TextView.class);
    storeLinkView = storeView;
    storeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onStoreLinkClick();
      }
    });
    activity.mCouponRuleTxt = Utils.findRequiredViewAsType(source, R.id.rule_tx, "field 'mCouponRuleTxt'", TextView.class);
    // Stored as a plain View with no cast, since only its height is read.
    activity.mRefView = Utils.findRequiredView(source, R.id.ref_layout, "field 'mRefView'");
    activity.mRefIrrigationView = Utils.findRequiredView(source, R.id.ref_irrigation_layout, "field 'mRefIrrigationView'");
  }

  @Override
  public void unbind() {
    GiftCouponDetailActivity activity = target;
    // Calling unbind twice throws here, because target was cleared on the first call.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    activity.mNetErrorLayout = null;
    activity.mContentRootLayout = null;
    activity.mGiftContentLayout = null;
    activity.mStoreListLayout = null;
    activity.mCheckDetailLayout = null;
    activity.mLogoImg = null;
    activity.mCheckDetailTxt = null;
    activity.mCouponNameTxt = null;
    activity.mValidityTxt = null;
    activity.mQrcodeImg = null;
    activity.mQrcodeTxt = null;
    activity.mCouponScopeTxt = null;
    activity.mIrrigationLayout = null;
    activity.mRuleTxt = null;
    activity.mIrrigationTxt = null;
    activity.mLookSuitableShopBtn = null;
    activity.mCouponRuleTxt = null;
    activity.mRefView = null;
    activity.mRefIrrigationView = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listeners.
    netErrorListener.setOnClickListener(null);
    netErrorListener = null;
    checkDetailView.setOnClickListener(null);
    checkDetailView = null;
    irrigationMoreView.setOnClickListener(null);
    irrigationMoreView = null;
    storeLinkView.setOnClickListener(null);
    storeLinkView = null;
  }
}
