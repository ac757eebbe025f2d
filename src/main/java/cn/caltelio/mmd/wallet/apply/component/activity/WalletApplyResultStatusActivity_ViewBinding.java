/*
 * Binds the three result views of WalletApplyResultStatusActivity to its fields. It sends clicks
 * on the status button to clickStatusBtn and clicks on the reason row to clickReasonBtn, with fast
 * repeated taps dropped by debouncing. The two clickable views are kept privately so that unbind
 * can remove their listeners after nulling the activity's fields. A second unbind throws
 * IllegalStateException.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletApplyResultStatusActivity_ViewBinding implements Unbinder {
    private WalletApplyResultStatusActivity target;

    private View statusBtnView;
    private View reasonLayoutView;

    public WalletApplyResultStatusActivity_ViewBinding(final WalletApplyResultStatusActivity target, View source) {
        this.target = target;

        View view;
        target.mResultStatusTxt = Utils.findRequiredViewAsType(source, R.id.result_status_textview, "field 'mResultStatusTxt'", TextView.class);
        target.mResultStatusImageView = Utils.findRequiredViewAsType(source, R.id.result_status_imageview, "field 'mResultStatusImageView'", ImageView.class);
        // The lookup throws if result_status_click_btn is missing from source, or if it is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.result_status_click_btn, "field 'mResultStatusBtn' and method 'clickStatusBtn'");
        target.mResultStatusBtn = Utils.castView(view, R.id.result_status_click_btn, "field 'mResultStatusBtn'", TextView.class);
        statusBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickStatusBtn();
            }
        });
        // The reason row has no field on the activity. This private reference is the only handle
        // unbind has on it.
        view = Utils.findRequiredView(source, R.id.result_status_reason_layout, "method 'clickReasonBtn'");
        reasonLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickReasonBtn();
            }
        });
    }

    @Override
    public void unbind() {
        WalletApplyResultStatusActivity target = this.target;
        // target serves as the bound flag, so the bindings can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mResultStatusTxt = null;
        target.mResultStatusImageView = null;
        target.mResultStatusBtn = null;

        statusBtnView.setOnClickListener(null);
        statusBtnView = null;
        reasonLayoutView.setOnClickListener(null);
        reasonLayoutView = null;
    }
}
