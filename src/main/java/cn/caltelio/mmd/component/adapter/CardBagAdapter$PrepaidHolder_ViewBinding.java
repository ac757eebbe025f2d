/*
 * Connects a CardBagAdapter.PrepaidHolder to its card layout: each field is looked up by id and
 * cast to its type, and the pay text also gets a click listener that calls the holder's
 * clickToPayment. unbind clears every field, removes that listener and drops the stored pay view.
 * A second call throws because the holder reference is already null.
 */
package cn.caltelio.mmd.component.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class CardBagAdapter$PrepaidHolder_ViewBinding implements Unbinder {
    private CardBagAdapter.PrepaidHolder holder;
    /**
     * Kept so unbind can remove the click listener set on the pay text.
     */
    private View payView;

    public CardBagAdapter$PrepaidHolder_ViewBinding(final CardBagAdapter.PrepaidHolder holder, View source) {
        this.holder = holder;
        holder.mZoomLayout = Utils.findRequiredViewAsType(source, R.id.zoom_layout, "field 'mZoomLayout'", CardView.class);
        holder.mBgCardImg = Utils.findRequiredViewAsType(source, R.id.bg_card_img, "field 'mBgCardImg'", ImageView.class);
        holder.mUseInfoTitle = Utils.findRequiredViewAsType(source, R.id.repaid_card_available_title_txt, "field 'mUseInfoTitle'", TextView.class);
        holder.mRemindAmountFirstTxt = Utils.findRequiredViewAsType(source, R.id.repaid_card_available_first_txt, "field 'mRemindAmountFirstTxt'", TextView.class);
        holder.mRemainAmountSecondTxt = Utils.findRequiredViewAsType(source, R.id.repaid_card_available_second_txt, "field 'mRemainAmountSecondTxt'", TextView.class);
        holder.mTotalAmountTxt = Utils.findRequiredViewAsType(source, R.id.repaid_card_amount_own_txt, "field 'mTotalAmountTxt'", TextView.class);
        holder.mRewardAmountTxt = Utils.findRequiredViewAsType(source, R.id.repaid_card_amount_award_txt, "field 'mRewardAmountTxt'", TextView.class);
        // The pay view is looked up once and used for both the field and the click handler; the
        // description names both for the error thrown when the view is missing.
        View view = Utils.findRequiredView(source, R.id.repaid_card_pay_txt, "field 'mRepaidPayTxt' and method 'clickToPayment'");
        holder.mRepaidPayTxt = Utils.castView(view, R.id.repaid_card_pay_txt, "field 'mRepaidPayTxt'", TextView.class);
        this.payView = view;
        // DebouncingOnClickListener drops clicks that come before its posted reset runs on the
        // main thread, so rapid repeat taps do not each reach clickToPayment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                holder.clickToPayment();
            }
        });
        holder.mAllProgressView = Utils.findRequiredView(source, R.id.repaid_card_amount_all_view, "field 'mAllProgressView'");
        holder.mCurrentProgressView = Utils.findRequiredView(source, R.id.repaid_card_amount_current_view, "field 'mCurrentProgressView'");
        holder.mDetailTxt = Utils.findRequiredViewAsType(source, R.id.repaid_card_detail_txt, "field 'mDetailTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        CardBagAdapter.PrepaidHolder holder = this.holder;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;
        holder.mZoomLayout = null;
        holder.mBgCardImg = null;
        holder.mUseInfoTitle = null;
        holder.mRemindAmountFirstTxt = null;
        holder.mRemainAmountSecondTxt = null;
        holder.mTotalAmountTxt = null;
        holder.mRewardAmountTxt = null;
        holder.mRepaidPayTxt = null;
        holder.mAllProgressView = null;
        holder.mCurrentProgressView = null;
        holder.mDetailTxt = null;
        // Removing the listener stops the released view from still calling into the holder.
        this.payView.setOnClickListener(null);
        this.payView = null;
    }
}
