/*
 * Looks up the merchandise detail screen's views in a source view tree, assigns them to the
 * activity's view fields, and sends clicks on eight of those views to the activity's handler
 * methods. The constructor does all the lookups and listener wiring in one pass, so the activity
 * can use its fields only after this object exists. The object keeps the activity and the
 * clickable views so that unbind can later clear every field and detach every listener. The cycle
 * runs only once: construct, then call unbind a single time, since a second unbind throws.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.CountDownView;
import cn.caltelio.mmd.common.component.widget.CustomFlexBox;
import cn.caltelio.mmd.common.component.widget.LetterSpacingTextView;
import cn.caltelio.mmd.common.component.widget.loopviewpager.ConvenientBanner;
import cn.caltelio.mmd.mall.R;
import cn.caltelio.mmd.mall.component.widget.CartNumberView;
import cn.caltelio.mmd.mall.component.widget.MeCardView;
import cn.caltelio.mmd.mall.component.widget.MerchandiseDetailTabView;
import cn.caltelio.mmd.mall.component.widget.TabScrollView;

/**
 * Binds in the constructor and releases in unbind, which together form one bind/unbind cycle for a
 * single activity instance.
 */
public class MerchandiseDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind, so a null value means the bindings are already
     * released and is what makes a second unbind fail.
     */
    private MerchandiseDetailActivity target;
    /**
     * This field and the seven after it hold each view that got a click listener, so unbind can
     * remove those listeners even after the activity's own fields are nulled.
     */
    private View cartView;
    private View backView;
    private View couponView;
    private View addCarView;
    private View directBuyView;
    private View netErrorView;
    private View selectParamsView;
    private View shareView;

    /**
     * Every lookup is required: a missing id or a view of the wrong class throws at once and names
     * the field or method in its message, so layout and field types must stay in step. The
     * activity fields it writes must be accessible from this package.
     */
    public MerchandiseDetailActivity_ViewBinding(MerchandiseDetailActivity target, View source) {
        this.target = target;
        target.mContentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'mContentLayout'", FrameLayout.class);
        target.mTopLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'mTopLayout'", LinearLayout.class);
        target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", RelativeLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", FrameLayout.class);
        // For views that are both a field and a click target, the plain view is found first, so
        // the same instance can be cast for the field and also kept for listener removal.
        View view = Utils.findRequiredView(source, R.id.toolbar_cart_view, "field 'mCartNumberView' and method 'onCartClick'");
        // The cast checks the view against CartNumberView and fails with the field name if the
        // layout declares another class.
        target.mCartNumberView = Utils.castView(view, R.id.toolbar_cart_view, "field 'mCartNumberView'", CartNumberView.class);
        this.cartView = view;
        // The debouncing listener drops a second click that arrives before it re-enables itself,
        // so a rapid double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // The handler is reached through the captured target, so a click after unbind
                // could still reach the activity; unbind prevents this by removing the listener
                // first.
                target.onCartClick();
            }
        });
        target.mTabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'mTabView'", MerchandiseDetailTabView.class);
        target.mTabScrollView = Utils.findRequiredViewAsType(source, R.id.tab_scroll_view, "field 'mTabScrollView'", TabScrollView.class);
        target.mTitleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'mTitleTxt'", TextView.class);
        // Reuses the local view variable for the next clickable view; the earlier value has
        // already been stored in cartView, so nothing is lost.
        view = Utils.findRequiredView(source, R.id.back_img, "field 'mBackImg' and method 'onBackClick'");
        target.mBackImg = Utils.castView(view, R.id.back_img, "field 'mBackImg'", ImageView.class);
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onBackClick();
            }
        });
        target.mTopFrameLayout = Utils.findRequiredViewAsType(source, R.id.top_framelayout, "field 'mTopFrameLayout'", FrameLayout.class);
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
        target.mCurrPageTxt = Utils.findRequiredViewAsType(source, R.id.current_page_txt, "field 'mCurrPageTxt'", TextView.class);
        target.mAllPageTxt = Utils.findRequiredViewAsType(source, R.id.all_page_txt, "field 'mAllPageTxt'", TextView.class);
        target.mPageDividerTxt = Utils.findRequiredViewAsType(source, R.id.page_divider_txt, "field 'mPageDividerTxt'", TextView.class);
        target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target.mPriceTxt = Utils.findRequiredViewAsType(source, R.id.price_txt, "field 'mPriceTxt'", TextView.class);
        target.mConfigPriceTxt = Utils.findRequiredViewAsType(source, R.id.config_price_txt, "field 'mConfigPriceTxt'", TextView.class);
        target.mMonthPayPrefixTxt = Utils.findRequiredViewAsType(source, R.id.month_pay_prefix_txt, "field 'mMonthPayPrefixTxt'", TextView.class);
        target.mMonthPaySuffixTxt = Utils.findRequiredViewAsType(source, R.id.month_pay_suffix_txt, "field 'mMonthPaySuffixTxt'", TextView.class);
        target.mActivityPriceTxt = Utils.findRequiredViewAsType(source, R.id.activity_price_txt, "field 'mActivityPriceTxt'", TextView.class);
        target.mActivityConfigPriceTxt = Utils.findRequiredViewAsType(source, R.id.activity_config_price_txt, "field 'mActivityConfigPriceTxt'", TextView.class);
        target.mActivityMonthPayTxt = Utils.findRequiredViewAsType(source, R.id.activity_month_pay_txt, "field 'mActivityMonthPayTxt'", TextView.class);
        target.mMeCardView = Utils.findRequiredViewAsType(source, R.id.me_card_view, "field 'mMeCardView'", MeCardView.class);
        target.mSelectedParamsTxt = Utils.findRequiredViewAsType(source, R.id.selected_params_txt, "field 'mSelectedParamsTxt'", TextView.class);
        target.mSelectedCouponTxt = Utils.findRequiredViewAsType(source, R.id.selected_coupon_txt, "field 'mSelectedCouponTxt'", TextView.class);
        // The coupon row is found by the get_coupon_layout id but stored as mSelectedCouponLayout,
        // and a click calls onSelectCouponClick.
        view = Utils.findRequiredView(source, R.id.get_coupon_layout, "field 'mSelectedCouponLayout' and method 'onSelectCouponClick'");
        target.mSelectedCouponLayout = Utils.castView(view, R.id.get_coupon_layout, "field 'mSelectedCouponLayout'", LinearLayout.class);
        this.couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSelectCouponClick();
            }
        });
        target.mMerchantLabelsFlexLayout = Utils.findRequiredViewAsType(source, R.id.merchant_labels_flex_layout, "field 'mMerchantLabelsFlexLayout'", CustomFlexBox.class);
        target.mAnchorMerchandiseLayout = Utils.findRequiredViewAsType(source, R.id.anchor_detail_layout, "field 'mAnchorMerchandiseLayout'", RelativeLayout.class);
        target.mDetailImageLayout = Utils.findRequiredViewAsType(source, R.id.detail_image_layout, "field 'mDetailImageLayout'", LinearLayout.class);
        target.mAnchorParamsLayout = Utils.findRequiredViewAsType(source, R.id.anchor_params_layout, "field 'mAnchorParamsLayout'", RelativeLayout.class);
        target.mParamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.params_recycler_view, "field 'mParamsRecyclerView'", RecyclerView.class);
        target.mParamsImg = Utils.findRequiredViewAsType(source, R.id.params_img, "field 'mParamsImg'", ImageView.class);
        target.mAnchorInstruction = Utils.findRequiredViewAsType(source, R.id.anchor_instruction_layout, "field 'mAnchorInstruction'", RelativeLayout.class);
        target.mInstructionImg = Utils.findRequiredViewAsType(source, R.id.instruction_img, "field 'mInstructionImg'", ImageView.class);
        // Add-to-cart and direct-buy are both text views acting as buttons, each with its own
        // debounced listener that calls a separate handler.
        view = Utils.findRequiredView(source, R.id.add_car_txt, "field 'mAddCarTxt' and method 'onAddCarClick'");
        target.mAddCarTxt = Utils.castView(view, R.id.add_car_txt, "field 'mAddCarTxt'", TextView.class);
        this.addCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onAddCarClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.direct_buy_txt, "field 'mDirectBuyTxt' and method 'onDirectBuyClick'");
        target.mDirectBuyTxt = Utils.castView(view, R.id.direct_buy_txt, "field 'mDirectBuyTxt'", TextView.class);
        this.directBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onDirectBuyClick();
            }
        });
        target.mSellOutTxt = Utils.findRequiredViewAsType(source, R.id.sell_out_txt, "field 'mSellOutTxt'", TextView.class);
        // A click on the network error layout calls onNetErrorClick, so the whole error area acts
        // as one tap target.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'onNetErrorClick'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onNetErrorClick();
            }
        });
        target.mFlashSaleLayout = Utils.findRequiredViewAsType(source, R.id.flash_sale_layout, "field 'mFlashSaleLayout'", LinearLayout.class);
        target.mCountDownDescTxt = Utils.findRequiredViewAsType(source, R.id.count_down_desc_txt, "field 'mCountDownDescTxt'", LetterSpacingTextView.class);
        target.mCountDownView = Utils.findRequiredViewAsType(source, R.id.count_down_view, "field 'mCountDownView'", CountDownView.class);
        target.mPriceAndMonthPayLayout = Utils.findRequiredViewAsType(source, R.id.price_and_month_pay_layout, "field 'mPriceAndMonthPayLayout'", LinearLayout.class);
        // Kept as a plain View with no cast, so any widget class may back empty_view in the
        // layout.
        target.mEmptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        // Select-params and share are wired only for clicks and have no activity field, so the
        // views held here are their only references in this object.
        view = Utils.findRequiredView(source, R.id.select_params_layout, "method 'onSelectParamsClick'");
        this.selectParamsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onSelectParamsClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_layout, "method 'onShareClick'");
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onShareClick();
            }
        });
    }

    /**
     * Releases the bindings once: it clears the stored target first, then nulls every activity
     * view field, then removes and drops each click listener. A second call throws because the
     * target is already null.
     */
    @Override
    public void unbind() {
        // Copies the target to a local before clearing the field, so the nulling below still
        // reaches the activity after this.target is set to null.
        MerchandiseDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before any other step makes a repeat call fail at the null check
        // even if a later step here throws.
        this.target = null;
        // Nulling each field lets the activity drop its references to the view tree, so views from
        // a destroyed layout are not kept alive through it.
        target.mContentLayout = null;
        target.mTopLayout = null;
        target.mToolbarLayout = null;
        target.mTabLayout = null;
        target.mCartNumberView = null;
        target.mTabView = null;
        target.mTabScrollView = null;
        target.mTitleTxt = null;
        target.mBackImg = null;
        target.mTopFrameLayout = null;
        target.mConvenientBanner = null;
        target.mCurrPageTxt = null;
        target.mAllPageTxt = null;
        target.mPageDividerTxt = null;
        target.mMerchandiseNameTxt = null;
        target.mPriceTxt = null;
        target.mConfigPriceTxt = null;
        target.mMonthPayPrefixTxt = null;
        target.mMonthPaySuffixTxt = null;
        target.mActivityPriceTxt = null;
        target.mActivityConfigPriceTxt = null;
        target.mActivityMonthPayTxt = null;
        target.mMeCardView = null;
        target.mSelectedParamsTxt = null;
        target.mSelectedCouponTxt = null;
        target.mSelectedCouponLayout = null;
        target.mMerchantLabelsFlexLayout = null;
        target.mAnchorMerchandiseLayout = null;
        target.mDetailImageLayout = null;
        target.mAnchorParamsLayout = null;
        target.mParamsRecyclerView = null;
        target.mParamsImg = null;
        target.mAnchorInstruction = null;
        target.mInstructionImg = null;
        target.mAddCarTxt = null;
        target.mDirectBuyTxt = null;
        target.mSellOutTxt = null;
        target.mNetErrorLayout = null;
        target.mFlashSaleLayout = null;
        target.mCountDownDescTxt = null;
        target.mCountDownView = null;
        target.mPriceAndMonthPayLayout = null;
        target.mEmptyView = null;
        // Each listener is set to null before its view reference is dropped; if only the reference
        // were cleared, the view would keep the listener and through it the activity.
        this.cartView.setOnClickListener(null);
        this.cartView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.couponView.setOnClickListener(null);
        this.couponView = null;
        this.addCarView.setOnClickListener(null);
        this.addCarView = null;
        this.directBuyView.setOnClickListener(null);
        this.directBuyView = null;
        this.netErrorView.setOnClickListener(null);
        this.netErrorView = null;
        this.selectParamsView.setOnClickListener(null);
        this.selectParamsView = null;
        // Share is the last of the eight held views; every view wired in the constructor has been
        // detached and cleared by the end of this method.
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
