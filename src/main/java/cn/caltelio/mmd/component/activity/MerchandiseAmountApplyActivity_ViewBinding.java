/*
 * Looks up the four views the amount-apply activity needs inside the given source view and stores
 * them in the activity's fields. It also wires a text watcher and click listeners that forward to
 * the activity's handler methods. The views and watcher are kept here too, so unbind can detach
 * them after the activity's own fields have been cleared. unbind works once; a second call throws.
 */
package cn.caltelio.mmd.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.antifraud.R;

public class MerchandiseAmountApplyActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; the activity's view fields are nulled there, so the binding needs
     * its own handles to remove the listeners.
     */
    private MerchandiseAmountApplyActivity target;
    private View amountInputView;
    private TextWatcher amountInputTextWatcher;
    private View chooseTermView;
    private View nextActionView;
    private View repayAmountView;

    public MerchandiseAmountApplyActivity_ViewBinding(final MerchandiseAmountApplyActivity target, View source) {
        this.target = target;
        // The quoted text names the field and method for the failure message if the id is not
        // found in the source view.
        View view = Utils.findRequiredView(source, R.id.amount_input_edit, "field 'mAmountInputEdit' and method 'onAmountTextChange'");
        target.mAmountInputEdit = Utils.castView(view, R.id.amount_input_edit, "field 'mAmountInputEdit'", EditText.class);
        this.amountInputView = view;
        // Only afterTextChanged does any work, matching the AFTER_TEXT_CHANGED callback declared
        // on the activity's handler; the other two callbacks are left empty.
        this.amountInputTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                target.onAmountTextChange();
            }
        };
        ((TextView) view).addTextChangedListener(this.amountInputTextWatcher);
        View view2 = Utils.findRequiredView(source, R.id.choose_term_txt, "field 'mTermTxt' and method 'onChooseTermClick'");
        target.mTermTxt = Utils.castView(view2, R.id.choose_term_txt, "field 'mTermTxt'", TextView.class);
        this.chooseTermView = view2;
        // ButterKnife's debouncing listener filters a click that arrives before the previous click
        // has been handled, so quick repeated taps do not reach the handler twice.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onChooseTermClick();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.repay_amount_txt, "field 'mRepayTxt' and method 'onRepayTipClick'");
        target.mRepayTxt = Utils.castView(view3, R.id.repay_amount_txt, "field 'mRepayTxt'", TextView.class);
        this.repayAmountView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onRepayTipClick();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.next_action_txt, "field 'mNextTxt' and method 'onNextClick'");
        target.mNextTxt = Utils.castView(view4, R.id.next_action_txt, "field 'mNextTxt'", TextView.class);
        this.nextActionView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onNextClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field cleared first, so a second unbind finds
        // null and reaches the exception below.
        MerchandiseAmountApplyActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mAmountInputEdit = null;
            target.mTermTxt = null;
            target.mRepayTxt = null;
            target.mNextTxt = null;
            ((TextView) this.amountInputView).removeTextChangedListener(this.amountInputTextWatcher);
            this.amountInputTextWatcher = null;
            this.amountInputView = null;
            this.chooseTermView.setOnClickListener(null);
            this.chooseTermView = null;
            this.repayAmountView.setOnClickListener(null);
            this.repayAmountView = null;
            this.nextActionView.setOnClickListener(null);
            this.nextActionView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
