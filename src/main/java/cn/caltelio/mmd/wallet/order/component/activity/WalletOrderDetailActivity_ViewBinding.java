/*
 * Connects a WalletOrderDetailActivity to the views of its order detail layout. The constructor
 * finds each required view in the source hierarchy by resource id, casts it to the widget type the
 * activity field expects, and assigns it. For twelve of these views it also attaches a click
 * listener that calls a handler method on the activity. Eleven of the clickable views are stored
 * in activity fields, but the back button is kept only here. The clickable views are remembered in
 * this object so that unbind can later detach their listeners and clear every field it set.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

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

import cn.caltelio.mmd.wallet.R;

/**
 * Implements Unbinder, so whoever created the binding can release it later through unbind, which
 * may succeed only once.
 */
public class WalletOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound: set by the constructor and cleared by unbind, where a null value means
     * the bindings were already released.
     */
    private WalletOrderDetailActivity target;

    /**
     * These twelve fields hold the views that received click listeners, one per handler, so unbind
     * can reach them even when the activity keeps no field for the view, as with the back button.
     */
    private View netErrorLinearLayoutView;
    private View rightTitleTxtView;
    private View orderDetailAgreementTxtView;
    private View orderStatusToggleImgView;
    private View stageDetailImgView;
    private View couponSelectRelativeLayoutView;
    private View agreementDetailTxtView;
    private View authAgreementTxtView;
    private View bottomNavigate1TxtView;
    private View bottomNavigate2TxtView;
    private View bankLayoutView;
    private View backImgView;

    /**
     * Every lookup is required. If the source lacks an id, or the view found is not of the
     * expected class, the ButterKnife helpers throw an IllegalStateException whose message
     * includes the quoted description, so the layout must contain all these ids. The listeners
     * capture the target argument directly, not the field.
     */
    public WalletOrderDetailActivity_ViewBinding(WalletOrderDetailActivity target, View source) {
        this.target = target;

        // Scratch reference reused for each view that needs both a field assignment and a
        // listener.
        View view;
        // Clickable views are first found as a plain View and then cast separately, so the same
        // instance can be kept for unbind; the description names both the field and the method for
        // the error message.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'");
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        netErrorLinearLayoutView = view;
        // DebouncingOnClickListener calls doClick only while its shared enabled flag is set, then
        // clears it and re-enables it on a later main-thread message, so a rapid second tap on
        // this or any other debounced view is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.netErrorClick();
            }
        });
        // Display-only views use findRequiredViewAsType, which does the lookup and the cast in one
        // call because no listener or extra reference is needed.
        target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_content_linearlayout, "field 'mContentLinearLayout'", LinearLayout.class);
        // The toolbar's right title text is both an activity field and a click target that calls
        // rightTitleClick.
        view = Utils.findRequiredView(source, R.id.toolbar_right_title_txt, "field 'mRightTitleTxt' and method 'rightTitleClick'");
        target.mRightTitleTxt = Utils.castView(view, R.id.toolbar_right_title_txt, "field 'mRightTitleTxt'", TextView.class);
        rightTitleTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.rightTitleClick();
            }
        });
        target.mTopTipTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_top_tip_txt, "field 'mTopTipTxt'", TextView.class);
        target.mOrderIdTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_order_number_txt, "field 'mOrderIdTxt'", TextView.class);
        // The top agreement text calls topAgreementClick, a different handler from the bottom
        // agreement and auth texts bound further down.
        view = Utils.findRequiredView(source, R.id.order_detail_agreement_txt, "field 'mOrderDetailAgreementTxt' and method 'topAgreementClick'");
        target.mOrderDetailAgreementTxt = Utils.castView(view, R.id.order_detail_agreement_txt, "field 'mOrderDetailAgreementTxt'", TextView.class);
        orderDetailAgreementTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topAgreementClick();
            }
        });
        target.mProductImg = Utils.findRequiredViewAsType(source, R.id.order_detail_product_img, "field 'mProductImg'", ImageView.class);
        target.mMerchantNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        target.mProductAmountTitleTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_product_amount_title_txt, "field 'mProductAmountTitleTxt'", TextView.class);
        target.mMerchandiseNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_merchandise_name_txt, "field 'mMerchandiseNameTxt'", TextView.class);
        target.mOrderStatusLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_linearlayout, "field 'mOrderStatusLinearLayout'", LinearLayout.class);
        // Only the toggle image is clickable here; the status container, item layout and list view
        // bound around it get no listener.
        view = Utils.findRequiredView(source, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg' and method 'orderStatusToggleImgClick'");
        target.mOrderStatusToggleImg = Utils.castView(view, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg'", ImageView.class);
        orderStatusToggleImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.orderStatusToggleImgClick();
            }
        });
        // This id differs from the one bound to mOrderStatusLinearLayout only by its capital L;
        // they are two separate resources and go to two different fields.
        target.mOrderStatusItemLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_linearLayout, "field 'mOrderStatusItemLinearLayout'", LinearLayout.class);
        target.mOrderStatusContentTxt = Utils.findRequiredViewAsType(source, R.id.order_status_content_txt, "field 'mOrderStatusContentTxt'", TextView.class);
        target.mOrderStatusDateTxt = Utils.findRequiredViewAsType(source, R.id.order_status_date_txt, "field 'mOrderStatusDateTxt'", TextView.class);
        target.mOrderStatusListView = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_listview, "field 'mOrderStatusListView'", ListView.class);
        target.mInstalmentDetailTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_detail_txt, "field 'mInstalmentDetailTxt'", TextView.class);
        target.mInstalmentDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_detail_relativeLayout, "field 'mInstalmentDetailRelativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.order_detail_stage_detail_state_img, "field 'mStageDetailImg' and method 'stageDetailClick'");
        target.mStageDetailImg = Utils.castView(view, R.id.order_detail_stage_detail_state_img, "field 'mStageDetailImg'", ImageView.class);
        stageDetailImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stageDetailClick();
            }
        });
        target.mCouponNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_coupon_name_txt, "field 'mCouponNameTxt'", TextView.class);
        // The whole coupon row is the click target, so a tap anywhere in it calls
        // couponSelectLayoutClick, while mCouponNameTxt inside it has no listener of its own.
        view = Utils.findRequiredView(source, R.id.order_detail_coupon_select_relativelayout, "field 'mCouponSelectRelativeLayout' and method 'couponSelectLayoutClick'");
        target.mCouponSelectRelativeLayout = Utils.castView(view, R.id.order_detail_coupon_select_relativelayout, "field 'mCouponSelectRelativeLayout'", RelativeLayout.class);
        couponSelectRelativeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.couponSelectLayoutClick();
            }
        });
        target.mProductAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_product_amount_txt, "field 'mProductAmountTxt'", TextView.class);
        target.mPrivilegeAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_privilege_amount_txt, "field 'mPrivilegeAmountTxt'", TextView.class);
        target.mActuallyPayAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_actually_pay_amount_txt, "field 'mActuallyPayAmountTxt'", TextView.class);
        target.mRepayLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_repay_list_linearlayout, "field 'mRepayLinearLayout'", LinearLayout.class);
        target.mRepayListRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_repay_list_relativelayout, "field 'mRepayListRelativeLayout'", RelativeLayout.class);
        target.mOrderingDateTxt = Utils.findRequiredViewAsType(source, R.id.wallet_detail_ordering_date_txt, "field 'mOrderingDateTxt'", TextView.class);
        target.mAgreementLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_agreement_linearlayout, "field 'mAgreementLinearLayout'", LinearLayout.class);
        // The bottom agreement detail text calls bottomAgreementClick, and the auth text below
        // calls onAuthAgreementClick; each agreement link has its own handler on the activity.
        view = Utils.findRequiredView(source, R.id.order_detail_agreement_detail_txt, "field 'mAgreementDetailTxt' and method 'bottomAgreementClick'");
        target.mAgreementDetailTxt = Utils.castView(view, R.id.order_detail_agreement_detail_txt, "field 'mAgreementDetailTxt'", TextView.class);
        agreementDetailTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bottomAgreementClick();
            }
        });
        target.mShadowImg = Utils.findRequiredViewAsType(source, R.id.shadow_img, "field 'mShadowImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.order_detail_auth_txt, "field 'mAuthAgreementTxt' and method 'onAuthAgreementClick'");
        target.mAuthAgreementTxt = Utils.castView(view, R.id.order_detail_auth_txt, "field 'mAuthAgreementTxt'", TextView.class);
        authAgreementTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAuthAgreementClick();
            }
        });
        target.mBottomNavigateLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_navigation_linearlayout, "field 'mBottomNavigateLinearLayout'", LinearLayout.class);
        target.mBottomAmountRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_amount_relativelayout, "field 'mBottomAmountRelativeLayout'", RelativeLayout.class);
        target.mSupplementLinearLayout = Utils.findRequiredViewAsType(source, R.id.wallet_detail_supplement_linearlayout, "field 'mSupplementLinearLayout'", LinearLayout.class);
        target.mBottomOrderAmountTipTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_order_amount_tip_txt, "field 'mBottomOrderAmountTipTxt'", TextView.class);
        target.mBottomOrderAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_order_amount_txt, "field 'mBottomOrderAmountTxt'", TextView.class);
        // The two bottom navigation texts are bound to distinct handlers, bottomNavigate1Click and
        // bottomNavigate2Click, so the action each one triggers is decided in the activity.
        view = Utils.findRequiredView(source, R.id.order_detail_bottom_navigate1_txt, "field 'mBottomNavigate1Txt' and method 'bottomNavigate1Click'");
        target.mBottomNavigate1Txt = Utils.castView(view, R.id.order_detail_bottom_navigate1_txt, "field 'mBottomNavigate1Txt'", TextView.class);
        bottomNavigate1TxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bottomNavigate1Click();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_bottom_navigate2_txt, "field 'mBottomNavigate2Txt' and method 'bottomNavigate2Click'");
        target.mBottomNavigate2Txt = Utils.castView(view, R.id.order_detail_bottom_navigate2_txt, "field 'mBottomNavigate2Txt'", TextView.class);
        bottomNavigate2TxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bottomNavigate2Click();
            }
        });
        // mBottomDeliverView is a plain View, so findRequiredView is used without a cast and any
        // widget type with this id is accepted.
        target.mBottomDeliverView = Utils.findRequiredView(source, R.id.order_detail_bottom_deliver_view, "field 'mBottomDeliverView'");
        // The bank card container is a FrameLayout that calls onBankInfoLayoutClick. The add and
        // change sub-layouts bound right after it get no listener here, so taps on them are
        // handled by this container's listener, not their own.
        view = Utils.findRequiredView(source, R.id.bank_card_info_layout, "field 'mBankLayout' and method 'onBankInfoLayoutClick'");
        target.mBankLayout = Utils.castView(view, R.id.bank_card_info_layout, "field 'mBankLayout'", FrameLayout.class);
        bankLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBankInfoLayoutClick();
            }
        });
        target.mAddBankLayout = Utils.findRequiredViewAsType(source, R.id.card_add_layout, "field 'mAddBankLayout'", LinearLayout.class);
        target.mChangeBankLayout = Utils.findRequiredViewAsType(source, R.id.card_info_change_layout, "field 'mChangeBankLayout'", LinearLayout.class);
        target.mBankIconImg = Utils.findRequiredViewAsType(source, R.id.bank_icon_img, "field 'mBankIconImg'", ImageView.class);
        target.mBankNameTxt = Utils.findRequiredViewAsType(source, R.id.bank_name_txt, "field 'mBankNameTxt'", TextView.class);
        target.mBankNumTxt = Utils.findRequiredViewAsType(source, R.id.bank_num_txt, "field 'mBankNumTxt'", TextView.class);
        // The back button has no matching activity field, so only the listener is attached and the
        // view is kept in backImgView for unbind.
        view = Utils.findRequiredView(source, R.id.toolbar_back_imgbtn, "method 'backImgClick'");
        backImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backImgClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading the target into a local before clearing the field lets the rest of the method
        // still reach the activity, while a second call finds null and throws instead of touching
        // the views twice.
        WalletOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every activity field the constructor assigned, so the activity no longer refers to
        // the layout's widgets; the back button has no field and is absent from this list.
        target.mNetErrorLinearLayout = null;
        target.mContentLinearLayout = null;
        target.mRightTitleTxt = null;
        target.mTopTipTxt = null;
        target.mOrderIdTxt = null;
        target.mOrderDetailAgreementTxt = null;
        target.mProductImg = null;
        target.mMerchantNameTxt = null;
        target.mProductAmountTitleTxt = null;
        target.mMerchandiseNameTxt = null;
        target.mOrderStatusLinearLayout = null;
        target.mOrderStatusToggleImg = null;
        target.mOrderStatusItemLinearLayout = null;
        target.mOrderStatusContentTxt = null;
        target.mOrderStatusDateTxt = null;
        target.mOrderStatusListView = null;
        target.mInstalmentDetailTxt = null;
        target.mInstalmentDetailRelativeLayout = null;
        target.mStageDetailImg = null;
        target.mCouponNameTxt = null;
        target.mCouponSelectRelativeLayout = null;
        target.mProductAmountTxt = null;
        target.mPrivilegeAmountTxt = null;
        target.mActuallyPayAmountTxt = null;
        target.mRepayLinearLayout = null;
        target.mRepayListRelativeLayout = null;
        target.mOrderingDateTxt = null;
        target.mAgreementLinearLayout = null;
        target.mAgreementDetailTxt = null;
        target.mShadowImg = null;
        target.mAuthAgreementTxt = null;
        target.mBottomNavigateLinearLayout = null;
        target.mBottomAmountRelativeLayout = null;
        target.mSupplementLinearLayout = null;
        target.mBottomOrderAmountTipTxt = null;
        target.mBottomOrderAmountTxt = null;
        target.mBottomNavigate1Txt = null;
        target.mBottomNavigate2Txt = null;
        target.mBottomDeliverView = null;
        target.mBankLayout = null;
        target.mAddBankLayout = null;
        target.mChangeBankLayout = null;
        target.mBankIconImg = null;
        target.mBankNameTxt = null;
        target.mBankNumTxt = null;

        // Listeners are detached because each one holds the activity captured in the constructor
        // and would still call its handler after this.target is cleared; each view reference is
        // then dropped.
        netErrorLinearLayoutView.setOnClickListener(null);
        netErrorLinearLayoutView = null;
        rightTitleTxtView.setOnClickListener(null);
        rightTitleTxtView = null;
        orderDetailAgreementTxtView.setOnClickListener(null);
        orderDetailAgreementTxtView = null;
        orderStatusToggleImgView.setOnClickListener(null);
        orderStatusToggleImgView = null;
        stageDetailImgView.setOnClickListener(null);
        stageDetailImgView = null;
        couponSelectRelativeLayoutView.setOnClickListener(null);
        couponSelectRelativeLayoutView = null;
        agreementDetailTxtView.setOnClickListener(null);
        agreementDetailTxtView = null;
        authAgreementTxtView.setOnClickListener(null);
        authAgreementTxtView = null;
        bottomNavigate1TxtView.setOnClickListener(null);
        bottomNavigate1TxtView = null;
        bottomNavigate2TxtView.setOnClickListener(null);
        bottomNavigate2TxtView = null;
        bankLayoutView.setOnClickListener(null);
        bankLayoutView = null;
        backImgView.setOnClickListener(null);
        backImgView = null;
    }
}
