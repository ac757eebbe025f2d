/*
 * Binds the views of PinCardPayedActivity's layout onto the activity's fields and wires four
 * clickable views to activity methods. The constructor looks up each view by id in the given root
 * view and assigns it to the matching field on the target. Where a view also triggers a method,
 * the constructor installs a debouncing click listener and keeps that view in a private field.
 * unbind reverses this: it nulls every bound field, detaches the four listeners, and may run only
 * once per binding.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.pincard.R;
import cn.caltelio.mmd.pincard.component.widget.PinGroupLayout;

public class PinCardPayedActivity_ViewBinding implements Unbinder {
   /**
    * Set to null by unbind, and unbind uses that null as the sign that the bindings are already
    * cleared.
    */
   private PinCardPayedActivity target;
   /**
    * The four clickable views are kept here only so unbind can remove their listeners later.
    */
   private View netErrLayoutView;
   private View payedTxtView;
   private View cardInfoLayoutView;
   private View cardListLayoutView;

   public PinCardPayedActivity_ViewBinding(final PinCardPayedActivity target, View source) {
      this.target = target;
      target.mShareImg = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_img, "field 'mShareImg'", ImageView.class);
      // The description string names both the field and the handler method, so the lookup failure
      // message for a missing id points at both.
      View netErrView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrLayout' and method 'reloadCardDetail'");
      // castView checks the found view against LinearLayout before assigning it, so one lookup
      // serves both the field and the click listener below.
      target.mNetErrLayout = Utils.castView(netErrView, R.id.net_error_linearlayout, "field 'mNetErrLayout'", LinearLayout.class);
      this.netErrLayoutView = netErrView;
      // DebouncingOnClickListener drops clicks that arrive again right after a handled one, so a
      // fast double tap reloads only once.
      netErrView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.reloadCardDetail();
         }
      });
      target.mNetErrTipTxt = Utils.findRequiredViewAsType(source, R.id.tip_txt, "field 'mNetErrTipTxt'", TextView.class);
      target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", ScrollView.class);
      target.mPinTimerLayout = Utils.findRequiredViewAsType(source, R.id.pin_timer_layout, "field 'mPinTimerLayout'", LinearLayout.class);
      target.mPayedTimerView = Utils.findRequiredViewAsType(source, R.id.payed_timer_view, "field 'mPayedTimerView'", CountDownView.class);
      target.mPinGroupLayout = Utils.findRequiredViewAsType(source, R.id.pin_group_layout, "field 'mPinGroupLayout'", PinGroupLayout.class);
      target.mPayedTipLayout = Utils.findRequiredViewAsType(source, R.id.payed_tip_layout, "field 'mPayedTipLayout'", LinearLayout.class);
      target.mWaitCountTxt = Utils.findRequiredViewAsType(source, R.id.payed_tip_txt, "field 'mWaitCountTxt'", TextView.class);
      target.mSucceedTipLayout = Utils.findRequiredViewAsType(source, R.id.succeed_tip_layout, "field 'mSucceedTipLayout'", LinearLayout.class);
      View payedView = Utils.findRequiredView(source, R.id.payed_txt, "field 'mPayedTxt' and method 'handleMainAction'");
      target.mPayedTxt = Utils.castView(payedView, R.id.payed_txt, "field 'mPayedTxt'", TextView.class);
      this.payedTxtView = payedView;
      payedView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.handleMainAction();
         }
      });
      target.mPinRuleLayout = Utils.findRequiredViewAsType(source, R.id.pin_rule_layout, "field 'mPinRuleLayout'", LinearLayout.class);
      // Both reward layouts are bound as ViewStub objects, not as inflated layouts, so the fields
      // hold the stubs themselves.
      target.mRewardSucceedLayout = Utils.findRequiredViewAsType(source, R.id.pin_reward_succeed_layout, "field 'mRewardSucceedLayout'", ViewStub.class);
      target.mRewardPayedLayout = Utils.findRequiredViewAsType(source, R.id.pin_reward_payed_layout, "field 'mRewardPayedLayout'", ViewStub.class);
      target.mCardNameTxt = Utils.findRequiredViewAsType(source, R.id.card_name_txt, "field 'mCardNameTxt'", TextView.class);
      // card_info_layout has no field on the activity, only a click handler, so its view is kept
      // only in this binding for unbind.
      View view = Utils.findRequiredView(source, R.id.card_info_layout, "method 'showCardInfo'");
      this.cardInfoLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.showCardInfo();
         }
      });
      // The local variable is reused for the next lookup; the previous view stays reachable
      // through cardInfoLayoutView.
      view = Utils.findRequiredView(source, R.id.card_list_layout, "method 'showUserCardOrder'");
      this.cardListLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.showUserCardOrder();
         }
      });
   }

   @Override
   public void unbind() {
      // The target is copied to a local first so it can be nulled on the binding before its fields
      // are cleared.
      PinCardPayedActivity target = this.target;
      // A second unbind finds target already null and throws instead of touching views that were
      // already released.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mShareImg = null;
         target.mNetErrLayout = null;
         target.mNetErrTipTxt = null;
         target.mContentLayout = null;
         target.mPinTimerLayout = null;
         target.mPayedTimerView = null;
         target.mPinGroupLayout = null;
         target.mPayedTipLayout = null;
         target.mWaitCountTxt = null;
         target.mSucceedTipLayout = null;
         target.mPayedTxt = null;
         target.mPinRuleLayout = null;
         target.mRewardSucceedLayout = null;
         target.mRewardPayedLayout = null;
         target.mCardNameTxt = null;
         // Removing the listeners drops the anonymous classes that capture the target, so the
         // views no longer reference the activity.
         this.netErrLayoutView.setOnClickListener(null);
         this.netErrLayoutView = null;
         this.payedTxtView.setOnClickListener(null);
         this.payedTxtView = null;
         this.cardInfoLayoutView.setOnClickListener(null);
         this.cardInfoLayoutView = null;
         this.cardListLayoutView.setOnClickListener(null);
         this.cardListLayoutView = null;
      }
   }
}
