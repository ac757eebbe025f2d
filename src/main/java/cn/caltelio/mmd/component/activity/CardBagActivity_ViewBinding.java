/*
 * Binds the card-bag screen's views to CardBagActivity's fields and routes two clicks into it: the
 * error panel calls reloadCardInfo and the pin button calls pinCard. The constructor must run once
 * per inflated layout before those fields are read. Each required lookup throws if its id is
 * missing from source, and each cast lookup also throws if the view has the wrong type. unbind
 * undoes all of it and may be called only once.
 */
package cn.caltelio.mmd.component.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class CardBagActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so a null value marks the binding as already released.
     */
    private CardBagActivity target;
    private View pinBtnView;
    private View errLinearLayoutView;

    public CardBagActivity_ViewBinding(final CardBagActivity target, View source)
    {
        this.target = target;
        View recyclerView = Utils.findRequiredView(source, R.id.prepaid_card_recyclerview, "field \'mRepaidCardRecyclerView\'");
        target.mRepaidCardRecyclerView = Utils.castView(recyclerView, R.id.prepaid_card_recyclerview, "field \'mRepaidCardRecyclerView\'", RecyclerView.class);
        View errView = Utils.findRequiredView(source, R.id.net_error_linearlayout, "field \'mErrLinearLayout\' and method \'reloadCardInfo\'");
        target.mErrLinearLayout = Utils.castView(errView, R.id.net_error_linearlayout, "field \'mErrLinearLayout\'", LinearLayout.class);
        // Kept so unbind can detach the listener, because the error panel is both a field and a
        // click target.
        this.errLinearLayoutView = errView;
        // The debouncing listener drops repeat taps that arrive before the first one has been
        // handled, so a quick double tap reaches reloadCardInfo once.
        errView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.reloadCardInfo();
            }
        });
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field \'mEmptyLayout\'", LinearLayout.class);
        // The pin button is looked up only as a click target; no activity field receives it.
        View pinView = Utils.findRequiredView(source, R.id.pin_btn, "method \'pinCard\'");
        this.pinBtnView = pinView;
        pinView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v)
            {
                target.pinCard();
            }
        });
    }

    @Override
    public void unbind()
    {
        CardBagActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        else {
            this.target = null;
            target.mRepaidCardRecyclerView = null;
            target.mErrLinearLayout = null;
            target.mEmptyLayout = null;
            this.errLinearLayoutView.setOnClickListener(null);
            this.errLinearLayoutView = null;
            this.pinBtnView.setOnClickListener(null);
            this.pinBtnView = null;
            return;
        }
    }
}
