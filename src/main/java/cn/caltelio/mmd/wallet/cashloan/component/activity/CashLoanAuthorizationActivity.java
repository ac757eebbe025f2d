/*
 * Runs a three-step authorization screen whose rows are a cellphone bill, a bank card and a Zm
 * authorization. Each row's text is set by presenter callbacks, and every text change asks the
 * presenter to re-check status, which drives setNextButtonEnabled. Tapping a row either opens a
 * sub-screen for a result or hands the decision to the presenter. onActivityResult passes those
 * results to the presenter and then re-checks. The views must be bound in onCreate before any
 * callback touches them.
 */
package cn.caltelio.mmd.wallet.cashloan.component.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cn.caltelio.antifraud.AuthorizationPresenter;
import cn.caltelio.antifraud.CashLoanAuthResultView;
import cn.caltelio.antifraud.IntentExtras;
import cn.caltelio.mmd.wallet.R;
import cn.caltelio.mmd.wallet.R2;
import cn.caltelio.mmd.wallet.apply.component.activity.WalletCellphoneBillActivity;
import cn.caltelio.mmd.wallet.common.component.activity.WalletBaseActivity;

/**
 * 现金贷认证页
 */
public class CashLoanAuthorizationActivity extends WalletBaseActivity<AuthorizationPresenter, CashLoanAuthResultView> implements CashLoanAuthResultView {

    /**
     * Filled by ButterKnife.bind in onCreate, so these fields are null before binding and after
     * the bindings are cleared.
     */
    @BindView(R2.id.cellphone_bill_edit)
    EditText mCellphoneBillEdit;

    @BindView(R2.id.bank_card_edit)
    EditText mBankCardEdit;

    @BindView(R2.id.zm_authorization_edit)
    EditText mZmAuthorizationEdit;

    @BindView(R2.id.authorization_next)
    TextView mNextTxt;

    @Override
    public void setCellphoneBillAuthorizationSuccess() {
        // Setting the text fires afterCellphoneBillChanged through the text watcher, so every
        // status update here also triggers presenter.checkStatus.
        mCellphoneBillEdit.setText(R.string.authorization_success);
    }

    @Override
    public void setCellphoneBillAuthorizationSkipped() {
        mCellphoneBillEdit.setText(R.string.authorization_skip);
    }

    @Override
    public void navigateToCellphoneBill() {
        Intent intent = new Intent(CashLoanAuthorizationActivity.this, WalletCellphoneBillActivity.class);
        intent.putExtra("key_where_from_type", "where_from_type_cash_loan");
        // The extra tells the bill screen which flow opened it, and onActivityResult matches the
        // 65281 request code.
        startActivityForResult(intent, 65281);
    }

    @Override
    public void openZhiMaAuthorization() {
        presenter.handleZhiMaAuthUrl();
    }

    @OnTextChanged(value = {R2.id.bank_card_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterBankCardTextChanged() {
        // Runs after every edit, including the programmatic setText calls from the presenter's
        // success callbacks.
        presenter.checkStatus();
    }

    @OnClick({R2.id.bank_card_edit, R2.id.bank_card_layout})
    void bankCard() {
        Intent intent = new Intent(this, CashLoanCardBindActivity.class);
        intent.putExtra("where_from_key", "cashLoan");
        // Only a RESULT_OK reply to 65282 marks the card as bound; a cancelled reply leaves the
        // row unchanged.
        startActivityForResult(intent, 65282);
    }

    @OnTextChanged(value = {R2.id.cellphone_bill_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterCellphoneBillChanged() {
        presenter.checkStatus();
    }

    @OnTextChanged(value = {R2.id.zm_authorization_edit}, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void afterZmAuthorizationChanged() {
        presenter.checkStatus();
    }

    @OnClick({R2.id.cellphone_bill_edit, R2.id.cellphone_bill_layout})
    void cellphoneBill() {
        // Does not open the bill screen itself; the presenter decides, and navigateToCellphoneBill
        // is the view callback it can invoke.
        presenter.checkCellPhoneAuthorizationStatus();
    }

    @Override
    public void setNextButtonEnabled(boolean enabled) {
        // Both the background and the clickable flag are switched, because changing only the
        // background would leave a disabled-looking button still tappable.
        mNextTxt.setBackgroundResource(enabled ? R.drawable.btn_common_selector : R.drawable.btn_common_not_click_shape);
        mNextTxt.setClickable(enabled);
    }

    @Override
    public void startActivityByUrl(String url) {
        startActivity(url);
    }

    @OnClick(R2.id.authorization_next)
    void nextStep() {
        startActivity(new Intent(CashLoanAuthorizationActivity.this, CashLoanChoiceCertifyActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 65281: cellphone bill authorization, 65282: bank card binding
        if (requestCode == 65281 && resultCode == RESULT_OK && data != null) {
            String objectStatusStr = data.getStringExtra(IntentExtras.EXTRA_CELLPHONE_BILL_STATUS_KEY);
            presenter.setCellphoneBillStatus(objectStatusStr);
        } else if (requestCode == 65282 && resultCode == RESULT_OK) {
            presenter.setBankCardAuthorizationSuccess();
        }
        // Runs for every result, including cancelled or unrelated requests, so the next button is
        // recomputed whatever came back.
        presenter.checkStatus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_loan_authorization);
        setCenterTitle(getResources().getString(R.string.authorization_title));
        // Binding must follow setContentView, because the lookups search the inflated layout;
        // mNextTxt is usable only after this.
        ButterKnife.bind(this);
        // The button starts unclickable until the presenter calls setNextButtonEnabled(true).
        mNextTxt.setClickable(false);
        presenter.handleRequestData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Zm status is not reported through onActivityResult, so it is re-checked each time
        // the screen comes back to the foreground.
        presenter.checkZhiMaAuthStatus();
    }

    @Override
    protected Class<AuthorizationPresenter> getPresenterClass() {
        return AuthorizationPresenter.class;
    }

    @Override
    protected Class<CashLoanAuthResultView> getModelClass() {
        return CashLoanAuthResultView.class;
    }

    @Override
    public void setBankCardAuthorizationSuccess() {
        mBankCardEdit.setText(R.string.authorization_success);
    }

    @Override
    public void setZmAuthorizationSuccess() {
        // Like the other success setters, this text change triggers a status re-check through the
        // watcher.
        mZmAuthorizationEdit.setText(R.string.authorization_success);
    }

    @OnClick({R2.id.zm_authorization_edit, R2.id.zm_authorization_layout})
    void zmAuthorization() {
        presenter.checkZmAuthorizationStatus();
    }
}
