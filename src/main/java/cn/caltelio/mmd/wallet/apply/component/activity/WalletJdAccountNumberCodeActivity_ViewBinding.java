/*
 * Binds the code-entry activity to its layout. It assigns the code edit text and the confirm
 * button to the activity's fields and routes confirm clicks to handleSubmit. unbind clears both
 * fields and the listener, and it works only once.
 */
package cn.caltelio.mmd.wallet.apply.component.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletJdAccountNumberCodeActivity_ViewBinding implements Unbinder {
    private WalletJdAccountNumberCodeActivity target;
    private View viewConfirmBtn;

    public WalletJdAccountNumberCodeActivity_ViewBinding(final WalletJdAccountNumberCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.modify_verfiy_code_edittext, "field 'mCodeEt'", EditText.class);
        // The id is required: if the layout lacks it, binding fails with the description in the
        // message. The view is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.real_name_certify_code_click_btn, "field 'mConfirmBtn' and method 'handleSubmit'");
        target.mConfirmBtn = Utils.castView(view, R.id.real_name_certify_code_click_btn, "field 'mConfirmBtn'", TextView.class);
        viewConfirmBtn = view;
        // Debounced, so a rapid double tap submits the code once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.handleSubmit();
            }
        });
    }

    @Override
    public void unbind() {
        // A second call finds target already null and throws instead of clearing anything again.
        WalletJdAccountNumberCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCodeEt = null;
        target.mConfirmBtn = null;

        viewConfirmBtn.setOnClickListener(null);
        viewConfirmBtn = null;
    }
}
