/*
 * Binds the result text view of PinCardUseResultActivity and sends taps on the confirm and
 * card-trade views to onConfirmClick and onTradeClick. Both click views are kept so that unbind
 * can detach their listeners. unbind throws IllegalStateException if it is called again after the
 * first time.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardUseResultActivity_ViewBinding implements Unbinder {
    private PinCardUseResultActivity target;
    private View confirmTxtView;
    private View cardTradeTxtView;

    public PinCardUseResultActivity_ViewBinding(PinCardUseResultActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks pay_result_txt or the view found is not a TextView.
        target.mPayResultTxt = Utils.findRequiredViewAsType(source, R.id.pay_result_txt, "field 'mPayResultTxt'", TextView.class);
        view = Utils.findRequiredView(source, R.id.confirm_txt, "method 'onConfirmClick'");
        confirmTxtView = view;
        // The debouncing listener ignores repeat taps in quick succession, so a burst of taps
        // calls onConfirmClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmClick();
            }
        });
        // The local view variable is reused here, so the confirm view must already be stored in
        // confirmTxtView.
        view = Utils.findRequiredView(source, R.id.card_trade_txt, "method 'onTradeClick'");
        cardTradeTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTradeClick();
            }
        });
    }

    @Override
    public void unbind() {
        PinCardUseResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes the null check above reject any later unbind call.
        this.target = null;

        target.mPayResultTxt = null;

        confirmTxtView.setOnClickListener(null);
        confirmTxtView = null;
        cardTradeTxtView.setOnClickListener(null);
        cardTradeTxtView = null;
    }
}
