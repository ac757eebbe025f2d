/*
 * Connects PayConfirmActivity to its inflated layout. The constructor looks up each required view
 * under the given root by id, casts it to the expected widget type and stores it in the activity's
 * fields. For six clickable views it also attaches a debouncing click listener that forwards to an
 * activity method. The binding keeps the target and those six clickable views so that unbind can
 * later null every activity field and detach every listener. unbind may run only once; a second
 * call throws.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

/**
 * Holds the activity and its clickable views from construction until unbind. After unbind the
 * instance cannot be used again.
 */
public class PayConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled first thing in unbind. A null value is how unbind detects
     * a repeated call.
     */
    private PayConfirmActivity target;
    /**
     * The six View fields exist only so unbind can remove the listeners set here. The activity's
     * own fields are nulled separately.
     */
    private View netErrorLayoutView;
    private View addressLayoutView;
    private View couponSelectView;
    private View payView;
    private View agreementView;
    private View feeView;

    public PayConfirmActivity_ViewBinding(final PayConfirmActivity payConfirmActivity, View view) {
        this.target = payConfirmActivity;
        // findRequiredView throws IllegalStateException when the id is absent from the root, and
        // the quoted description names the field and method in that message. The one lookup serves
        // both the field and the click handler.
        View netErrorLayout = Utils.findRequiredView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'netErrorLayoutClick'");
        // castView checks that the found view is a LinearLayout and throws otherwise. A layout
        // change to another widget type therefore fails at bind time rather than later.
        payConfirmActivity.mNetErrorLayout = Utils.castView(netErrorLayout, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorLayoutView = netErrorLayout;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession and
        // calls doClick only for the first. The handler calls back into the activity, which is
        // captured as a final constructor parameter.
        netErrorLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payConfirmActivity.netErrorLayoutClick();
            }
        });
        // Same pattern as the error layout: one lookup gives the activity field and the trigger
        // for modifyReceiverAddress.
        View addressLayout = Utils.findRequiredView(view, R.id.pay_confirm_address_linearLayout, "field 'mAddressLinearLayout' and method 'modifyReceiverAddress'");
        payConfirmActivity.mAddressLinearLayout = Utils.castView(addressLayout, R.id.pay_confirm_address_linearLayout, "field 'mAddressLinearLayout'", LinearLayout.class);
        this.addressLayoutView = addressLayout;
        addressLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payConfirmActivity.modifyReceiverAddress();
            }
        });
        // From here on, display-only views are fetched and type-checked in one step with
        // findRequiredViewAsType. They get no listener and no field in this class.
        payConfirmActivity.mNoAddressRelativeLayout = Utils.findRequiredViewAsType(view, R.id.pay_confirm_no_address_relativeLayout, "field 'mNoAddressRelativeLayout'", RelativeLayout.class);
        payConfirmActivity.mHasAddressRelativeLayout = Utils.findRequiredViewAsType(view, R.id.pay_confirm_has_address_relativeLayout, "field 'mHasAddressRelativeLayout'", RelativeLayout.class);
        payConfirmActivity.mReceiverNameTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_address_receiver_name_txt, "field 'mReceiverNameTxt'", TextView.class);
        payConfirmActivity.mReceiverTelTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_address_receiver_tel_txt, "field 'mReceiverTelTxt'", TextView.class);
        payConfirmActivity.mAddressDetailTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_address_detail_txt, "field 'mAddressDetailTxt'", TextView.class);
        payConfirmActivity.mFreightRelativeLayout = Utils.findRequiredViewAsType(view, R.id.pay_confirm_freight_relativeLayout, "field 'mFreightRelativeLayout'", RelativeLayout.class);
        payConfirmActivity.mFreightTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_freight_txt, "field 'mFreightTxt'", TextView.class);
        payConfirmActivity.mMerchantLinearLayout = Utils.findRequiredViewAsType(view, R.id.pay_confirm_merchant_linearlayout, "field 'mMerchantLinearLayout'", LinearLayout.class);
        payConfirmActivity.mMerchantNameTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_merchant_name_txt, "field 'mMerchantNameTxt'", TextView.class);
        payConfirmActivity.mOrderNumberTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_order_number_txt, "field 'mOrderNumberTxt'", TextView.class);
        payConfirmActivity.mProductImg = Utils.findRequiredViewAsType(view, R.id.pay_confirm_product_img, "field 'mProductImg'", ImageView.class);
        payConfirmActivity.mProductAmountTitleTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_product_amount_title_txt, "field 'mProductAmountTitleTxt'", TextView.class);
        payConfirmActivity.mProductNameTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_merchant_product_name_txt, "field 'mProductNameTxt'", TextView.class);
        payConfirmActivity.mGuideLinearLayout = Utils.findRequiredViewAsType(view, R.id.pay_confirm_guide_linearlayout, "field 'mGuideLinearLayout'", LinearLayout.class);
        payConfirmActivity.mGuideMerchandiseLinearLayout = Utils.findRequiredViewAsType(view, R.id.pay_confirm_guide_merchandise_linearlayout, "field 'mGuideMerchandiseLinearLayout'", LinearLayout.class);
        payConfirmActivity.mGuideOrderIdTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_guide_order_number_txt, "field 'mGuideOrderIdTxt'", TextView.class);
        payConfirmActivity.mGuideMerchantNameTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_guide_merchant_name_txt, "field 'mGuideMerchantNameTxt'", TextView.class);
        payConfirmActivity.mInstalmentDetailTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_instalment_detail_txt, "field 'mInstalmentDetailTxt'", TextView.class);
        // The coupon row is both a field on the activity and the trigger for selectCoupon, so it
        // is kept here for unbind as well.
        View couponSelectLayout = Utils.findRequiredView(view, R.id.pay_confirm_coupon_select_relativelayout, "field 'mCouponSelectLayout' and method 'selectCoupon'");
        payConfirmActivity.mCouponSelectLayout = Utils.castView(couponSelectLayout, R.id.pay_confirm_coupon_select_relativelayout, "field 'mCouponSelectLayout'", RelativeLayout.class);
        this.couponSelectView = couponSelectLayout;
        couponSelectLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payConfirmActivity.selectCoupon();
            }
        });
        payConfirmActivity.mCouponNameTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_coupon_name_txt, "field 'mCouponNameTxt'", TextView.class);
        payConfirmActivity.mProductAmountTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_product_amount_txt, "field 'mProductAmountTxt'", TextView.class);
        payConfirmActivity.mPrivilegeAmountTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_privilege_amount_txt, "field 'mPrivilegeAmountTxt'", TextView.class);
        payConfirmActivity.mActuallyPayTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_actually_pay_txt, "field 'mActuallyPayTxt'", TextView.class);
        payConfirmActivity.mRemainLimitTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_remain_limit_txt, "field 'mRemainLimitTxt'", TextView.class);
        payConfirmActivity.mOrderAmountTxt = Utils.findRequiredViewAsType(view, R.id.pay_confirm_order_amount_txt, "field 'mOrderAmountTxt'", TextView.class);
        // The pay button is not stored on the activity. Only its listener is wired, and the view
        // is kept here solely so unbind can detach it.
        View payButton = Utils.findRequiredView(view, R.id.pay_confirm_to_pay, "method 'payOrder'");
        this.payView = payButton;
        payButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payConfirmActivity.payOrder();
            }
        });
        // Like the pay button, the agreement layout exists on the activity side only as the
        // selectAgreement handler.
        View agreementLayout = Utils.findRequiredView(view, R.id.wallet_agreement_layout, "method 'selectAgreement'");
        this.agreementView = agreementLayout;
        agreementLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payConfirmActivity.selectAgreement();
            }
        });
        // Tapping the fee text calls showFee. No field is bound for it.
        View feeText = Utils.findRequiredView(view, R.id.pay_confirm_fee_text, "method 'showFee'");
        this.feeView = feeText;
        feeText.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                payConfirmActivity.showFee();
            }
        });
    }

    @Override
    public void unbind() {
        PayConfirmActivity payConfirmActivity = this.target;
        // Guards against a second unbind. target is nulled on the first call, so the next call
        // throws before touching any field.
        if (payConfirmActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before everything else, so the guard still trips on a later call even if one of
        // the following steps throws.
        this.target = null;
        // Nulling the activity's view fields drops its references into the layout. All 27 bound
        // fields are cleared here, including the three that also have listeners.
        payConfirmActivity.mNetErrorLayout = null;
        payConfirmActivity.mAddressLinearLayout = null;
        payConfirmActivity.mNoAddressRelativeLayout = null;
        payConfirmActivity.mHasAddressRelativeLayout = null;
        payConfirmActivity.mReceiverNameTxt = null;
        payConfirmActivity.mReceiverTelTxt = null;
        payConfirmActivity.mAddressDetailTxt = null;
        payConfirmActivity.mFreightRelativeLayout = null;
        payConfirmActivity.mFreightTxt = null;
        payConfirmActivity.mMerchantLinearLayout = null;
        payConfirmActivity.mMerchantNameTxt = null;
        payConfirmActivity.mOrderNumberTxt = null;
        payConfirmActivity.mProductImg = null;
        payConfirmActivity.mProductAmountTitleTxt = null;
        payConfirmActivity.mProductNameTxt = null;
        payConfirmActivity.mGuideLinearLayout = null;
        payConfirmActivity.mGuideMerchandiseLinearLayout = null;
        payConfirmActivity.mGuideOrderIdTxt = null;
        payConfirmActivity.mGuideMerchantNameTxt = null;
        payConfirmActivity.mInstalmentDetailTxt = null;
        payConfirmActivity.mCouponSelectLayout = null;
        payConfirmActivity.mCouponNameTxt = null;
        payConfirmActivity.mProductAmountTxt = null;
        payConfirmActivity.mPrivilegeAmountTxt = null;
        payConfirmActivity.mActuallyPayTxt = null;
        payConfirmActivity.mRemainLimitTxt = null;
        payConfirmActivity.mOrderAmountTxt = null;
        // Each kept view has its listener removed before the reference is dropped. Every listener
        // holds the activity, and the view could otherwise still invoke it.
        this.netErrorLayoutView.setOnClickListener(null);
        this.netErrorLayoutView = null;
        this.addressLayoutView.setOnClickListener(null);
        this.addressLayoutView = null;
        this.couponSelectView.setOnClickListener(null);
        this.couponSelectView = null;
        this.payView.setOnClickListener(null);
        this.payView = null;
        this.agreementView.setOnClickListener(null);
        this.agreementView = null;
        this.feeView.setOnClickListener(null);
        this.feeView = null;
    }
}
