/*
 * Looks up the four title-row views of CommissionTitleHolder in its item view when ButterKnife
 * binds the holder, and clears them on unbind. The top view and line view are taken as plain View,
 * so any view type fits; the other two are cast to LinearLayout and TextView. Any absent id or
 * wrong type throws IllegalStateException, and unbinding twice throws too.
 */
package cn.caltelio.mmd.talent.component.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerCommissionAdapter$CommissionTitleHolder_ViewBinding implements Unbinder {
    private BackerCommissionAdapter.CommissionTitleHolder target;

    public BackerCommissionAdapter$CommissionTitleHolder_ViewBinding(BackerCommissionAdapter.CommissionTitleHolder target, View source) {
        this.target = target;

        target.mCommissionTitleTopView = Utils.findRequiredView(source, R.id.backer_commission_top_view, "field 'mCommissionTitleTopView'");
        target.mCommissionTitleLayout = Utils.findRequiredViewAsType(source, R.id.backer_commission_title_layout, "field 'mCommissionTitleLayout'", LinearLayout.class);
        target.mCommissionTitleTxt = Utils.findRequiredViewAsType(source, R.id.backer_commission_title_txt, "field 'mCommissionTitleTxt'", TextView.class);
        target.mCommissionTitleLineView = Utils.findRequiredView(source, R.id.backer_commission_title_line_view, "field 'mCommissionTitleLineView'");
    }

    @Override
    public void unbind() {
        BackerCommissionAdapter.CommissionTitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes a repeated unbind fail above instead of nulling
        // fields twice.
        this.target = null;

        target.mCommissionTitleTopView = null;
        target.mCommissionTitleLayout = null;
        target.mCommissionTitleTxt = null;
        target.mCommissionTitleLineView = null;
    }
}
