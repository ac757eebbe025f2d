/*
 * Binds the one list view of the signed-agreement screen into the activity's field and nulls it on
 * unbind. There are no click bindings. A second unbind throws because target is already null.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletSignedAgreementActivity_ViewBinding implements Unbinder {
    private WalletSignedAgreementActivity target;

    public WalletSignedAgreementActivity_ViewBinding(WalletSignedAgreementActivity target, View source) {
        this.target = target;
        // This is a required lookup, so a layout without this id or with a different view type
        // fails here.
        target.mAgreementListView = Utils.findRequiredViewAsType(source, R.id.agreement_listview, "field 'mAgreementListView'", ListView.class);
    }

    @Override
    public void unbind() {
        WalletSignedAgreementActivity walletSignedAgreementActivity = this.target;
        if (walletSignedAgreementActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletSignedAgreementActivity.mAgreementListView = null;
    }
}
