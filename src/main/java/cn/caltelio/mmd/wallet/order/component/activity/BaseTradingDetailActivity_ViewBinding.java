/*
 * Binds the trading detail screen's views to fields of a BaseTradingDetailActivity and sends taps
 * on selected views to its handler methods through ButterKnife. The constructor looks up each view
 * by id under the given root, assigns it to the activity, and attaches a DebouncingOnClickListener
 * to the clickable ones. Every view that gets a listener is also kept in a field here, so unbind
 * can later detach it. unbind is valid once per instance: it nulls the activity's view fields and
 * these stored views, and a second call throws.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.RoundBorderImageView;
import cn.caltelio.mmd.wallet.R;

public class BaseTradingDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is non-null from construction until unbind, and unbind uses
     * null here to detect a repeated call.
     */
    private BaseTradingDetailActivity target;
    /**
     * This field and the eight View fields after it hold each view that received a click listener.
     * For the protocol and repayment texts they are the only reference kept, because the activity
     * has no field for those views.
     */
    private View logoView;
    private View merchantSkipNameView;
    private View netErrorLayoutView;
    private View bankLayoutView;
    private View agreementView;
    private View repaymentBeforeView;
    private View repaymentBefore2View;
    private View repaymentNowView;
    private View repaymentNow2View;

    /**
     * findRequiredView throws IllegalStateException when an id is missing from the tree, and the
     * description string names the field or method in that message. castView throws when the view
     * is not of the given class, so a layout lacking any of these ids or types cannot be bound at
     * all.
     */
    public BaseTradingDetailActivity_ViewBinding(final BaseTradingDetailActivity baseTradingDetailActivity, View view) {
        this.target = baseTradingDetailActivity;
        // The logo image and the merchant skip-name text both route taps to onMerchantNameClick,
        // so either view leads to the same handler.
        View findRequiredView = Utils.findRequiredView(view, R.id.trading_detail_logo_img, "field 'mLogoImg' and method 'onMerchantNameClick'");
        baseTradingDetailActivity.mLogoImg = Utils.castView(findRequiredView, R.id.trading_detail_logo_img, "field 'mLogoImg'", RoundBorderImageView.class);
        this.logoView = findRequiredView;
        // DebouncingOnClickListener ignores further taps on any debounced view until the main
        // thread runs the re-enable posted by the first tap, so a quick double tap calls the
        // handler once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.onMerchantNameClick();
            }
        });
        findRequiredView = Utils.findRequiredView(view, R.id.trading_detail_merchant_skip_name_txt, "field 'mMerchantSkipNameTxt' and method 'onMerchantNameClick'");
        baseTradingDetailActivity.mMerchantSkipNameTxt = Utils.castView(findRequiredView, R.id.trading_detail_merchant_skip_name_txt, "field 'mMerchantSkipNameTxt'", TextView.class);
        this.merchantSkipNameView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.onMerchantNameClick();
            }
        });
        // Views that need no listener use findRequiredViewAsType, which looks up and casts in one
        // step. No copy is kept here, since unbind has nothing to detach from them.
        baseTradingDetailActivity.mMerchantNameTxt = Utils.findRequiredViewAsType(view, R.id.trading_detail_merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        baseTradingDetailActivity.mMerchandiseMoneyTxt = Utils.findRequiredViewAsType(view, R.id.trading_detail_merchandise_money_txt, "field 'mMerchandiseMoneyTxt'", TextView.class);
        baseTradingDetailActivity.mRepaymentLinearLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_repayment_linear_layout, "field 'mRepaymentLinearLayout'", LinearLayout.class);
        baseTradingDetailActivity.mOrderTimeLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_order_time_layout, "field 'mOrderTimeLayout'", LinearLayout.class);
        baseTradingDetailActivity.mOrderTimeTxt = Utils.findRequiredViewAsType(view, R.id.wallet_trading_detail_order_time_txt, "field 'mOrderTimeTxt'", TextView.class);
        baseTradingDetailActivity.mOrderIdLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_order_id_layout, "field 'mOrderIdLayout'", LinearLayout.class);
        baseTradingDetailActivity.mOrderIdTxt = Utils.findRequiredViewAsType(view, R.id.wallet_trading_detail_order_id_txt, "field 'mOrderIdTxt'", TextView.class);
        baseTradingDetailActivity.mOrderNoLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_order_no_layout, "field 'mOrderNoLayout'", LinearLayout.class);
        baseTradingDetailActivity.mOrderNoTxt = Utils.findRequiredViewAsType(view, R.id.wallet_trading_detail_order_no_txt, "field 'mOrderNoTxt'", TextView.class);
        baseTradingDetailActivity.mBottomDoubleLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_bottom_double_layout, "field 'mBottomDoubleLayout'", LinearLayout.class);
        baseTradingDetailActivity.mBottomNowLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_bottom_now_layout, "field 'mBottomNowLayout'", LinearLayout.class);
        baseTradingDetailActivity.mBottomBeforeLayout = Utils.findRequiredViewAsType(view, R.id.trading_detail_bottom_before_layout, "field 'mBottomBeforeLayout'", LinearLayout.class);
        // The network error layout is both a field and a tap target that calls
        // onNetErrorLayoutClick.
        findRequiredView = Utils.findRequiredView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorLayoutClick'");
        baseTradingDetailActivity.mNetErrorLayout = Utils.castView(findRequiredView, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorLayoutView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.onNetErrorLayoutClick();
            }
        });
        // The bank card area is bound as a FrameLayout; a tap anywhere on it calls
        // onBankInfoLayoutClick.
        findRequiredView = Utils.findRequiredView(view, R.id.bank_card_info_layout, "field 'mBankLayout' and method 'onBankInfoLayoutClick'");
        baseTradingDetailActivity.mBankLayout = Utils.castView(findRequiredView, R.id.bank_card_info_layout, "field 'mBankLayout'", FrameLayout.class);
        this.bankLayoutView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.onBankInfoLayoutClick();
            }
        });
        baseTradingDetailActivity.mAddBankLayout = Utils.findRequiredViewAsType(view, R.id.card_add_layout, "field 'mAddBankLayout'", LinearLayout.class);
        baseTradingDetailActivity.mChangeBankLayout = Utils.findRequiredViewAsType(view, R.id.card_info_change_layout, "field 'mChangeBankLayout'", LinearLayout.class);
        baseTradingDetailActivity.mBankIconImg = Utils.findRequiredViewAsType(view, R.id.bank_icon_img, "field 'mBankIconImg'", ImageView.class);
        baseTradingDetailActivity.mBankNameTxt = Utils.findRequiredViewAsType(view, R.id.bank_name_txt, "field 'mBankNameTxt'", TextView.class);
        baseTradingDetailActivity.mBankNumTxt = Utils.findRequiredViewAsType(view, R.id.bank_num_txt, "field 'mBankNumTxt'", TextView.class);
        (this.agreementView = Utils.findRequiredView(view, R.id.some_protocols_txt, "method 'onAgreementClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // The protocols text is bound only for its click, which calls onAgreementClick. The
            // view is stored so unbind can clear the listener.
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.onAgreementClick();
            }
        });
        (this.repaymentBeforeView = Utils.findRequiredView(view, R.id.trading_detail_repayment_before_txt, "method 'repaymentBeforeClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // Two separate texts share repaymentBeforeClick. Each is stored in its own field
            // because each carries its own listener that unbind must remove.
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.repaymentBeforeClick();
            }
        });
        (this.repaymentBefore2View = Utils.findRequiredView(view, R.id.trading_detail_repayment_before2_txt, "method 'repaymentBeforeClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.repaymentBeforeClick();
            }
        });
        (this.repaymentNowView = Utils.findRequiredView(view, R.id.trading_detail_repayment_now_txt, "method 'repaymentNowClick'")).setOnClickListener(new DebouncingOnClickListener() {
            // Likewise, two texts share repaymentNowClick and are stored separately for unbind.
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.repaymentNowClick();
            }
        });
        (this.repaymentNow2View = Utils.findRequiredView(view, R.id.trading_detail_repayment_now2_txt, "method 'repaymentNowClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                baseTradingDetailActivity.repaymentNowClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The steps run in a fixed order. target is cleared first, so any later call fails. Then
        // every activity view field is nulled, and afterwards each stored view's listener and
        // reference is dropped. From then on the activity's view fields are null.
        BaseTradingDetailActivity baseTradingDetailActivity = this.target;
        if (baseTradingDetailActivity == null) {
            // A second unbind on the same instance is reported with this exception, not ignored.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        baseTradingDetailActivity.mLogoImg = null;
        baseTradingDetailActivity.mMerchantSkipNameTxt = null;
        baseTradingDetailActivity.mMerchantNameTxt = null;
        baseTradingDetailActivity.mMerchandiseMoneyTxt = null;
        baseTradingDetailActivity.mRepaymentLinearLayout = null;
        baseTradingDetailActivity.mOrderTimeLayout = null;
        baseTradingDetailActivity.mOrderTimeTxt = null;
        baseTradingDetailActivity.mOrderIdLayout = null;
        baseTradingDetailActivity.mOrderIdTxt = null;
        baseTradingDetailActivity.mOrderNoLayout = null;
        baseTradingDetailActivity.mOrderNoTxt = null;
        baseTradingDetailActivity.mBottomDoubleLayout = null;
        baseTradingDetailActivity.mBottomNowLayout = null;
        baseTradingDetailActivity.mBottomBeforeLayout = null;
        baseTradingDetailActivity.mNetErrorLayout = null;
        baseTradingDetailActivity.mBankLayout = null;
        baseTradingDetailActivity.mAddBankLayout = null;
        baseTradingDetailActivity.mChangeBankLayout = null;
        baseTradingDetailActivity.mBankIconImg = null;
        baseTradingDetailActivity.mBankNameTxt = null;
        baseTradingDetailActivity.mBankNumTxt = null;
        // Removing the listeners ends their hold on the activity, which each anonymous listener
        // captures as baseTradingDetailActivity.
        this.logoView.setOnClickListener(null);
        this.logoView = null;
        this.merchantSkipNameView.setOnClickListener(null);
        this.merchantSkipNameView = null;
        this.netErrorLayoutView.setOnClickListener(null);
        this.netErrorLayoutView = null;
        this.bankLayoutView.setOnClickListener(null);
        this.bankLayoutView = null;
        this.agreementView.setOnClickListener(null);
        this.agreementView = null;
        this.repaymentBeforeView.setOnClickListener(null);
        this.repaymentBeforeView = null;
        this.repaymentBefore2View.setOnClickListener(null);
        this.repaymentBefore2View = null;
        this.repaymentNowView.setOnClickListener(null);
        this.repaymentNowView = null;
        this.repaymentNow2View.setOnClickListener(null);
        this.repaymentNow2View = null;
    }
}
