/*
 * Wires the order-detail activity's layout to its fields and click handlers when constructed, and
 * undoes that wiring in unbind. The constructor looks up each view by resource id in the given
 * source view, casts it to the field's declared type and stores it on the target activity. Nine of
 * those views also get a debounced click listener that forwards to a no-argument method on the
 * activity, and each of those nine is kept in a field of this class so unbind can detach its
 * listener later. The object is single-use: construct once, unbind once; after that the target
 * reference is null and a second unbind throws.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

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

public class CashLoanOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in; set in the constructor and cleared to null by unbind,
     * which also makes it the marker for whether bindings are still live.
     */
    private CashLoanOrderDetailActivity target;

    /**
     * Holds the net-error layout only so unbind can remove its click listener; the eight view
     * fields below follow the same pattern for their clickable views.
     */
    private View viewNetError;

    private View viewTopAgreement;

    private View viewOrderStatusToggle;

    private View viewStageDetail;

    private View viewBottomAgreement;

    private View viewCancelSign;

    private View viewSignNow;

    private View viewBankInfo;

    private View viewChangeCardAction;

    public CashLoanOrderDetailActivity_ViewBinding(CashLoanOrderDetailActivity target, View source) {
        this.target = target;

        // One reusable local carries each clickable view through lookup, cast, saving and listener
        // registration before being reassigned to the next one.
        View view;
        // findRequiredView throws if the id is absent from source, and the description naming the
        // field and method feeds only that failure message, so a mismatch between layout and
        // activity fails here at bind time rather than later as a null field.
        view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout' and method 'netErrorClick'");
        // castView checks the found view against LinearLayout and throws on a mismatch, so
        // changing the widget type in the layout requires changing the field type too.
        target.mNetErrorLinearLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLinearLayout'", LinearLayout.class);
        // Saved here as well as on the activity because unbind nulls the activity field before it
        // detaches listeners.
        viewNetError = view;
        // Butter Knife's debouncing listener ignores further clicks until the current one has been
        // handled on the main thread, so a quick double tap does not run netErrorClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the constructor's target parameter, not this
                // class's field, so it keeps a reference to the activity even after unbind nulls
                // the field; that is why unbind must also clear the listener.
                target.netErrorClick();
            }
        });
        // findRequiredViewAsType combines lookup and cast for views that need no click handler,
        // and fails the same way on a missing id or a wrong type.
        target.mContentLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_content_linearlayout, "field 'mContentLinearLayout'", LinearLayout.class);
        target.mOrderIdTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_order_number_txt, "field 'mOrderIdTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.order_detail_agreement_txt, "field 'mTopAgreementTxt' and method 'topAgreementClick'");
        target.mTopAgreementTxt = Utils.castView(view, R.id.order_detail_agreement_txt, "field 'mTopAgreementTxt'", TextView.class);
        viewTopAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.topAgreementClick();
            }
        });
        target.mProductImg = Utils.findRequiredViewAsType(source, R.id.order_detail_product_img, "field 'mProductImg'", ImageView.class);
        target.mProductNameTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_product_name_txt, "field 'mProductNameTxt'", TextView.class);
        target.mLoanAccountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_loan_account_txt, "field 'mLoanAccountTxt'", TextView.class);
        target.mLoanAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_loan_amount_txt, "field 'mLoanAmountTxt'", TextView.class);
        target.mOrderStatusLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_linearlayout, "field 'mOrderStatusLinearLayout'", LinearLayout.class);
        // The toggle image is both a field and a click target, so the single found instance is
        // stored on the activity and also wired to orderStatusToggleImgClick.
        view = Utils.findRequiredView(source, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg' and method 'orderStatusToggleImgClick'");
        target.mOrderStatusToggleImg = Utils.castView(view, R.id.order_detail_order_status_toggle_img, "field 'mOrderStatusToggleImg'", ImageView.class);
        viewOrderStatusToggle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.orderStatusToggleImgClick();
            }
        });
        // This id differs from order_detail_order_status_linearlayout only by a capital L, so the
        // two fields refer to two separate views in the layout.
        target.mOrderStatusItemLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_linearLayout, "field 'mOrderStatusItemLinearLayout'", LinearLayout.class);
        target.mOrderStatusContentTxt = Utils.findRequiredViewAsType(source, R.id.order_status_content_txt, "field 'mOrderStatusContentTxt'", TextView.class);
        target.mOrderStatusDateTxt = Utils.findRequiredViewAsType(source, R.id.order_status_date_txt, "field 'mOrderStatusDateTxt'", TextView.class);
        target.mOrderStatusListView = Utils.findRequiredViewAsType(source, R.id.order_detail_order_status_listview, "field 'mOrderStatusListView'", ListView.class);
        target.mInstalmentDetailTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_detail_txt, "field 'mInstalmentDetailTxt'", TextView.class);
        target.mInstalmentDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_instalment_detail_relativeLayout, "field 'mInstalmentDetailRelativeLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.order_detail_stage_detail_state_img, "field 'mStageDetailImg' and method 'stageDetailClick'");
        target.mStageDetailImg = Utils.castView(view, R.id.order_detail_stage_detail_state_img, "field 'mStageDetailImg'", ImageView.class);
        viewStageDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.stageDetailClick();
            }
        });
        target.mPayDetailRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_pay_detail_relativelayout, "field 'mPayDetailRelativeLayout'", RelativeLayout.class);
        target.mApprovalAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_Approval_amount_txt, "field 'mApprovalAmountTxt'", TextView.class);
        target.mServiceFeeTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_service_fee_txt, "field 'mServiceFeeTxt'", TextView.class);
        target.mArrivalAmountTxt = Utils.findRequiredViewAsType(source, R.id.order_detail_arrival_amount_txt, "field 'mArrivalAmountTxt'", TextView.class);
        target.mRepayLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_repay_list_linearlayout, "field 'mRepayLinearLayout'", LinearLayout.class);
        target.mRepayListRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_repay_list_relativelayout, "field 'mRepayListRelativeLayout'", RelativeLayout.class);
        target.mOrderTimeTxt = Utils.findRequiredViewAsType(source, R.id.wallet_detail_order_time_txt, "field 'mOrderTimeTxt'", TextView.class);
        target.mAgreementLinearLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_agreement_linearlayout, "field 'mAgreementLinearLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.order_detail_agreement_detail_txt, "field 'mAgreementDetailTxt' and method 'bottomAgreementClick'");
        target.mAgreementDetailTxt = Utils.castView(view, R.id.order_detail_agreement_detail_txt, "field 'mAgreementDetailTxt'", TextView.class);
        viewBottomAgreement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bottomAgreementClick();
            }
        });
        target.mBottomNavigateRelativeLayout = Utils.findRequiredViewAsType(source, R.id.order_detail_bottom_navigation_relativelayout, "field 'mBottomNavigateRelativeLayout'", RelativeLayout.class);
        // Cancel-sign and sign-now are separate views with separate handlers; each gets its own
        // saved reference so both can be detached in unbind.
        view = Utils.findRequiredView(source, R.id.order_detail_cancel_sign_txt, "field 'mCancelSignTxt' and method 'cancelSignClick'");
        target.mCancelSignTxt = Utils.castView(view, R.id.order_detail_cancel_sign_txt, "field 'mCancelSignTxt'", TextView.class);
        viewCancelSign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSignClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.order_detail_sign_now_txt, "field 'mSignNowTxt' and method 'signNowClick'");
        target.mSignNowTxt = Utils.castView(view, R.id.order_detail_sign_now_txt, "field 'mSignNowTxt'", TextView.class);
        viewSignNow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.signNowClick();
            }
        });
        // Looked up without a cast, so any View subclass carrying this id in the layout satisfies
        // the field.
        target.mBottomDeliverView = Utils.findRequiredView(source, R.id.order_detail_bottom_deliver_view, "field 'mBottomDeliverView'");
        // The bank card area is clickable as a whole through onBankInfoLayoutClick; the add-card,
        // change-card and action views after it are looked up from the same source root.
        view = Utils.findRequiredView(source, R.id.bank_card_info_layout, "field 'mBankLayout' and method 'onBankInfoLayoutClick'");
        target.mBankLayout = Utils.castView(view, R.id.bank_card_info_layout, "field 'mBankLayout'", FrameLayout.class);
        viewBankInfo = view;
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
        target.mChangeCardLayout = Utils.findRequiredViewAsType(source, R.id.change_card_layout, "field 'mChangeCardLayout'", LinearLayout.class);
        // Generic ids such as label_txt and action_txt are resolved against the whole source tree,
        // so they must be unique within it for these fields to land on the change-card views.
        target.mChangeCardLabelTxt = Utils.findRequiredViewAsType(source, R.id.label_txt, "field 'mChangeCardLabelTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.action_txt, "field 'mChangeCardActionTxt' and method 'onChangeCardActionClick'");
        target.mChangeCardActionTxt = Utils.castView(view, R.id.action_txt, "field 'mChangeCardActionTxt'", TextView.class);
        viewChangeCardAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeCardActionClick();
            }
        });
        target.mInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.insurance_layout, "field 'mInsuranceLayout'", LinearLayout.class);
        target.mInsuranceTxt = Utils.findRequiredViewAsType(source, R.id.insurance_txt, "field 'mInsuranceTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the field can be cleared before the per-field work, which makes any
        // repeated unbind hit the exception below.
        CashLoanOrderDetailActivity target = this.target;
        if (target == null) {
            // Reached on a second unbind, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every bound field lets the activity drop its references to the view tree;
        // activity code that touches these fields after unbind will see null.
        target.mNetErrorLinearLayout = null;
        target.mContentLinearLayout = null;
        target.mOrderIdTxt = null;
        target.mTopAgreementTxt = null;
        target.mProductImg = null;
        target.mProductNameTxt = null;
        target.mLoanAccountTxt = null;
        target.mLoanAmountTxt = null;
        target.mOrderStatusLinearLayout = null;
        target.mOrderStatusToggleImg = null;
        target.mOrderStatusItemLinearLayout = null;
        target.mOrderStatusContentTxt = null;
        target.mOrderStatusDateTxt = null;
        target.mOrderStatusListView = null;
        target.mInstalmentDetailTxt = null;
        target.mInstalmentDetailRelativeLayout = null;
        target.mStageDetailImg = null;
        target.mPayDetailRelativeLayout = null;
        target.mApprovalAmountTxt = null;
        target.mServiceFeeTxt = null;
        target.mArrivalAmountTxt = null;
        target.mRepayLinearLayout = null;
        target.mRepayListRelativeLayout = null;
        target.mOrderTimeTxt = null;
        target.mAgreementLinearLayout = null;
        target.mAgreementDetailTxt = null;
        target.mBottomNavigateRelativeLayout = null;
        target.mCancelSignTxt = null;
        target.mSignNowTxt = null;
        target.mBottomDeliverView = null;
        target.mBankLayout = null;
        target.mAddBankLayout = null;
        target.mChangeBankLayout = null;
        target.mBankIconImg = null;
        target.mBankNameTxt = null;
        target.mBankNumTxt = null;
        target.mChangeCardLayout = null;
        target.mChangeCardLabelTxt = null;
        target.mChangeCardActionTxt = null;
        target.mInsuranceLayout = null;
        target.mInsuranceTxt = null;

        // Listeners are cleared through the saved views because the activity fields are already
        // null at this point; each anonymous listener holds the activity, so clearing it breaks
        // the view-to-activity reference.
        viewNetError.setOnClickListener(null);
        viewNetError = null;
        viewTopAgreement.setOnClickListener(null);
        viewTopAgreement = null;
        viewOrderStatusToggle.setOnClickListener(null);
        viewOrderStatusToggle = null;
        viewStageDetail.setOnClickListener(null);
        viewStageDetail = null;
        viewBottomAgreement.setOnClickListener(null);
        viewBottomAgreement = null;
        viewCancelSign.setOnClickListener(null);
        viewCancelSign = null;
        viewSignNow.setOnClickListener(null);
        viewSignNow = null;
        viewBankInfo.setOnClickListener(null);
        viewBankInfo = null;
        viewChangeCardAction.setOnClickListener(null);
        viewChangeCardAction = null;
    }
}
