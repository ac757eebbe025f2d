/*
 * Binds CashLoanAuditFailActivity's list view and two text views by id in the constructor, and
 * clears those fields in unbind, which throws if it is called a second time. No click listeners
 * are set here; the activity registers the list's item clicks itself.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class CashLoanAuditFailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, and that null is what the guard in unbind checks.
     */
    private CashLoanAuditFailActivity target;

    public CashLoanAuditFailActivity_ViewBinding(CashLoanAuditFailActivity target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException that names the field when the id is missing
        // or the view has the wrong type.
        target.mRecommendPlatformListView = Utils.findRequiredViewAsType(source,
                R.id.recommend_platform_listView, "field 'mRecommendPlatformListView'", ListView.class);
        target.mOrderDescTxt = Utils.findRequiredViewAsType(source, R.id.order_desc_txt, "field 'mOrderDescTxt'",
                TextView.class);
        target.mRecommendPlatformTxt = Utils.findRequiredViewAsType(source, R.id.recommend_platform_txt, "field " +
                "'mRecommendPlatformTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CashLoanAuditFailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears the activity's fields so that they stop referencing the views after unbind.
        target.mRecommendPlatformListView = null;
        target.mOrderDescTxt = null;
        target.mRecommendPlatformTxt = null;
    }
}
