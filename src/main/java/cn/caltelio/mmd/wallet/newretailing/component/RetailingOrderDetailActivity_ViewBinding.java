/*
 * Binds the views of an order detail screen into fields of the given RetailingOrderDetailActivity,
 * wires five click handlers to it, and releases both on unbind. The constructor looks up each view
 * by id under the source view, stores it in the activity's field, and keeps its own reference to
 * every clickable view so its listener can be removed later. Each click goes through
 * DebouncingOnClickListener, which suppresses repeated clicks in quick succession before calling
 * the activity's handler. unbind may run only once per binding; a second call throws.
 */
package cn.caltelio.mmd.wallet.newretailing.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class RetailingOrderDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is also how a repeated unbind is detected.
     */
    private RetailingOrderDetailActivity target;

    /**
     * Kept only so unbind can detach listeners; two of these views (bottom protocol and pay) have
     * no field on the activity, so this is their only handle.
     */
    private View topProtocolView;
    private View orderStatusToggleView;
    private View netErrorView;
    private View bottomProtocolView;
    private View payView;

    public RetailingOrderDetailActivity_ViewBinding(final RetailingOrderDetailActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent under source or the view is not a
        // TextView; the quoted description names the field in that error.
        target.mOrderNumberTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_order_number_txt, "field 'mOrderNumberTxt'", TextView.class);
        // One lookup serves both the field and the click method, so the description names both;
        // the view is then cast separately.
        View view = Utils.findRequiredView(source, R.id.order_detail_agreement_txt, "field 'mTopProtocolTxt' and method 'onTopProtocolClick'");
        target.mTopProtocolTxt = Utils.castView(view, R.id.order_detail_agreement_txt, "field 'mTopProtocolTxt'", TextView.class);
        topProtocolView = view;
        // The listener captures the final constructor parameter, not this.target, so it would
        // still call the activity after unbind unless unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopProtocolClick();
            }
        });
        target.mMerchantImg = Utils.findRequiredViewAsType(source, R.id.order_detail_product_img, "field 'mMerchantImg'", ImageView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_product_amount_title_txt, "field 'mOrderAmountTxt'", TextView.class);
        target.mMerchandiseNameText = Utils.findRequiredViewAsType(source, R.id.order_detail_merchandise_name_txt, "field 'mMerchandiseNameText'", TextView.class);
        target.mCreateOrderTimeTxt = Utils.findRequiredViewAsType(source, R.id.wallet_detail_ordering_date_txt, "field 'mCreateOrderTimeTxt'", TextView.class);
        // Same pattern as the top protocol view: field plus click handler on one view.
        view = Utils.findRequiredView(source, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg' and method 'onOrderStatusToggleClick'");
        target.mOrderStatusToggleImg = Utils.castView(view, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg'", ImageView.class);
        orderStatusToggleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOrderStatusToggleClick();
            }
        });
        target.mOrderStatusLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_linearLayout, "field 'mOrderStatusLayout'", LinearLayout.class);
        target.mOrderStatusContentTxt = Utils.findRequiredViewAsType(source, R.id.order_status_content_txt, "field 'mOrderStatusContentTxt'", TextView.class);
        target.mOrderStatusDateTxt = Utils.findRequiredViewAsType(source, R.id.order_status_date_txt, "field 'mOrderStatusDateTxt'", TextView.class);
        target.mOrderStatusListView = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_listview, "field 'mOrderStatusListView'", ListView.class);
        target.mConsumerAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_consumer_amount_txt, "field 'mConsumerAmountTxt'", TextView.class);
        target.mLimitTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_limit_txt, "field 'mLimitTxt'", TextView.class);
        target.mConsumerPurposeTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_consumer_purpose_txt, "field 'mConsumerPurposeTxt'", TextView.class);
        target.mInterestTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_interest_txt, "field 'mInterestTxt'", TextView.class);
        target.mLimitToRepayTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_limit_to_repay_txt, "field 'mLimitToRepayTxt'", TextView.class);
        target.mStagesAmtTxt = Utils.findRequiredViewAsType(source, R.id.stages_amt_txt, "field 'mStagesAmtTxt'", TextView.class);
        target.mProtocolLayout = Utils.findRequiredViewAsType(source, R.id.protocol_layout, "field 'mProtocolLayout'", LinearLayout.class);
        target.mOperateLayout = Utils.findRequiredViewAsType(source, R.id.operate_layout, "field 'mOperateLayout'", LinearLayout.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentView'", ScrollView.class);
        // The error layout is both stored on the activity and made clickable as a whole.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onErrorViewClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        netErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onErrorViewClick();
            }
        });
        // Only the click is bound here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.protocol_about_txt, "method 'onBottomProtocolClick'");
        bottomProtocolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBottomProtocolClick();
            }
        });
        // Same as the bottom protocol view: a click binding with no field.
        view = Utils.findRequiredView(source, R.id.pay_txt, "method 'onPayOperateClick'");
        payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPayOperateClick();
            }
        });
    }

    @Override
    public void unbind() {
        RetailingOrderDetailActivity target = this.target;
        // A second unbind finds target already null and fails here instead of touching cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks this binding as spent before the fields are cleared.
        this.target = null;
        
        // Drops every view reference the constructor stored on the activity, so the activity no
        // longer holds the view tree.
        target.mOrderNumberTxt = null;
        target.mTopProtocolTxt = null;
        target.mMerchantImg = null;
        target.mMerchantNameTxt = null;
        target.mOrderAmountTxt = null;
        target.mMerchandiseNameText = null;
        target.mCreateOrderTimeTxt = null;
        target.mOrderStatusToggleImg = null;
        target.mOrderStatusLayout = null;
        target.mOrderStatusContentTxt = null;
        target.mOrderStatusDateTxt = null;
        target.mOrderStatusListView = null;
        target.mConsumerAmountTxt = null;
        target.mLimitTxt = null;
        target.mConsumerPurposeTxt = null;
        target.mInterestTxt = null;
        target.mLimitToRepayTxt = null;
        target.mStagesAmtTxt = null;
        target.mProtocolLayout = null;
        target.mOperateLayout = null;
        target.mContentView = null;
        target.mNetErrorLayout = null;

        // Listeners are removed because they still reference the activity; each view field is then
        // dropped.
        topProtocolView.setOnClickListener(null);
        topProtocolView = null;
        orderStatusToggleView.setOnClickListener(null);
        orderStatusToggleView = null;
        netErrorView.setOnClickListener(null);
        netErrorView = null;
        bottomProtocolView.setOnClickListener(null);
        bottomProtocolView = null;
        payView.setOnClickListener(null);
        payView = null;
    }
}
