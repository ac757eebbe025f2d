/*
 * Binds IncomeContentHolder's avatar ImageView and five TextViews to views in its item view, and
 * nulls them on unbind. Every id must exist in the inflated income content layout with the
 * matching type, or the constructor throws IllegalStateException naming the field.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerCommissionAdapter$IncomeContentHolder_ViewBinding implements Unbinder {
    private BackerCommissionAdapter.IncomeContentHolder target;

    /**
     * Reached through ButterKnife.bind in the holder's constructor, with the holder's freshly
     * inflated item view as source.
     */
    public BackerCommissionAdapter$IncomeContentHolder_ViewBinding(BackerCommissionAdapter.IncomeContentHolder target, View source) {
        this.target = target;

        target.mIncomeAvatarImg = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_avatar_img, "field 'mIncomeAvatarImg'", ImageView.class);
        target.mIncomeFromTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_from_txt, "field 'mIncomeFromTxt'", TextView.class);
        target.mIncomeDisplayTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_display_txt, "field 'mIncomeDisplayTxt'", TextView.class);
        target.mIncomeStatusTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_status_txt, "field 'mIncomeStatusTxt'", TextView.class);
        target.mIncomeDateTimeTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_dt_txt, "field 'mIncomeDateTimeTxt'", TextView.class);
        target.mIncomeAmountTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_amount_txt, "field 'mIncomeAmountTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        BackerCommissionAdapter.IncomeContentHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target here means a second unbind finds it null and throws above.
        this.target = null;

        target.mIncomeAvatarImg = null;
        target.mIncomeFromTxt = null;
        target.mIncomeDisplayTxt = null;
        target.mIncomeStatusTxt = null;
        target.mIncomeDateTimeTxt = null;
        target.mIncomeAmountTxt = null;
    }
}
