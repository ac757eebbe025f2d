/*
 * Binds WithdrawContentHolder's four TextViews to views in its item view and nulls them on unbind.
 * It throws IllegalStateException for an absent or mistyped view, and again for a second unbind.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerCommissionAdapter$WithdrawContentHolder_ViewBinding implements Unbinder {
    private BackerCommissionAdapter.WithdrawContentHolder target;

    public BackerCommissionAdapter$WithdrawContentHolder_ViewBinding(BackerCommissionAdapter.WithdrawContentHolder target, View source) {
        this.target = target;

        target.mWithdrawBankTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_withdraw_to_txt, "field 'mWithdrawBankTxt'", TextView.class);
        target.mWithdrawAmountTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_withdraw_amount_txt, "field 'mWithdrawAmountTxt'", TextView.class);
        target.mWithdrawDateTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_withdraw_date_txt, "field 'mWithdrawDateTxt'", TextView.class);
        // The status field is looked up by the income status id, so the withdraw content layout
        // must contain a TextView with that id.
        target.mWithdrawStatusTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_status_txt, "field 'mWithdrawStatusTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        BackerCommissionAdapter.WithdrawContentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWithdrawBankTxt = null;
        target.mWithdrawAmountTxt = null;
        target.mWithdrawDateTxt = null;
        target.mWithdrawStatusTxt = null;
    }
}
