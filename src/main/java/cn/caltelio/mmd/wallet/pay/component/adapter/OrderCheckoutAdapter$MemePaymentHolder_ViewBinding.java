/*
 * ButterKnife binding for the meme payment row holder: it fills the info text and checkbox fields
 * and sends clicks on the row layout to selectMemePayment. unbind clears both fields and the
 * layout listener, and throws if it is called a second time.
 */
package cn.caltelio.mmd.wallet.pay.component.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class OrderCheckoutAdapter$MemePaymentHolder_ViewBinding implements Unbinder {
    private OrderCheckoutAdapter.MemePaymentHolder target;
    private View layoutView;

    public OrderCheckoutAdapter$MemePaymentHolder_ViewBinding(final OrderCheckoutAdapter.MemePaymentHolder target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing from the inflated row.
        target.mPayInfoTxt = Utils.findRequiredViewAsType(source, R.id.meme_payment_txt, "field 'mPayInfoTxt'", TextView.class);
        target.mPayCheckbox = Utils.findRequiredViewAsType(source, R.id.meme_payment_checkbox, "field 'mPayCheckbox'", CheckBox.class);
        // The layout is looked up only to receive clicks, so it gets no holder field and is kept
        // here just for unbind.
        View view = Utils.findRequiredView(source, R.id.meme_payment_layout, "method 'selectMemePayment'");
        this.layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectMemePayment();
            }
        });
    }

    @Override
    public void unbind() {
        OrderCheckoutAdapter.MemePaymentHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mPayInfoTxt = null;
        target.mPayCheckbox = null;
        this.layoutView.setOnClickListener(null);
        this.layoutView = null;
    }
}
