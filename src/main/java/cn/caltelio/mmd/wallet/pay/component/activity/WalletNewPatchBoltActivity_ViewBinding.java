/*
 * Connects WalletNewPatchBoltActivity's four view fields to their layout views by id and attaches
 * click listeners for the error layout and the confirm button. The constructor performs the
 * binding and unbind reverses it, detaching listeners and nulling every field.
 */
package cn.caltelio.mmd.wallet.pay.component.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletNewPatchBoltActivity_ViewBinding implements Unbinder {
    private WalletNewPatchBoltActivity target;
    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View netErrorLayoutView;
    private View confirmBtnView;

    public WalletNewPatchBoltActivity_ViewBinding(final WalletNewPatchBoltActivity target, View source) {
        this.target = target;
        // The description string names the field and method that the lookup serves, for error
        // reporting when the id is absent.
        View view = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field 'mNetErrorLayout' and method 'clickNetErrorLayout'");
        target.mNetErrorLayout = Utils.castView(view, R.id.net_error_linearlayout, "field 'mNetErrorLayout'", LinearLayout.class);
        this.netErrorLayoutView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap starts one
        // reload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNetErrorLayout();
            }
        });
        target.mTipTxt = Utils.findRequiredViewAsType(source, R.id.new_patch_bolt_tip_txt, "field 'mTipTxt'", TextView.class);
        target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.new_patch_bolt_container_layout, "field 'mContainerLayout'", RecyclerView.class);
        // This local shadows the field of the same name and is copied into it on the next lines.
        View confirmBtnView = Utils.findRequiredView(source, R.id.new_patch_bolt_confirm_btn, "field 'mConfirmBtn' and method 'clickConfirm'");
        target.mConfirmBtn = Utils.castView(confirmBtnView, R.id.new_patch_bolt_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        this.confirmBtnView = confirmBtnView;
        confirmBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        WalletNewPatchBoltActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mNetErrorLayout = null;
        target.mTipTxt = null;
        target.mContainerLayout = null;
        target.mConfirmBtn = null;
        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous classes.
        this.netErrorLayoutView.setOnClickListener(null);
        this.netErrorLayoutView = null;
        this.confirmBtnView.setOnClickListener(null);
        this.confirmBtnView = null;
    }
}
