/*
 * Fills CommissionTipHolder's tip TextView from the item view when ButterKnife binds the holder,
 * and clears it on unbind. A missing id or a view that is not a TextView throws
 * IllegalStateException, and a second unbind throws as well.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerCommissionAdapter$CommissionTipHolder_ViewBinding implements Unbinder {
    private BackerCommissionAdapter.CommissionTipHolder target;

    public BackerCommissionAdapter$CommissionTipHolder_ViewBinding(BackerCommissionAdapter.CommissionTipHolder target, View source) {
        this.target = target;

        target.mCommissionTipTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_income_tip_txt, "field 'mCommissionTipTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        BackerCommissionAdapter.CommissionTipHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCommissionTipTxt = null;
    }
}
