/*
 * Connects the confirm-info activity's fields to views in its layout and routes five clicks to
 * handler methods, following ButterKnife's Unbinder pattern. The constructor looks up each view by
 * id in the source view, casts it to the field's type and stores it on the target. For each of the
 * five clickable views it also keeps its own reference, so unbind can detach the listener later.
 * unbind may run only once: it clears the target reference first, so a second call throws, and
 * then nulls every bound field and removes the listeners.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.common.SwitchView;
import cn.caltelio.mmd.wallet.R;

public class CashLoanConfirmInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    private CashLoanConfirmInfoActivity target;
    /**
     * Kept only so unbind can remove the click listener; the activity's own field for this view is
     * cleared separately.
     */
    private View couponListView;
    private View commitView;
    private View applyMoneyDialogView;
    private View monthPayDialogView;
    private View protocolLinkView;

    public CashLoanConfirmInfoActivity_ViewBinding(CashLoanConfirmInfoActivity target, View source) {
        this.target = target;
        // findRequiredView fails if the id is absent from the layout, and the message names the
        // field and method so the failure points to this binding. The one lookup serves both the
        // field cast below and the click listener.
        View view = Utils.findRequiredView(source, R.id.cash_loan_sign_protocol_link_txt, "field 'mProtocolLinkTxt' and method 'onProtocolClick'");
        target.mProtocolLinkTxt = Utils.castView(view, R.id.cash_loan_sign_protocol_link_txt, "field 'mProtocolLinkTxt'", TextView.class);
        this.protocolLinkView = view;
        // ButterKnife's debouncing listener ignores further clicks until the current one has been
        // handed off, so a fast double tap calls onProtocolClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onProtocolClick();
            }
        });
        // Views without a click handler are found and cast in one call.
        target.mReceivedMoneyTxt = Utils.findRequiredViewAsType(source, R.id.received_money_txt, "field 'mReceivedMoneyTxt'", TextView.class);
        target.mAuditMoneyTxt = Utils.findRequiredViewAsType(source, R.id.audit_money_txt, "field 'mAuditMoneyTxt'", TextView.class);
        target.mServiceMoneyTxt = Utils.findRequiredViewAsType(source, R.id.service_money_txt, "field 'mServiceMoneyTxt'", TextView.class);
        target.mTermTxt = Utils.findRequiredViewAsType(source, R.id.term_txt, "field 'mTermTxt'", TextView.class);
        target.mMonthPayTxt = Utils.findRequiredViewAsType(source, R.id.money_pay_txt, "field 'mMonthPayTxt'", TextView.class);
        target.mBankNameTxt = Utils.findRequiredViewAsType(source, R.id.bank_name_txt, "field 'mBankNameTxt'", TextView.class);
        target.mBankCardNoTxt = Utils.findRequiredViewAsType(source, R.id.bank_card_no_txt, "field 'mBankCardNoTxt'", TextView.class);
        target.mInsuranceLayout = Utils.findRequiredViewAsType(source, R.id.insurance_layout, "field 'mInsuranceLayout'", LinearLayout.class);
        target.mInsuranceSwitchView = Utils.findRequiredViewAsType(source, R.id.insurance_switch, "field 'mInsuranceSwitchView'", SwitchView.class);
        // Bound as a plain View with no cast, so any view type at this id fits.
        target.mInsuranceLineView = Utils.findRequiredView(source, R.id.insurance_line_view, "field 'mInsuranceLineView'");
        // The local view variable is reused for each clickable view. Its value is copied into the
        // matching binding field first, so the listener set below stays reachable for unbind.
        view = Utils.findRequiredView(source, R.id.coupon_list_linearlayout, "field 'mCouponListLayout' and method 'couponLayoutClick'");
        target.mCouponListLayout = Utils.castView(view, R.id.coupon_list_linearlayout, "field 'mCouponListLayout'", LinearLayout.class);
        this.couponListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.couponLayoutClick();
            }
        });
        target.mCouponTxt = Utils.findRequiredViewAsType(source, R.id.coupon_txt, "field 'mCouponTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.commit_txt, "field 'mCommitTxt' and method 'onCommitClick'");
        target.mCommitTxt = Utils.castView(view, R.id.commit_txt, "field 'mCommitTxt'", TextView.class);
        this.commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCommitClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_money_dialog_img, "field 'mApplyMoneyDialogImg' and method 'showApplyMoneyDialog'");
        target.mApplyMoneyDialogImg = Utils.castView(view, R.id.apply_money_dialog_img, "field 'mApplyMoneyDialogImg'", ImageView.class);
        this.applyMoneyDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showApplyMoneyDialog();
            }
        });
        view = Utils.findRequiredView(source, R.id.month_pay_dialog_img, "field 'mMonthPayDialogImg' and method 'showMonthPayDialog'");
        target.mMonthPayDialogImg = Utils.castView(view, R.id.month_pay_dialog_img, "field 'mMonthPayDialogImg'", ImageView.class);
        this.monthPayDialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showMonthPayDialog();
            }
        });
        target.mProtocolLayout = Utils.findRequiredViewAsType(source, R.id.confirm_protocol_layout, "field 'mProtocolLayout'", LinearLayout.class);
        target.mConfirmTipTxt = Utils.findRequiredViewAsType(source, R.id.confirm_tip_txt, "field 'mConfirmTipTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CashLoanConfirmInfoActivity target = this.target;
        // A null target means unbind already ran, and a repeat call is an error rather than a
        // silent no-op.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // The binding drops its hold on the activity before the fields are cleared; the local copy
        // serves the rest of this method.
        this.target = null;
        target.mProtocolLinkTxt = null;
        target.mReceivedMoneyTxt = null;
        target.mAuditMoneyTxt = null;
        target.mServiceMoneyTxt = null;
        target.mTermTxt = null;
        target.mMonthPayTxt = null;
        target.mBankNameTxt = null;
        target.mBankCardNoTxt = null;
        target.mInsuranceLayout = null;
        target.mInsuranceSwitchView = null;
        target.mInsuranceLineView = null;
        target.mCouponListLayout = null;
        target.mCouponTxt = null;
        target.mCommitTxt = null;
        target.mApplyMoneyDialogImg = null;
        target.mMonthPayDialogImg = null;
        target.mProtocolLayout = null;
        target.mConfirmTipTxt = null;
        // Listeners are removed through the views kept here, not through the target's fields,
        // which are already null at this point.
        this.protocolLinkView.setOnClickListener(null);
        this.protocolLinkView = null;
        this.couponListView.setOnClickListener(null);
        this.couponListView = null;
        this.commitView.setOnClickListener(null);
        this.commitView = null;
        this.applyMoneyDialogView.setOnClickListener(null);
        this.applyMoneyDialogView = null;
        this.monthPayDialogView.setOnClickListener(null);
        this.monthPayDialogView = null;
    }
}
