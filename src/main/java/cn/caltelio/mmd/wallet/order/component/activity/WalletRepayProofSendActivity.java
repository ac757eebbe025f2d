/*
 * Screen where the user types an email address to receive a repayment proof. The send button is
 * enabled only while the address field is non-empty. A tap hands the raw text to the presenter's
 * confirmEmail, and the presenter answers through the EmailView callbacks. showEmail asks the user
 * to confirm the address in a dialog, and only that dialog's positive button calls handleSendProof
 * with the address.
 */
package cn.caltelio.mmd.wallet.order.component.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.CommonDialog;
import cn.caltelio.antifraud.DialogFactory;
import cn.caltelio.antifraud.EmailPresenter;
import cn.caltelio.antifraud.EmailView;
import cn.caltelio.mmd.common.component.activity.BaseMvpActivity;
import cn.caltelio.mmd.wallet.R;

public class WalletRepayProofSendActivity extends BaseMvpActivity<EmailPresenter, EmailView> implements EmailView {

    @BindView(R.id.email_input_edit)
    EditText mEmailInputEdit;

    @BindView(2131428269)
    TextView mProofSendTxt;
    private CommonDialog sendProofDialog;

    @Override
    protected Class<EmailPresenter> getPresenterClass() {
        return EmailPresenter.class;
    }

    @Override
    protected Class<EmailView> getModelClass() {
        return EmailView.class;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wallet_activity_repay_proof_send);
        ButterKnife.bind(this);
        setCenterTitleById(R.string.wallet_proof_send_title);
    }

    /**
     * Runs on every text change, including deletions. For example, erasing the last character
     * drops the length to 0 and turns the button off, and typing one character turns it back on.
     */
    @OnTextChanged(2131427771)
    public void onEmailTxtChanged() {
        if (this.mEmailInputEdit.getText().toString().length() < 1) {
            this.mProofSendTxt.setClickable(false);
            this.mProofSendTxt.setBackgroundResource(R.drawable.btn_common_not_click_shape);
        } else {
            this.mProofSendTxt.setClickable(true);
            this.mProofSendTxt.setBackgroundResource(R.drawable.btn_common_selector);
        }
    }

    @OnClick(2131428269)
    public void onProofSendClick() {
        // The text is passed untrimmed, so an address made only of spaces still enables the button
        // and reaches confirmEmail.
        this.presenter.confirmEmail(this.mEmailInputEdit.getText().toString());
    }

    @Override
    public void showEmailError() {
    }

    @Override
    public void showEmail(final String email) {
        // The dialog is built anew on every call so that it carries the current address.
        this.sendProofDialog = null;
        if (this.sendProofDialog == null) {
            this.sendProofDialog = DialogFactory.createDialogBuilder(this).setContent(getString(R.string.wallet_proof_send_tip, new Object[]{email})).setPositiveText(getString(android.R.string.yes)).setNegativeText(R.string.wallet_proof_back_modify).setListener(new CommonDialog.ConfirmDialogListener() {
                @Override
                public void onPositiveClick(CommonDialog commonDialog) {
                    super.onPositiveClick(commonDialog);
                    // Uses the address captured when showEmail built the dialog, not whatever the
                    // field holds at the time of the tap.
                    WalletRepayProofSendActivity.this.presenter.handleSendProof(email);
                }
            }).create();
        }
        // Every call shows the dialog built for its own address.
        this.sendProofDialog.show();
    }
}
