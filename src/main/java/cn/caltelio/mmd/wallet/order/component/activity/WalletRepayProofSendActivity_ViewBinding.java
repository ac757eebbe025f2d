/*
 * Wires the proof send screen's views to its activity. It stores the send button and the email
 * field in the activity's fields, sends taps on the button to onProofSendClick, and forwards every
 * text change in the email field to onEmailTxtChanged. It keeps the views and the watcher it
 * attached so that unbind can detach exactly those listeners. unbind may run only once for each
 * binding.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.caltelio.mmd.wallet.R;

public class WalletRepayProofSendActivity_ViewBinding implements Unbinder {
    private WalletRepayProofSendActivity target;

    private View proofSendTxtView;

    private View emailInputEditView;

    /**
     * Held so that unbind can pass this same instance to removeTextChangedListener. A new watcher
     * would not match, and the old one would stay attached to the field.
     */
    private TextWatcher emailInputEditWatcher;

    public WalletRepayProofSendActivity_ViewBinding(final WalletRepayProofSendActivity walletRepayProofSendActivity, View view) {
        this.target = walletRepayProofSendActivity;
        // The description names both the field and the click method. It appears in the error that
        // findRequiredView throws when the layout lacks this id.
        View sendView = Utils.findRequiredView(view, R.id.proof_send_txt, "field 'mProofSendTxt' and method 'onProofSendClick'");
        walletRepayProofSendActivity.mProofSendTxt = Utils.castView(sendView, R.id.proof_send_txt, "field 'mProofSendTxt'", TextView.class);
        this.proofSendTxtView = sendView;
        sendView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                walletRepayProofSendActivity.onProofSendClick();
            }
        });
        View emailView = Utils.findRequiredView(view, R.id.email_input_edit, "field 'mEmailInputEdit' and method 'onEmailTxtChanged'");
        walletRepayProofSendActivity.mEmailInputEdit = Utils.castView(emailView, R.id.email_input_edit, "field 'mEmailInputEdit'", EditText.class);
        this.emailInputEditView = emailView;
        // Only onTextChanged does any work. The activity reads the whole field itself, so the
        // change ranges passed in are ignored.
        this.emailInputEditWatcher = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                walletRepayProofSendActivity.onEmailTxtChanged();
            }
        };
        ((TextView) emailView).addTextChangedListener(this.emailInputEditWatcher);
    }

    @Override
    public void unbind() {
        WalletRepayProofSendActivity walletRepayProofSendActivity = this.target;
        if (walletRepayProofSendActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        walletRepayProofSendActivity.mProofSendTxt = null;
        walletRepayProofSendActivity.mEmailInputEdit = null;
        this.proofSendTxtView.setOnClickListener(null);
        this.proofSendTxtView = null;
        ((TextView) this.emailInputEditView).removeTextChangedListener(this.emailInputEditWatcher);
        this.emailInputEditWatcher = null;
        this.emailInputEditView = null;
    }
}
