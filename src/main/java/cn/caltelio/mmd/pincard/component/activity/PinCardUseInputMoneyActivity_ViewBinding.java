/*
 * Binds the store name, confirm and amount views of PinCardUseInputMoneyActivity. Confirm taps go
 * to confirmClick, and each finished text change in the amount field goes to
 * afterAmountTextChanged. The confirm and amount views are each looked up once and serve both as a
 * field and as an event source. unbind clears the fields, detaches the click listener and removes
 * the same watcher it added. It throws IllegalStateException on a second call.
 */
package cn.caltelio.mmd.pincard.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.pincard.R;

public class PinCardUseInputMoneyActivity_ViewBinding implements Unbinder {
    private PinCardUseInputMoneyActivity target;
    private View inputMoneyEditView;
    /**
     * Kept so that unbind can remove this exact watcher instance from the amount field.
     */
    private TextWatcher inputMoneyEditTextWatcher;
    private View confirmTxtView;

    public PinCardUseInputMoneyActivity_ViewBinding(final PinCardUseInputMoneyActivity target, View source) {
        this.target = target;

        View view;
        target.mStoreNameTxt = Utils.findRequiredViewAsType(source, R.id.store_name_txt, "field 'mStoreNameTxt'", TextView.class);
        // The description names both the field and the method, so a missing id reports both uses
        // in one error.
        view = Utils.findRequiredView(source, R.id.confirm_txt, "field 'mConfirmTxt' and method 'confirmClick'");
        // castView checks the type of the view already found, and that same view then gets the
        // click listener.
        target.mConfirmTxt = Utils.castView(view, R.id.confirm_txt, "field 'mConfirmTxt'", TextView.class);
        confirmTxtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.input_money_edit, "field 'mInputMoneyEdit' and method 'afterAmountTextChanged'");
        target.mInputMoneyEdit = Utils.castView(view, R.id.input_money_edit, "field 'mInputMoneyEdit'", EditText.class);
        inputMoneyEditView = view;
        // Only afterTextChanged does any work; the other two callbacks are left empty.
        inputMoneyEditTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit to the field, including text set from code through
                // fillAmount.
                target.afterAmountTextChanged();
            }
        };
        ((TextView) view).addTextChangedListener(inputMoneyEditTextWatcher);
    }

    @Override
    public void unbind() {
        PinCardUseInputMoneyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStoreNameTxt = null;
        target.mConfirmTxt = null;
        target.mInputMoneyEdit = null;

        confirmTxtView.setOnClickListener(null);
        confirmTxtView = null;
        ((TextView) inputMoneyEditView).removeTextChangedListener(inputMoneyEditTextWatcher);
        // Both references are dropped only after the watcher is removed, because the removal needs
        // them.
        inputMoneyEditTextWatcher = null;
        inputMoneyEditView = null;
    }
}
