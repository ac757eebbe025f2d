/*
 * Connects ConfirmPayDialogFragment to an inflated view. The constructor fills the fragment's five
 * view fields and attaches click listeners that call closePageClick, protocolClick and
 * submitClick. unbind reverses this by nulling those fields and removing the listeners, and it may
 * run only once per binding.
 */
package cn.caltelio.mmd.wallet.pay.component.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class ConfirmPayDialogFragment_ViewBinding implements Unbinder {
    private ConfirmPayDialogFragment target;
    /**
     * The three clickable views are kept so unbind can remove their listeners.
     */
    private View closeView;
    private View protocolView;
    private View submitView;

    public ConfirmPayDialogFragment_ViewBinding(final ConfirmPayDialogFragment fragment, View view) {
        this.target = fragment;
        // Each lookup requires the view to exist with the given type, so the layout must contain
        // every id listed here; the text names the field or method in the error raised when a view
        // is missing.
        fragment.mPayMoneyTxt = Utils.findRequiredViewAsType(view, R.id.pay_dialog_money_txt, "field 'mPayMoneyTxt'", TextView.class);
        fragment.mMonthMoneyTxt = Utils.findRequiredViewAsType(view, R.id.pay_dialog_month_money_txt, "field 'mMonthMoneyTxt'", TextView.class);
        fragment.mMonthNumberTxt = Utils.findRequiredViewAsType(view, R.id.pay_dialog_month_number_txt, "field 'mMonthNumberTxt'", TextView.class);
        fragment.mPoundageTxt = Utils.findRequiredViewAsType(view, R.id.poundage_txt, "field 'mPoundageTxt'", TextView.class);
        fragment.mProtocolLayout = Utils.findRequiredViewAsType(view, R.id.protocol_layout, "field 'mProtocolLayout'", LinearLayout.class);
        this.closeView = Utils.findRequiredView(view, R.id.pay_dialog_close_img, "method 'closePageClick'");
        // The debouncing listener drops further clicks until the current one has been handled on
        // the main thread, so a quick double tap reaches the fragment once.
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.closePageClick();
            }
        });
        this.protocolView = Utils.findRequiredView(view, R.id.pay_dialog_protocol_txt, "method 'protocolClick'");
        this.protocolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.protocolClick();
            }
        });
        this.submitView = Utils.findRequiredView(view, R.id.order_submit_submit_txt, "method 'submitClick'");
        this.submitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.submitClick();
            }
        });
    }

    @Override
    public void unbind() {
        ConfirmPayDialogFragment fragment = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            fragment.mPayMoneyTxt = null;
            fragment.mMonthMoneyTxt = null;
            fragment.mMonthNumberTxt = null;
            fragment.mPoundageTxt = null;
            fragment.mProtocolLayout = null;
            // Removing the listeners drops their references to the fragment, so these views no
            // longer keep it reachable.
            this.closeView.setOnClickListener((View.OnClickListener) null);
            this.closeView = null;
            this.protocolView.setOnClickListener((View.OnClickListener) null);
            this.protocolView = null;
            this.submitView.setOnClickListener((View.OnClickListener) null);
            this.submitView = null;
        }
    }
}
