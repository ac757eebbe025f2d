/*
 * Binds SmallAmountTipDialog to its content: it fills mBgImg and routes taps on to_activate_img
 * and close_img to the dialog's handlers. It keeps those two views so that unbind can detach them.
 * Each lookup is required, so a missing id throws while the dialog is being built.
 */
package cn.caltelio.mmd.component.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class SmallAmountTipDialog_ViewBinding implements Unbinder {
    private SmallAmountTipDialog target;

    private View toActivateView;
    private View closeView;

    public SmallAmountTipDialog_ViewBinding(final SmallAmountTipDialog target, View source) {
        this.target = target;

        target.mBgImg = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'mBgImg'", ImageView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.to_activate_img, "method 'toActivateImgClick'");
        toActivateView = view;
        // DebouncingOnClickListener drops clicks that come while an earlier one is still pending,
        // so a rapid double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toActivateImgClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.close_img, "method 'closeImgClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeImgClick();
            }
        });

    }

    @Override
    public void unbind() {
        SmallAmountTipDialog target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBgImg = null;

        // Removing the listeners drops their references to the dialog.
        toActivateView.setOnClickListener(null);
        toActivateView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
