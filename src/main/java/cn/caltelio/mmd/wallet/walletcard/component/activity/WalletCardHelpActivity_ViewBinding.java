/*
 * Connects the help activity's special-card tip text and card list to views found in a source
 * view, and sends the tip's clicks to clickSpecialCardTip. The stored tip view lets unbind remove
 * that listener, and unbind works only once per binding.
 */
package cn.caltelio.mmd.wallet.walletcard.component.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletCardHelpActivity_ViewBinding implements Unbinder {
    private WalletCardHelpActivity target;
    private View specialCardTipView;

    public WalletCardHelpActivity_ViewBinding(final WalletCardHelpActivity target, View source) {
        this.target = target;

        // The tip text is both a field and a click target; its debounced listener drops quick
        // repeat taps.
        View view = Utils.findRequiredView(source, R.id.special_card_tip_txt, "field 'mSpecialCardTipTxt' and method 'clickSpecialCardTip'");
        target.mSpecialCardTipTxt = Utils.castView(view, R.id.special_card_tip_txt, "field 'mSpecialCardTipTxt'", TextView.class);
        this.specialCardTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSpecialCardTip();
            }
        });
        target.mCardHelpContentLayout = Utils.findRequiredViewAsType(source, R.id.card_help_content_layout, "field 'mCardHelpContentLayout'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran, which is then reported by throwing.
        WalletCardHelpActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mSpecialCardTipTxt = null;
            target.mCardHelpContentLayout = null;
            // Removing the listener stops the tip view from keeping the activity reachable through
            // the captured target.
            this.specialCardTipView.setOnClickListener(null);
            this.specialCardTipView = null;
        }
    }
}
