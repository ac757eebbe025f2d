/*
 * Generated ButterKnife binding that finds the activity's views by id, assigns them to its fields,
 * and attaches listeners that forward focus, text and click events to the activity's handler
 * methods. It is created by ButterKnife.bind in onCreate, and the activity's view fields are unset
 * until it runs. Each view that carries a listener is also kept here, so unbind can detach exactly
 * those listeners and clear the activity's references.
 */
package cn.caltelio.mmd.wallet.activation.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.common.component.widget.KeyBoardLinearLayout;
import cn.caltelio.mmd.common.component.widget.KeyBoardScrollView;
import cn.caltelio.mmd.wallet.R;

public class WalletSetPayPwdActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses it to detect a second call.
     */
    private WalletSetPayPwdActivity target;
    private View payPwdEditView;
    private TextWatcher payPwdTextWatcher;
    private View confirmBtnView;
    private View showPwdView;
    private View clearPwdView;

    public WalletSetPayPwdActivity_ViewBinding(final WalletSetPayPwdActivity target, View source) {
        this.target = target;

        // The findRequired lookups throw if the layout lacks the id or the view has another type,
        // and the quoted text names the field and methods in that error.
        target.mRootLayout = Utils.findRequiredViewAsType(source,
                R.id.wallet_set_pay_pwd_root_layout, "field 'mRootLayout'", KeyBoardLinearLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source,
                R.id.wallet_set_pay_pwd_scroll_view, "field 'mScrollView'", KeyBoardScrollView.class);
        // The edit field serves a field and two handlers, so it is found once as a plain View,
        // cast for the field, and reused for both listeners.
        View view = Utils.findRequiredView(source, R.id.wallet_set_pay_pwd_edit, "field 'mPayPwdEdit', method 'payPwdFocusChanged', and method 'payPwdTextChanged'");
        target.mPayPwdEdit = Utils.castView(view, R.id.wallet_set_pay_pwd_edit, "field 'mPayPwdEdit'", EditText.class);
        payPwdEditView = view;
        // The hasFocus argument is not passed on; the activity reads focus from the field itself.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.payPwdFocusChanged();
            }
        });
        // Kept in a field because removeTextChangedListener needs this same instance during
        // unbind.
        payPwdTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including programmatic ones such as the clear button's
                // setText.
                target.payPwdTextChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(payPwdTextWatcher);

        view = Utils.findRequiredView(source, R.id.wallet_set_pay_pwd_confirm_btn, "field 'mConfirmBtn' and method 'handleConfirm'");
        target.mConfirmBtn = Utils.castView(view, R.id.wallet_set_pay_pwd_confirm_btn, "field 'mConfirmBtn'", TextView.class);
        confirmBtnView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on confirm
        // reaches handleConfirm once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleConfirm();
            }
        });

        view = Utils.findRequiredView(source, R.id.wallet_set_pay_pwd_show_img, "field 'mShowPwdImg' and method 'handleShowPwd'");
        target.mShowPwdImg = Utils.castView(view, R.id.wallet_set_pay_pwd_show_img, "field 'mShowPwdImg'", ImageView.class);
        showPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleShowPwd();
            }
        });

        view = Utils.findRequiredView(source, R.id.wallet_set_pay_pwd_clear_img, "field 'mClearPwdImg' and method 'handleClearPwd'");
        target.mClearPwdImg = Utils.castView(view, R.id.wallet_set_pay_pwd_clear_img, "field 'mClearPwdImg'", ImageView.class);
        clearPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleClearPwd();
            }
        });
    }

    @Override
    public void unbind() {
        WalletSetPayPwdActivity target = this.target;
        // A second unbind throws, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootLayout = null;
        target.mScrollView = null;
        target.mPayPwdEdit = null;
        target.mConfirmBtn = null;
        target.mShowPwdImg = null;
        target.mClearPwdImg = null;

        // Listeners are detached through the saved views rather than the activity fields, which
        // were just set to null.
        payPwdEditView.setOnFocusChangeListener(null);
        ((TextView) payPwdEditView).removeTextChangedListener(payPwdTextWatcher);
        payPwdTextWatcher = null;
        payPwdEditView = null;
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
        showPwdView.setOnClickListener(null);
        showPwdView = null;
        clearPwdView.setOnClickListener(null);
        clearPwdView = null;
    }
}
