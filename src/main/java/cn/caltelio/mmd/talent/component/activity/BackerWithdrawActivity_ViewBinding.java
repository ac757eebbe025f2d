/*
 * Connects a BackerWithdrawActivity to its inflated layout. The constructor finds each required
 * view under the source root, assigns it to the activity's field, and wires four of those views to
 * the activity's click handlers through debounced listeners. Each clicked view is also kept in
 * this object's own fields so that unbind can still reach it after the activity's references are
 * cleared. The constructor runs first, and unbind may run only once after it.
 */
package cn.caltelio.mmd.talent.component.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.talent.R;

public class BackerWithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to reject a second call.
     */
    private BackerWithdrawActivity target;

    /**
     * Kept only so unbind can remove the click listeners. The bank address layout has no activity
     * field, so bankAddrView is its only reference.
     */
    private View changeCardView;
    private View addCardView;
    private View confirmView;
    private View bankAddrView;

    public BackerWithdrawActivity_ViewBinding(final BackerWithdrawActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an error naming the field and method in this description
        // when the id is absent, so a layout missing any of these views breaks at bind time.
        view = Utils.findRequiredView(source, R.id.commission_bank_card_layout, "field 'mAddCardLayout' and method 'onAddCardLayoutClick'");
        target.mAddCardLayout = Utils.castView(view, R.id.commission_bank_card_layout, "field 'mAddCardLayout'", LinearLayout.class);
        addCardView = view;
        // The debounced listener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddCardLayoutClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.commission_change_card_layout, "field 'mChangeCardLayout' and method 'onChangeCardLayoutClick'");
        target.mChangeCardLayout = Utils.castView(view, R.id.commission_change_card_layout, "field 'mChangeCardLayout'", LinearLayout.class);
        changeCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChangeCardLayoutClick();
            }
        });
        // Views with no click handler are looked up and cast in a single call.
        target.mTotalCommissionTxt = Utils.findRequiredViewAsType(source, R.id.input_money_txt, "field 'mTotalCommissionTxt'", TextView.class);
        target.mBankNameTxt = Utils.findRequiredViewAsType(source, R.id.bank_name_txt, "field 'mBankNameTxt'", TextView.class);
        target.mCardNumberTxt = Utils.findRequiredViewAsType(source, R.id.card_number_txt, "field 'mCardNumberTxt'", TextView.class);
        target.mTakeCommissionHintTxt = Utils.findRequiredViewAsType(source, R.id.take_all_txt, "field 'mTakeCommissionHintTxt'", TextView.class);
        target.mBankCardImg = Utils.findRequiredViewAsType(source, R.id.bank_card_img, "field 'mBankCardImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.confirm_txt, "field 'mConfirmTxt' and method 'onTakeOutClick'");
        target.mConfirmTxt = Utils.castView(view, R.id.confirm_txt, "field 'mConfirmTxt'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTakeOutClick();
            }
        });
        target.mWithdrawBankAddrTipTxt = Utils.findRequiredViewAsType(source, R.id.talent_withdraw_bank_addr_tip_txt, "field 'mWithdrawBankAddrTipTxt'", TextView.class);
        target.mWithdrawBankAddrTxt = Utils.findRequiredViewAsType(source, R.id.talent_withdraw_bank_addr_txt, "field 'mWithdrawBankAddrTxt'", TextView.class);
        // This view only needs a click handler, so it is not stored on the activity.
        view = Utils.findRequiredView(source, R.id.withdraw_bank_adrr_layout, "method 'onSelectBankAddr'");
        bankAddrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectBankAddr();
            }
        });
    }

    @Override
    public void unbind() {
        BackerWithdrawActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that any later unbind call fails at the check above.
        this.target = null;

        target.mAddCardLayout = null;
        target.mChangeCardLayout = null;
        target.mTotalCommissionTxt = null;
        target.mBankNameTxt = null;
        target.mCardNumberTxt = null;
        target.mTakeCommissionHintTxt = null;
        target.mBankCardImg = null;
        target.mConfirmTxt = null;
        target.mWithdrawBankAddrTipTxt = null;
        target.mWithdrawBankAddrTxt = null;

        // Each listener captured the activity as target, so removing it drops that reference.
        addCardView.setOnClickListener(null);
        addCardView = null;
        changeCardView.setOnClickListener(null);
        changeCardView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        bankAddrView.setOnClickListener(null);
        bankAddrView = null;
    }
}
