/*
 * Binds the order-detail screen's views to the activity's fields and routes eight of those views'
 * clicks to activity methods, then undoes all of it in unbind. The constructor looks up each view
 * by id under the given source view, casts it to the field's widget type and stores it on the
 * activity. For each clickable view it also keeps its own reference, so the listener can be
 * removed later. A layout that lacks one of these ids, or holds a widget of another type at that
 * id, makes the constructor throw before the remaining fields are set. unbind may run only once:
 * it nulls every field the constructor filled, detaches each listener and throws on any later
 * call.
 */
package cn.caltelio.mmd.mall.component.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.mall.R;

public class MallOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by the first unbind; its null value is what marks the
     * bindings as already cleared.
     */
    private MallOrderDetailActivity target;
    /**
     * These eight references exist only so unbind can detach the click listeners. Views bound
     * without a listener are not kept here, because clearing the activity's field is enough for
     * them.
     */
    private View toolbarAgreementTxtView;
    private View netErrorLayoutView;
    private View orderStatusToggleImgView;
    private View stageDetailStateImgView;
    private View payTxtView;
    private View cancelOrderTxtView;
    private View bankLayoutView;
    private View toolbarBackView;

    /**
     * Every lookup is required: findRequiredView throws IllegalStateException naming the field
     * when the id is absent, and castView throws when the widget has another type. A failure
     * part-way through leaves the fields already assigned in place and binds none of the rest.
     */
    public MallOrderDetailActivity_ViewBinding(final MallOrderDetailActivity activity, View source) {
        this.target = activity;
        // The description string names both the field and the click method, and it only shows up
        // in the error message when the view is missing.
        View view2 = Utils.findRequiredView(source, R.id.toolbar_agreement_txt, "field 'mToolbarAgreementTxt' and method 'agreementTxtClick'");
        // The id is passed again only for castView's error text. The same View object is stored on
        // the activity and kept in toolbarAgreementTxtView.
        activity.mToolbarAgreementTxt = Utils.castView(view2, R.id.toolbar_agreement_txt, "field 'mToolbarAgreementTxt'", TextView.class);
        this.toolbarAgreementTxtView = view2;
        // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a fast
        // double tap runs agreementTxtClick only once. The view passed to doClick is not used.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.agreementTxtClick();
            }
        });
        // Same pattern as the agreement text: a single lookup serves both the mNetErrorLayout
        // field and the netErrorClick handler.
        View netErrorLayout = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'netErrorClick'");
        activity.mNetErrorLayout = Utils.castView(netErrorLayout, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorLayoutView = netErrorLayout;
        netErrorLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.netErrorClick();
            }
        });
        // From here until the next clickable view, the views carry no listener.
        // findRequiredViewAsType does the lookup and the cast in one step, and nothing is kept on
        // this object.
        activity.mDeliverLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_deliver_linearlayout, "field 'mDeliverLayout'", LinearLayout.class);
        activity.mDeliverPackageLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_deliver_package_linearlayout, "field 'mDeliverPackageLayout'", LinearLayout.class);
        activity.mDeliverStatusTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_deliver_status_txt, "field 'mDeliverStatusTxt'", TextView.class);
        activity.mDeliverDescImg = Utils.findRequiredViewAsType(source, R.id.order_detail_deliver_desc_img, "field 'mDeliverDescImg'", ImageView.class);
        activity.mDeliverDetailTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_deliver_detail_txt, "field 'mDeliverDetailTxt'", TextView.class);
        activity.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.address_layout, "field 'mAddressLayout'", LinearLayout.class);
        activity.mReceiverNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_receiver_name_txt, "field 'mReceiverNameTxt'", TextView.class);
        activity.mReceiverTelTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_receiver_tel_txt, "field 'mReceiverTelTxt'", TextView.class);
        activity.mAddressDetailTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_address_detail_txt, "field 'mAddressDetailTxt'", TextView.class);
        activity.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        activity.mMerchandiseListView = Utils.findRequiredViewAsType(source, R.id.order_detail_merchandise_listview, "field 'mMerchandiseListView'", ListView.class);
        activity.mOrderIdTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_order_id_txt, "field 'mOrderIdTxt'", TextView.class);
        // The only field bound as a plain View with no cast, so any widget type at this id is
        // accepted.
        activity.mCouponLineView = Utils.findRequiredView(source, R.id.mall_coupon_line_view, "field 'mCouponLineView'");
        activity.mCouponRelativeLayout = Utils.findRequiredViewAsType(source, R.id.mall_coupon_relativelayout, "field 'mCouponRelativeLayout'", RelativeLayout.class);
        activity.mCouponDetailTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_coupon_detail_txt, "field 'mCouponDetailTxt'", TextView.class);
        activity.mSubTotalAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_subtotal_amount_txt, "field 'mSubTotalAmountTxt'", TextView.class);
        activity.mOrderingDateTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_ordering_date_txt, "field 'mOrderingDateTxt'", TextView.class);
        // Clickable views are interleaved with plain ones. Moving or removing one means changing
        // its field assignment, its kept reference, its listener and its matching lines in unbind
        // together.
        View view3 = Utils.findRequiredView(source, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg' and method 'orderStatusToggleImgClick'");
        activity.mOrderStatusToggleImg = Utils.castView(view3, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg'", ImageView.class);
        this.orderStatusToggleImgView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.orderStatusToggleImgClick();
            }
        });
        activity.mOrderStatusListView = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_listview, "field 'mOrderStatusListView'", ListView.class);
        activity.mProductAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_product_amount_txt, "field 'mProductAmountTxt'", TextView.class);
        activity.mPrivilegeAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_privilege_amount_txt, "field 'mPrivilegeAmountTxt'", TextView.class);
        activity.mFreightTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_freight_txt, "field 'mFreightTxt'", TextView.class);
        activity.mActuallyPayAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_actually_pay_amount_txt, "field 'mActuallyPayAmountTxt'", TextView.class);
        activity.mTradingNumberTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_trading_number_txt, "field 'mTradingNumberTxt'", TextView.class);
        activity.mPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_type_layout, "field 'mPayTypeLayout'", RelativeLayout.class);
        activity.mPayTypeTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_type_txt, "field 'mPayTypeTxt'", TextView.class);
        // The click for stageDetailImgClick is taken by this image view itself, which is also
        // stored as mStageDetailStateImg.
        View view4 = Utils.findRequiredView(source, R.id.order_detail_stage_detail_state_img, "field 'mStageDetailStateImg' and method 'stageDetailImgClick'");
        activity.mStageDetailStateImg = Utils.castView(view4, R.id.order_detail_stage_detail_state_img, "field 'mStageDetailStateImg'", ImageView.class);
        this.stageDetailStateImgView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.stageDetailImgClick();
            }
        });
        activity.mInstalmentDescTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_desc_txt, "field 'mInstalmentDescTxt'", TextView.class);
        activity.mInstalmentTermTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_term_txt, "field 'mInstalmentTermTxt'", TextView.class);
        activity.mInstalmentAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_amount_txt, "field 'mInstalmentAmountTxt'", TextView.class);
        activity.mTermAmountLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_detail_relativeLayout, "field 'mTermAmountLayout'", LinearLayout.class);
        activity.mPayTypeHintTxt = Utils.findRequiredViewAsType(source, R.id.pay_type_hint_txt, "field 'mPayTypeHintTxt'", TextView.class);
        activity.mShadowImg = Utils.findRequiredViewAsType(source, R.id.shadow_img, "field 'mShadowImg'", ImageView.class);
        activity.mBottomNavigationLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_navigation_relativelayout, "field 'mBottomNavigationLayout'", RelativeLayout.class);
        activity.mOrderAmountTipTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_order_amount_tip_txt, "field 'mOrderAmountTipTxt'", TextView.class);
        activity.mOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_order_amount_txt, "field 'mOrderAmountTxt'", TextView.class);
        // payTxtClick, like every handler here, receives no view or order data. Whatever it needs
        // must come from the activity's own state.
        View view5 = Utils.findRequiredView(source, R.id.order_detail_pay_txt, "field 'mPayTxt' and method 'payTxtClick'");
        activity.mPayTxt = Utils.castView(view5, R.id.order_detail_pay_txt, "field 'mPayTxt'", TextView.class);
        this.payTxtView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.payTxtClick();
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.order_detail_cancel_order_txt, "field 'mCancelOrderTxt' and method 'cancelOrderClick'");
        activity.mCancelOrderTxt = Utils.castView(view6, R.id.order_detail_cancel_order_txt, "field 'mCancelOrderTxt'", TextView.class);
        this.cancelOrderTxtView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.cancelOrderClick();
            }
        });
        // mBankLayout is cast to FrameLayout and its clicks go to onBankInfoLayoutClick. The
        // add-card, change-card and bank detail views bound next get no listener here.
        View view7 = Utils.findRequiredView(source, R.id.bank_card_info_layout, "field 'mBankLayout' and method 'onBankInfoLayoutClick'");
        activity.mBankLayout = Utils.castView(view7, R.id.bank_card_info_layout, "field 'mBankLayout'", FrameLayout.class);
        this.bankLayoutView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.onBankInfoLayoutClick();
            }
        });
        activity.mAddBankLayout = Utils.findRequiredViewAsType(source, R.id.card_add_layout, "field 'mAddBankLayout'", LinearLayout.class);
        activity.mChangeBankLayout = Utils.findRequiredViewAsType(source, R.id.card_info_change_layout, "field 'mChangeBankLayout'", LinearLayout.class);
        activity.mBankIconImg = Utils.findRequiredViewAsType(source, R.id.bank_icon_img, "field 'mBankIconImg'", ImageView.class);
        activity.mBankNameTxt = Utils.findRequiredViewAsType(source, R.id.bank_name_txt, "field 'mBankNameTxt'", TextView.class);
        activity.mBankNumTxt = Utils.findRequiredViewAsType(source, R.id.bank_num_txt, "field 'mBankNumTxt'", TextView.class);
        // The back button is bound only for its click and no activity field receives it. That is
        // why unbind clears just its listener and toolbarBackView for it.
        View view8 = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backImgBtnClick'");
        this.toolbarBackView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override // butterknife.internal.DebouncingOnClickListener
            public void doClick(View p0) {
                activity.backImgBtnClick();
            }
        });
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // target is read into a local so it can be nulled before the fields are cleared; from then
        // on the null check fails on any later call.
        MallOrderDetailActivity mallOrderDetailActivity = this.target;
        if (mallOrderDetailActivity != null) {
            this.target = null;
            // Only the activity's references are dropped here; the views themselves keep whatever
            // state they had.
            mallOrderDetailActivity.mToolbarAgreementTxt = null;
            mallOrderDetailActivity.mNetErrorLayout = null;
            mallOrderDetailActivity.mDeliverLayout = null;
            mallOrderDetailActivity.mDeliverPackageLayout = null;
            mallOrderDetailActivity.mDeliverStatusTxt = null;
            mallOrderDetailActivity.mDeliverDescImg = null;
            mallOrderDetailActivity.mDeliverDetailTxt = null;
            mallOrderDetailActivity.mAddressLayout = null;
            mallOrderDetailActivity.mReceiverNameTxt = null;
            mallOrderDetailActivity.mReceiverTelTxt = null;
            mallOrderDetailActivity.mAddressDetailTxt = null;
            mallOrderDetailActivity.mMerchantNameTxt = null;
            mallOrderDetailActivity.mMerchandiseListView = null;
            mallOrderDetailActivity.mOrderIdTxt = null;
            mallOrderDetailActivity.mCouponLineView = null;
            mallOrderDetailActivity.mCouponRelativeLayout = null;
            mallOrderDetailActivity.mCouponDetailTxt = null;
            mallOrderDetailActivity.mSubTotalAmountTxt = null;
            mallOrderDetailActivity.mOrderingDateTxt = null;
            mallOrderDetailActivity.mOrderStatusToggleImg = null;
            mallOrderDetailActivity.mOrderStatusListView = null;
            mallOrderDetailActivity.mProductAmountTxt = null;
            mallOrderDetailActivity.mPrivilegeAmountTxt = null;
            mallOrderDetailActivity.mFreightTxt = null;
            mallOrderDetailActivity.mActuallyPayAmountTxt = null;
            mallOrderDetailActivity.mTradingNumberTxt = null;
            mallOrderDetailActivity.mPayTypeLayout = null;
            mallOrderDetailActivity.mPayTypeTxt = null;
            mallOrderDetailActivity.mStageDetailStateImg = null;
            mallOrderDetailActivity.mInstalmentDescTxt = null;
            mallOrderDetailActivity.mInstalmentTermTxt = null;
            mallOrderDetailActivity.mInstalmentAmountTxt = null;
            mallOrderDetailActivity.mTermAmountLayout = null;
            mallOrderDetailActivity.mPayTypeHintTxt = null;
            mallOrderDetailActivity.mShadowImg = null;
            mallOrderDetailActivity.mBottomNavigationLayout = null;
            mallOrderDetailActivity.mOrderAmountTipTxt = null;
            mallOrderDetailActivity.mOrderAmountTxt = null;
            mallOrderDetailActivity.mPayTxt = null;
            mallOrderDetailActivity.mCancelOrderTxt = null;
            mallOrderDetailActivity.mBankLayout = null;
            mallOrderDetailActivity.mAddBankLayout = null;
            mallOrderDetailActivity.mChangeBankLayout = null;
            mallOrderDetailActivity.mBankIconImg = null;
            mallOrderDetailActivity.mBankNameTxt = null;
            mallOrderDetailActivity.mBankNumTxt = null;
            // Each anonymous listener holds the activity. Removing it stops a view that outlives
            // the activity from keeping the activity reachable.
            this.toolbarAgreementTxtView.setOnClickListener(null);
            this.toolbarAgreementTxtView = null;
            this.netErrorLayoutView.setOnClickListener(null);
            this.netErrorLayoutView = null;
            this.orderStatusToggleImgView.setOnClickListener(null);
            this.orderStatusToggleImgView = null;
            this.stageDetailStateImgView.setOnClickListener(null);
            this.stageDetailStateImgView = null;
            this.payTxtView.setOnClickListener(null);
            this.payTxtView = null;
            this.cancelOrderTxtView.setOnClickListener(null);
            this.cancelOrderTxtView = null;
            this.bankLayoutView.setOnClickListener(null);
            this.bankLayoutView = null;
            this.toolbarBackView.setOnClickListener(null);
            this.toolbarBackView = null;
            return;
        }
        // Reached on a second unbind: by then every field and listener has already been cleared,
        // so nothing is left to undo.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
