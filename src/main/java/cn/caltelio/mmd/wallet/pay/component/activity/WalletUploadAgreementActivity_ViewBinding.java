/*
 * Binds the upload-agreement screen's layout, grid, description, upload button and reminder text
 * into the activity, and routes taps on the button to upload(). The binder keeps the button view
 * separately so unbind can detach its listener. A second unbind throws because target is already
 * null.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletUploadAgreementActivity_ViewBinding implements Unbinder {
    private WalletUploadAgreementActivity target;
    /**
     * Held only so unbind can clear the listener that calls upload().
     */
    private View uploadTxtView;

    public WalletUploadAgreementActivity_ViewBinding(final WalletUploadAgreementActivity target, View source) {
        this.target = target;
        target.mAgreementRelativeLayout = Utils.findRequiredViewAsType(source, R.id.upload_agreement_relativelayout, "field 'mAgreementRelativeLayout'", RelativeLayout.class);
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.agreement_grid_view, "field 'mGridView'", GridView.class);
        target.mDescTxt = Utils.findRequiredViewAsType(source, R.id.upload_agreement_desc_txt, "field 'mDescTxt'", TextView.class);
        // The view is looked up untyped and then cast, because the same instance becomes
        // mUploadTxt and also receives the debounced listener.
        View view = Utils.findRequiredView(source, R.id.wallet_upload_agreement_Txt, "field 'mUploadTxt' and method 'upload'");
        target.mUploadTxt = Utils.castView(view, R.id.wallet_upload_agreement_Txt, "field 'mUploadTxt'", TextView.class);
        this.uploadTxtView = view;
        // The debouncing listener means a rapid double tap on the upload text triggers one
        // upload() call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upload();
            }
        });
        target.mReminderTxt = Utils.findRequiredViewAsType(source, R.id.agreement_reminder_txt, "field 'mReminderTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        WalletUploadAgreementActivity walletUploadAgreementActivity = this.target;
        if (walletUploadAgreementActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, which arms the guard above against a repeated unbind.
        this.target = null;
        walletUploadAgreementActivity.mAgreementRelativeLayout = null;
        walletUploadAgreementActivity.mGridView = null;
        walletUploadAgreementActivity.mDescTxt = null;
        walletUploadAgreementActivity.mUploadTxt = null;
        walletUploadAgreementActivity.mReminderTxt = null;
        // Removing the listener drops the binder's last link from the button to the activity.
        this.uploadTxtView.setOnClickListener(null);
        this.uploadTxtView = null;
    }
}
