/*
 * Binds PinCardOrderDetailActivity's fields and click handlers to views under source. The
 * constructor fills every field through a required id lookup. For the operate, refund and
 * net-error views, it also keeps the view in a private field and attaches a debounced listener
 * that calls topOperaClick(), onRefundClick() or onNetErrorClick(). unbind() nulls every field,
 * removes those three listeners and clears target, so it can run only once.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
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

public class PinCardOrderDetailActivity_ViewBinding implements Unbinder {

    /**
     * Non-null until unbind(); a null value marks the binding as already cleared.
     */
    private PinCardOrderDetailActivity target;
    /**
     * These three views are held here only so unbind() can detach their listeners; the activity
     * keeps its own typed references to them.
     */
    private View operateView;
    private View refundView;
    private View netErrorView;

    public PinCardOrderDetailActivity_ViewBinding(final PinCardOrderDetailActivity target, View source) {
        this.target = target;

        // A scratch variable, reused for each view that is both a field and a click source.
        View view;
        // Each required lookup throws when the id is missing from source, so the layout set in
        // onCreate() must contain all of these ids.
        target.mGroupInfoLayout = Utils.findRequiredViewAsType(source, R.id.group_info_layout, "field 'mGroupInfoLayout'", LinearLayout.class);
        target.mTimeLayout = Utils.findRequiredViewAsType(source, R.id.time_bar, "field 'mTimeLayout'", LinearLayout.class);
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountDownView'", CountDownView.class);
        target.mHeadersLayout = Utils.findRequiredViewAsType(source, R.id.group_member_header_layout, "field 'mHeadersLayout'", PinGroupLayout.class);
        target.mUnCompletedTipLayout = Utils.findRequiredViewAsType(source, R.id.uncompleted_tip_layout, "field 'mUnCompletedTipLayout'", LinearLayout.class);
        target.mCountLeftTxt = Utils.findRequiredViewAsType(source, R.id.person_left_count_txt, "field 'mCountLeftTxt'", TextView.class);
        target.mCompletedTipLayout = Utils.findRequiredViewAsType(source, R.id.completed_tip_layout, "field 'mCompletedTipLayout'", LinearLayout.class);
        // findRequiredView then castView: the untyped view gets the listener, and the typed cast
        // goes into the field. The description string names both uses, so a failure message shows
        // which binding broke.
        view = Utils.findRequiredView(source, R.id.order_detail_operate_txt, "field 'mOperateTxt' and method 'topOperaClick'");
        target.mOperateTxt = Utils.castView(view, R.id.order_detail_operate_txt, "field 'mOperateTxt'", TextView.class);
        operateView = view;
        // Debounced, so a rapid double tap does not call topOperaClick() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topOperaClick();
            }
        });
        target.mTagLayout = Utils.findRequiredViewAsType(source, R.id.tag_label_layout, "field 'mTagLayout'", LinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mScrollView'", ScrollView.class);
        target.mCardInfoLayout = Utils.findRequiredViewAsType(source, R.id.card_info_layout, "field 'mCardInfoLayout'", LinearLayout.class);
        target.mBrandNameTxt = Utils.findRequiredViewAsType(source, R.id.brand_name_txt, "field 'mBrandNameTxt'", TextView.class);
        target.mOrderNoTxt = Utils.findRequiredViewAsType(source, R.id.order_no_txt, "field 'mOrderNoTxt'", TextView.class);
        target.mCardImg = Utils.findRequiredViewAsType(source, R.id.card_img, "field 'mCardImg'", ImageView.class);
        target.mCardNameTxt = Utils.findRequiredViewAsType(source, R.id.card_name_txt, "field 'mCardNameTxt'", TextView.class);
        target.mGourpTypeTxt = Utils.findRequiredViewAsType(source, R.id.group_type, "field 'mGourpTypeTxt'", TextView.class);
        target.mOrderPriceTxt = Utils.findRequiredViewAsType(source, R.id.order_price_txt, "field 'mOrderPriceTxt'", TextView.class);
        target.mCardCountTxt = Utils.findRequiredViewAsType(source, R.id.card_count_txt, "field 'mCardCountTxt'", TextView.class);
        // The listener is attached regardless of order state. After showCardDetail() disables this
        // view for codes other than 1, taps on it stop reaching onRefundClick().
        view = Utils.findRequiredView(source, R.id.refund_operate_txt, "field 'mRefundOperateTxt' and method 'onRefundClick'");
        target.mRefundOperateTxt = Utils.castView(view, R.id.refund_operate_txt, "field 'mRefundOperateTxt'", TextView.class);
        refundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRefundClick();
            }
        });
        target.mAmountSumTxt = Utils.findRequiredViewAsType(source, R.id.amount_sum_txt, "field 'mAmountSumTxt'", TextView.class);
        target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_status_layout, "field 'mOrderStatusLayout'", LinearLayout.class);
        target.mOrderTimeTxt = Utils.findRequiredViewAsType(source, R.id.order_create_time, "field 'mOrderTimeTxt'", TextView.class);
        target.mStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_status_txt, "field 'mStatusTxt'", TextView.class);
        target.mStatusChangeTime = Utils.findRequiredViewAsType(source, R.id.order_status_change_time_txt, "field 'mStatusChangeTime'", TextView.class);
        target.mPayLayout = Utils.findRequiredViewAsType(source, R.id.pay_detail_layout, "field 'mPayLayout'", LinearLayout.class);
        target.mPayChannelTxt = Utils.findRequiredViewAsType(source, R.id.pay_channel_txt, "field 'mPayChannelTxt'", TextView.class);
        target.mMerChantAmountTxt = Utils.findRequiredViewAsType(source, R.id.merchant_amount_txt, "field 'mMerChantAmountTxt'", TextView.class);
        target.mSumAmountTxt = Utils.findRequiredViewAsType(source, R.id.sum_amount_txt, "field 'mSumAmountTxt'", TextView.class);
        // The error layout itself is the retry target, so tapping it calls onNetErrorClick().
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        netErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onNetErrorClick();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardOrderDetailActivity target = this.target;
        // Throws on a second call instead of nulling the activity's fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the view tree, so destroyed views
        // are not kept reachable through it.
        target.mGroupInfoLayout = null;
        target.mTimeLayout = null;
        target.mCountDownView = null;
        target.mHeadersLayout = null;
        target.mUnCompletedTipLayout = null;
        target.mCountLeftTxt = null;
        target.mCompletedTipLayout = null;
        target.mOperateTxt = null;
        target.mTagLayout = null;
        target.mScrollView = null;
        target.mCardInfoLayout = null;
        target.mBrandNameTxt = null;
        target.mOrderNoTxt = null;
        target.mCardImg = null;
        target.mCardNameTxt = null;
        target.mGourpTypeTxt = null;
        target.mOrderPriceTxt = null;
        target.mCardCountTxt = null;
        target.mRefundOperateTxt = null;
        target.mAmountSumTxt = null;
        target.mOrderStatusLayout = null;
        target.mOrderTimeTxt = null;
        target.mStatusTxt = null;
        target.mStatusChangeTime = null;
        target.mPayLayout = null;
        target.mPayChannelTxt = null;
        target.mMerChantAmountTxt = null;
        target.mSumAmountTxt = null;
        target.mNetErrorLayout = null;

        // Each anonymous listener captures the final target parameter. Removing the listeners
        // keeps the views from calling into the activity after unbind().
        operateView.setOnClickListener(null);
        operateView = null;
        refundView.setOnClickListener(null);
        refundView = null;
        netErrorView.setOnClickListener(null);
        netErrorView = null;
    }
}
